/*
 * Wraps an object in a JDK dynamic proxy built over the interfaces its class declares, and runs
 * listener hooks around each call made through the proxy. A static list of matcher and listener-id
 * pairs is shared by every handler and is read on each call, so pairs added later apply to later
 * calls. On each call, the listeners whose matchers accept the wrapped object and method are
 * obtained from ObjectContext. Their before hooks run in list order, the target method runs only
 * if no hook returned a value or threw, and then every after hook runs and may replace the result.
 */
package jp.co.quavebex.ffy.core.aop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.aop.listener.AopHandleListener;
import jp.co.quavebex.ffy.core.aop.matcher.AopMatcher;
import jp.co.quavebex.ffy.core.manager.object.ObjectContext;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 *インスタンスを保持するクラス
 *AOP処理をさせるクラスを格納します
 */
public final class AopHandler implements InvocationHandler {

   /**
    * The wrapped instance; every call on the proxy is forwarded to it by reflection.
    */
   private Object object = null;

   /**
    * Shared by all handlers; insertion order sets the order in which listeners run.
    */
   private static final List<HandleInfo> handleInfoList = new ArrayList<HandleInfo>();

   protected AopHandler(Object object) {
      this.object = object;
   }

   public Object getOriginalObject(){
      return this.object;
   }
   /**
    * The proxy implements only the interfaces cls declares directly, so callers must use it
    * through one of those interfaces, not as cls itself.
    */
   public static final <A>A newInstance(Class<A> cls){
      Object orginalObject = ReflectionUtil.newDefaultInstance(cls);
      Object proxyObject = Proxy.newProxyInstance(
            cls.getClassLoader(), cls.getInterfaces(),
            new AopHandler(orginalObject));
      return (A)proxyObject;
   }
   /**
    * Same as above, but the constructor is chosen by the parameter types and values passed on to
    * ReflectionUtil.newInstance.
    */
   public static final <A>A newInstance(Class<A> cls,Class<?>[] clsses,Object[] values){
      Object orginalObject = ReflectionUtil.newInstance(cls,clsses,values);
      Object proxyObject = Proxy.newProxyInstance(
            cls.getClassLoader(), cls.getInterfaces(),
            new AopHandler(orginalObject));
      return (A)proxyObject;
   }


   /**
    * AOPのハンドルリストに追加を行う
    */
   public static void addHandleListener(AopMatcher matcher,String listenerId){
      // The listener id is not resolved here; it is looked up through ObjectContext on every call
      // whose method matches.
      handleInfoList.add(new HandleInfo(matcher,listenerId));
   }

   public final Object invoke(Object proxy, Method method, Object [] args) throws Throwable {

      Object result = null;
      Throwable throwable = null;
      List<AopHandleListener> listenerList = new ArrayList<AopHandleListener>();
      //AOP処理の設定
      for(HandleInfo handleInfo:handleInfoList){
         if(handleInfo.matcher.isMatch(this.object, method)){
            listenerList.add((AopHandleListener)ObjectContext.getInstance().createObject(handleInfo.listenerId));
         }
      }

      //リスナを実行する(before)
      try{
         for(AopHandleListener listener:listenerList){
            result = listener.invokeBefore(this.object, method, args);
            //resultがnull以外の場合は、resultが評価されのでつづく処理は行われない
            if(result != null) break;
         }
      }catch(Throwable t){
         // A throw from a before hook stops the remaining before hooks and skips the target
         // method, but the after hooks still run with that throwable.
         throwable = t;
      }

      //前処理の結果がない場合 (前処理でエラーも含む）
      if( result == null && throwable == null ){
         try {
            //対象のメソッドを実行する
            result = method.invoke(this.object, args);
         } catch (Throwable t){
            if(t instanceof InvocationTargetException){
               // Unwrapping lets the listeners and the caller see the target method's own
               // exception instead of the reflection wrapper.
               throwable = ((InvocationTargetException)t).getTargetException();
            }else{
               throwable = t;
            }
         }
      }
      //リスナを実行する(after)
      try{
         for(AopHandleListener listener:listenerList){
            // The throwable is never cleared here, so an after hook can change the returned value
            // but cannot suppress an earlier exception.
            result = listener.invokeAfter(this.object, method, args, result, throwable);
            //後処理はすべてのリスナで行い、各リスナは前のリスナが返したresultを受け取る
         }
      }catch(Throwable t){
         // A throw from an after hook skips the remaining after hooks and replaces any earlier
         // exception.
         throwable = t;
      }

      //結果にかかわらず返す
      if(throwable != null){
         // For example, if the target throws and the after hooks return normally, that same
         // exception reaches the proxy caller; the proxy wraps a checked exception the interface
         // method does not declare in UndeclaredThrowableException.
         throw throwable;
      }else{
         return result;
      }
   }

   /**
    * ハンドル対象リストに設定するクラス
    */
   private final static class HandleInfo {
      AopMatcher matcher = null;
      String listenerId = null;
      HandleInfo(AopMatcher matcher,String listenerId){
         this.matcher = matcher;
         this.listenerId = listenerId;
      }
   }
}
