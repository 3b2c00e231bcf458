/*
 * Loads the batch server configuration on first use, creates the processor class it names through
 * ObjectContext, and delegates doProcess to it. The lock ensures that concurrent first calls
 * initialize only once.
 */
package jp.co.quavebex.ffy.batch.server.support;

import jp.co.quavebex.ffy.batch.server.manager.config.BatchServerConfigHolder;
import jp.co.quavebex.ffy.batch.server.manager.config.BatchServerConfigManager;
import jp.co.quavebex.ffy.batch.server.process.BatchServerProcessor;
import jp.co.quavebex.ffy.core.manager.object.ObjectContext;

/**
 * Batch サーバー処理サポートクラス。
 *
 */
public class BatchServerSupport {

	private BatchServerProcessor batchServerProcessor = null;

	private Boolean initilized = Boolean.FALSE;

	private final Object lock = new Object();

	private void init() {
		synchronized (this.lock) {
			// Later calls skip loading. A failure before the flag is set leaves initilized false,
			// so the next call tries again.
			if (!this.initilized) {
				BatchServerConfigManager manager = new BatchServerConfigManager();
				manager.initial();
				manager.load();

				String batchServerProcessorName = BatchServerConfigHolder.getInstance().getBatchServerProcessor();
				this.batchServerProcessor = (BatchServerProcessor)ObjectContext.getInstance().createObject(batchServerProcessorName);

				this.initilized = Boolean.TRUE;
			}
		}
	}

	public int doProcess(String[] args) throws Throwable {

		init();

		return this.batchServerProcessor.doProcess(args);
	}

}
