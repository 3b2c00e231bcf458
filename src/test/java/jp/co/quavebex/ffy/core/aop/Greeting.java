package jp.co.quavebex.ffy.core.aop;

/** The service interface the AOP proxy is made through. */
public interface Greeting {
	void touch();

	String skip();
}
