/*
 * A Thread whose run, once started (for example as a JVM shutdown hook), calls each registered
 * method by name. Calls happen in registration order, each on an object built from its id by
 * ObjectUtil.createObject. Registrations live in one static list shared by every instance. A
 * failing call prints its stack trace and does not stop the later calls.
 */
package jp.co.quavebex.ffy.core.system;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 * シャットダウンフック
 */
public class ShutdownHooker extends Thread {

    /**
     * Entries are only ever appended and are never removed.
     */
    private static List<ShutdownMethodInfo> list = new ArrayList<ShutdownMethodInfo>();

    @Override
    public void run() {
    	if (list != null) {
    		for (ShutdownMethodInfo smi : list) {
    	    	// Each call has its own try, so one failure does not skip the remaining methods.
    	    	try {
					ReflectionUtil.invokeMethod(ObjectUtil.createObject(smi.getId()), smi.getMethod(), null, null);
				} catch (BaseRuntimeException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
    		}
    	}
    }

    public static void addMethod(String id, String methodName) {
    	// Duplicates are kept, so the same id and method added twice are invoked twice.
    	list.add(new ShutdownMethodInfo(id, methodName));
    }

    /**
     * Holds an id/method-name pair for one registered call.
     */
    private static class ShutdownMethodInfo {
    	private String id = null;
    	private String method = null;
    	ShutdownMethodInfo(String id, String method) {
    		this.id = id;
    		this.method = method;
    	}
		public String getId() {
			return id;
		}
		public String getMethod() {
			return method;
		}
    }

}
