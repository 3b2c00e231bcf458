/*
 * Proxied target; it records "target" so tests see whether it ran.
 */
package jp.co.quavebex.ffy.core.aop;

public class GreetingImpl implements Greeting {
	public void touch() {
		RecordingListener.calls.add("target");
	}

	public String skip() {
		RecordingListener.calls.add("target");
		return "real";
	}
}
