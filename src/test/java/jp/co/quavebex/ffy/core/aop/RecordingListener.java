package jp.co.quavebex.ffy.core.aop;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.aop.listener.AopHandleListener;

/** Records each call it sees; its before gives a result for skip(), so the target is not called. */
public class RecordingListener implements AopHandleListener {
	static final List<String> calls = new ArrayList<String>();
	private final String name;

	public RecordingListener(String name) {
		this.name = name;
	}

	public Object invokeBefore(Object originalObject, Method method, Object[] args) {
		calls.add(name + ":before:" + method.getName());
		return "skip".equals(method.getName()) ? "skipped" : null;
	}

	public Object invokeAfter(Object originalObject, Method method, Object[] args, Object result, Throwable throwable) {
		calls.add(name + ":after:" + result);
		return result;
	}
}
