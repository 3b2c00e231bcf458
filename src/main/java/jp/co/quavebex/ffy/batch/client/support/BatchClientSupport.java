/*
 * Lazily builds a batch client processor on first use and forwards synchronous and asynchronous
 * batch runs to it. Both public entry points first call init, which loads the client
 * configuration, reads the processor class name from the config holder and creates that object by
 * name. Later calls reuse the same processor instance.
 */
package jp.co.quavebex.ffy.batch.client.support;

import jp.co.quavebex.ffy.batch.client.listener.BatchUnsyncListener;
import jp.co.quavebex.ffy.batch.client.manager.config.BatchClientConfigHolder;
import jp.co.quavebex.ffy.batch.client.manager.config.BatchClientConfigManager;
import jp.co.quavebex.ffy.batch.client.process.BatchClientProcessor;
import jp.co.quavebex.ffy.core.manager.object.ObjectContext;

public class BatchClientSupport {

    private BatchClientProcessor batchClientProcessor = null;

    /**
     * Set only after the processor is created, so a failed creation leaves it false and the next
     * call retries initialization.
     */
    private Boolean initilized = Boolean.FALSE;

    private final Object lock = new Object();

    /**
     * 設定を読み込み、バッチクライアントプロセッサを初期化する。
     */
    private void init() {
        // The check and the setup share one lock, so concurrent first calls build a single
        // processor.
        synchronized (lock) {
            if ( !initilized) {

                BatchClientConfigManager batchClientConfigManager = new BatchClientConfigManager();
                batchClientConfigManager.initial();
                batchClientConfigManager.load();

                String batchClientProcessorName = BatchClientConfigHolder.getInstance().getBatchClientProcessor();

                batchClientProcessor = (BatchClientProcessor) ObjectContext.getInstance().createObject(batchClientProcessorName);

                initilized = Boolean.TRUE;
            }
        }
    }

    /**
     * バッチを実行する。
     *
     * @param args
     * @return int
     */
    public int doProcess(String[] args) throws Throwable {

        init();
        return this.batchClientProcessor.doProcess(args);
    }

    /**
     * バッチを非同期で実行する。
     *
     * @param args
     * @param unsyncListener
     */
    public void doUnsyncProcess(String[] args, BatchUnsyncListener unsyncListener) throws Throwable {

        init();
        this.batchClientProcessor.doUnsyncProcess(args, unsyncListener);
    }
}
