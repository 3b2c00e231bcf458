/*
 * Selects calls on objects whose fully qualified runtime class name matches a regex; the invoked
 * method is ignored.
 */
package jp.co.quavebex.ffy.core.aop.matcher;

import java.lang.reflect.Method;

/**
 * 条件とした正規表現にクラス名が一致する場合はAOP処理の対象とします
 */
public class ClassNameRegexMatcher  implements AopMatcher{

   private String regex = null;

   /**
    * マッチャの生成
    * @return 引数の文字列を持つClassNameRegexMatcherのインスタンスが返却されます
    */
   public static final AopMatcher getMatcher(String regex){
      return new ClassNameRegexMatcher(regex);
   }

   public ClassNameRegexMatcher(String regex){
      this.regex = regex;
   }

   /**
    * 条件判断を行います
    * @return オブジェクト.getClass().getName()が一致する場合はTRUEを返却します
    */
   public boolean isMatch( Object originalObject ,Method method ){
       if( originalObject == null ){
          return false;
       }
       // String.matches requires the whole name to match, so ".*Service" matches "a.b.UserService"
       // but "Service" alone does not.
       return originalObject.getClass().getName().matches(regex);
   }

}
