package jp.co.quavebex.ffy.core.aop.matcher;

import java.lang.reflect.Method;

/**
 * AOPのマッチング処理を行うインタフェースです
 */
public interface AopMatcher {
   /**
    * 条件判断を行います
    * @return 条件に一致する場合はAOP処理の対象となります
    */
   public boolean isMatch(Object originalObject,Method method);
}
