/*
 * Exercises the proxy built for the "greeting" object. Its two listeners, first and second, record
 * into the static RecordingListener.calls list. The expected orders show the before-calls running
 * first then second, then the target, then the after-calls in the same order. A non-null result
 * from a before-call skips the target and the remaining before-calls, while every after-call still
 * receives that result. clearCalls empties the shared list before each test.
 */
package jp.co.quavebex.ffy.core.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jp.co.quavebex.ffy.core.aop.matcher.AopMatcher;
import jp.co.quavebex.ffy.core.manager.config.ConfigManager;
import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.database.transaction.TransactionControl;
import jp.co.quavebex.ffy.database.transaction.TransactionEndIndicate;
import jp.co.quavebex.ffy.database.transaction.TransactionStartIndicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AopTest {

	/**
	 * Read only through reflection by the matcher test: save carries the annotation and load does
	 * not.
	 */
	public interface Store {
		@TransactionControl(start = TransactionStartIndicate.CTL_NONE, end = TransactionEndIndicate.CTL_NOTHING)
		void save();

		void load();
	}

	@BeforeClass
	public static void initialize() {
		FfyInitializer.initialize(".");
	}

	@Before
	public void clearCalls() {
		RecordingListener.calls.clear();
	}

	@Test
	public void listenersDeclaredInCoreConfigSeeTheProxiedCall() {
		Greeting greeting = (Greeting) ObjectUtil.createObject("greeting");
		greeting.touch();
		assertEquals(Arrays.asList("first:before:touch", "second:before:touch", "target",
				"first:after:null", "second:after:null"), RecordingListener.calls);
	}

	@Test
	public void aResultFromBeforeSkipsTheTargetAndTheRest() {
		Greeting greeting = (Greeting) ObjectUtil.createObject("greeting");
		assertEquals("skipped", greeting.skip());
		assertEquals(Arrays.asList("first:before:skip", "first:after:skipped", "second:after:skipped"),
				RecordingListener.calls);
	}

	@Test
	public void secondLoadRegistersNoListenersAgain() {
		assertTrue(ConfigManager.getInstance().isLoaded());
		// Initializing again must not add the listeners a second time; 5 entries is exactly one
		// proxied touch() seen by two listeners.
		FfyInitializer.initialize(".");
		((Greeting) ObjectUtil.createObject("greeting")).touch();
		assertEquals(5, RecordingListener.calls.size());
	}

	@Test
	public void methodAnnotationMatcherDeclaredInObjectsXml() throws Exception {
		AopMatcher matcher = (AopMatcher) ObjectUtil.createObject("transactionMatcher");
		assertTrue(matcher.isMatch(null, Store.class.getMethod("save")));
		assertFalse(matcher.isMatch(null, Store.class.getMethod("load")));
	}
}
