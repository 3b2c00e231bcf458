/*
 * Selects calls whose method name matches a regex, whatever the wrapped object is.
 */
package jp.co.quavebex.ffy.core.aop.matcher;

import java.lang.reflect.Method;

/**
 * 条件とした正規表現に一致するメソッドの場合はAOP処理の対象とします
 */
public class MethodNameRegexMatcher  implements AopMatcher{

   private String regex = null;

   /**
    * マッチャの生成
    * @return 引数の文字列を持つMethodNameRegexMatcherのインスタンスが返却されます
    */
   public static final AopMatcher getMatcher(String regex){
      return new MethodNameRegexMatcher(regex);
   }

   public MethodNameRegexMatcher(String regex){
      this.regex = regex;
   }

   /**
    * 条件判断を行います
    * @return method.getName()が一致する場合はTRUEを返却します
    */
   public boolean isMatch( Object originalObject ,Method method ){
       // The whole name must match: "get.*" matches "getName", while "get" matches only a method
       // named exactly get.
       return method.getName().matches(regex);
   }
}
