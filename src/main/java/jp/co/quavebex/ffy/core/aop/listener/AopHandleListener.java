/*
 * Hooks called by the proxy handler around the wrapped method; a non-null invokeBefore result
 * skips that method.
 */
package jp.co.quavebex.ffy.core.aop.listener;

import java.lang.reflect.Method;

/**
 * AOP処理のリスナインタフェースです
 * このインタフェースを継承しないと処理されません
 */
public interface AopHandleListener {
   public Object invokeBefore(Object originalObject,Method method,Object[] args)throws Throwable;
   public Object invokeAfter(Object originalObject,Method method,Object[] args,Object result,Throwable throwable)throws Throwable;
}
