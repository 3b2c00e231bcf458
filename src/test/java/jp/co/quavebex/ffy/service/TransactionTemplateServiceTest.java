/*
 * Checks the retry loop of TransactionTemplateServiceImpl.execute. Each attempt calls
 * startTransaction, execute and endTransaction on the callback, and a RetryException from execute
 * starts another attempt. Callback records each call and fails a set number of times before it
 * succeeds. Two failures lead to three full attempts. With three failures every attempt fails and
 * the last RetryException reaches the caller.
 */
package jp.co.quavebex.ffy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.service.TransactionTemplateServiceImpl.CallbackService;
import jp.co.quavebex.ffy.service.TransactionTemplateServiceImpl.RetryException;

import org.junit.BeforeClass;
import org.junit.Test;

public class TransactionTemplateServiceTest {

	/** fails with RetryException the given number of times, then succeeds */
	static class Callback implements CallbackService {
		final List<String> calls = new ArrayList<String>();
		final TransactionTemplateServiceImpl service;
		int failures;

		Callback(TransactionTemplateServiceImpl service, int failures) {
			this.service = service;
			this.failures = failures;
		}

		public void startTransaction() { calls.add("start"); }
		public void execute() throws Exception {
			calls.add("execute");
			// Post-decrement: with failures at 2, the first two calls throw and the third passes.
			if (failures-- > 0) {
				// RetryException is an inner class, so it is created on the service instance.
				throw service.new RetryException(new Exception("locked"));
			}
		}
		public void endTransaction() { calls.add("end"); }
		/**
		 * A close entry would appear in calls if this ran; both tests expect none.
		 */
		public void closeIllegalState(Exception e) { calls.add("close"); }
	}

	@BeforeClass
	public static void initialize() {
		FfyInitializer.initialize(".");
	}

	@Test
	public void callbackIsRetriedAfterRetryException() throws Exception {
		TransactionTemplateServiceImpl service = (TransactionTemplateServiceImpl) ObjectUtil.createObject("transactionTemplateService");
		Callback callback = new Callback(service, 2);
		service.execute(callback);
		// end is recorded after a failed execute too, so each attempt is closed before the next
		// start.
		assertEquals("[start, execute, end, start, execute, end, start, execute, end]", callback.calls.toString());
	}

	@Test
	public void lastRetryExceptionIsThrownWhenRetriesRunOut() throws Exception {
		TransactionTemplateServiceImpl service = (TransactionTemplateServiceImpl) ObjectUtil.createObject("transactionTemplateService");
		Callback callback = new Callback(service, 3);
		try {
			service.execute(callback);
			fail();
		} catch (RetryException e) {
			// Three attempts of three calls each run, with no close entry, before the exception is
			// thrown.
			assertEquals(9, callback.calls.size());
		}
	}
}
