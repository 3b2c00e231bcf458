/*
 * Command-line entry point for the batch server: main runs the arguments through
 * BatchServerSupport and ends the JVM with the resulting integer as its exit status. The constants
 * define the exit codes, from 0 for success to 255 for an unknown failure.
 */
package jp.co.quavebex.ffy.batch.server;

import jp.co.quavebex.ffy.batch.server.support.BatchServerSupport;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;

public class BatchServerExecutor {

	/** 正常終了 */
	public static final int SUCCESS = 0;
	/** アプリケーション警告 */
	public static final int APPLICATION_WARNING = 1;
	/** アプリケーションエラー */
	public static final int APPLICATION_ERROR = 64;
	/** アプリケーション例外 */
	public static final int APPLICATION_EXCEPTION = 128;
	/** 不明な例外 */
	public static final int UNKOWN_EXCEPTION = 255;

    private static final Log log = LogManager.getLog(BatchServerExecutor.class.getName());

    private BatchServerSupport batchServerSupport = new BatchServerSupport();

    public static void main(String[] args) {

        BatchServerExecutor batchServerExecutor = new BatchServerExecutor();
        int ret = batchServerExecutor.process(args);

        System.exit(ret);
    }

    protected int process(String[] args) {
        try {
            return this.batchServerSupport.doProcess(args);
        } catch (Throwable t) {
            log.error(t);
            // Any throwable ends the JVM here with 255, so the exit call in main is reached only
            // when doProcess returns normally.
            System.exit(UNKOWN_EXCEPTION);
            return UNKOWN_EXCEPTION;
        }
    }
}
