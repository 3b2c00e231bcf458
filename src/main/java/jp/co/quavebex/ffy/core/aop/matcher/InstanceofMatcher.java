/*
 * Selects calls on objects that are instances of a named class, including its subclasses and
 * implementors; the method is ignored.
 */
package jp.co.quavebex.ffy.core.aop.matcher;

import java.lang.reflect.Method;

import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 * 条件としたクラスのインスタンスであればTRUEにします
 */
public class InstanceofMatcher  implements AopMatcher{

   private String className = null;

   /**
    * マッチャの生成
    * @return 引数の文字列を持つInstanceofMatcherのインスタンスが返却されます
    */
   public static final AopMatcher getMatcher(String className){
      return new InstanceofMatcher(className);
   }

   public InstanceofMatcher(String className){
      this.className = className;
   }

   /**
    * 条件判断を行います
    * @return 条件に一致する場合はTRUEを返却します
    */
   public boolean isMatch( Object originalObject ,Method method ){

      if( originalObject == null ){
         return false;
      }
      // The name is resolved on every call; for example, "java.util.List" matches a wrapped
      // ArrayList.
      return ReflectionUtil.getClassFromName(className).isInstance(originalObject);
  }

}
