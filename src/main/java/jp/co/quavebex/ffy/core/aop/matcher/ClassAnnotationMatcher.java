/*
 * Selects calls on objects whose runtime class carries the annotation named by a class-name
 * string; the invoked method is ignored.
 */
package jp.co.quavebex.ffy.core.aop.matcher;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 * 条件としたアノテーションが付いてる場合はAOP処理の対象とします
 */
public class ClassAnnotationMatcher  implements AopMatcher{

   private String annotation = null;

   /**
    * マッチャの生成
    * @return 引数の文字列を持つClassAnnotationMatcherのインスタンスが返却されます
    */
   public static final AopMatcher getMatcher(String annotation){
      return new ClassAnnotationMatcher(annotation);
   }

   public ClassAnnotationMatcher(String annotation){
      this.annotation = annotation;
   }

   /**
    * 条件判断を行います クラスにアノテーションが付与されていた場合はAOP処理の対象となります
    * @return 条件にそった場合はTRUE、その他FALSEを返却します
    */
   @Override
   public boolean isMatch( Object originalObject ,Method method ){

      if(originalObject == null){
         return false;
      }
      // The name is resolved to a class on every call and must name an annotation type, or
      // asSubclass throws ClassCastException; the annotation must also be retained at runtime to
      // be found.
      Annotation t = originalObject.getClass().getAnnotation(ReflectionUtil.getClassFromName(annotation).asSubclass(Annotation.class));
      if( t != null )
          return true;

      return false;
  }
}
