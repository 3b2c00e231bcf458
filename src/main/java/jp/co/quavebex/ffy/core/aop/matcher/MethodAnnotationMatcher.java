/*
 * Selects calls whose invoked method carries a named annotation, without looking at the wrapped
 * object, so a null object is allowed.
 */
package jp.co.quavebex.ffy.core.aop.matcher;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 * 条件としたアノテーションが付いてる場合はAOP処理の対象とします
 */
public class MethodAnnotationMatcher  implements AopMatcher{

   private String annotation = null;

   /**
    * マッチャの生成
    * @return 引数の文字列を持つMethodAnnotationMatcherのインスタンスが返却されます
    */
   public static final AopMatcher getMatcher(String annotation){
      return new MethodAnnotationMatcher(annotation);
   }

   public MethodAnnotationMatcher(String annotation){
      this.annotation = annotation;
   }

   /**
    * 条件判断を行います
    * @return 条件に一致する場合はTRUEを返却します
    */
   public boolean isMatch( Object originalObject ,Method method ){

      // The proxy passes the interface method here, so an annotation placed only on the
      // implementing class's method is not seen; the annotation must also be retained at runtime.
      Annotation t = method.getAnnotation(ReflectionUtil.getClassFromName(annotation).asSubclass(Annotation.class));
      if( t != null )
          return true;

      return false;
  }

}
