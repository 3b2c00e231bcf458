/*
 * Runs a batch client from the command line: main creates an executor, which passes the arguments
 * to BatchClientSupport.doProcess and ends the JVM with the returned code.
 */
package jp.co.quavebex.ffy.batch.client;

import jp.co.quavebex.ffy.batch.client.support.BatchClientSupport;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;

/**
 * バッチを実行するクラスです。
 */
public class BatchExecutor {

	/**
	 * ログ
	 */
	private static final Log log = LogManager.getLog(BatchExecutor.class.getName());

	/**
	 * バッチクライアントのサポートクラス
	 */
	private BatchClientSupport batchClientSupport = new BatchClientSupport();

	/**
	 * このクラスのエントリポイントです。
	 * コマンドラインから実行します。
	 *
	 * @param args 引数
	 */
	public static void main(String[] args) {

		BatchExecutor executor = new BatchExecutor();
		int ret = executor.process(args);

		// The batch return code becomes the process exit status.
		System.exit(ret);

	}

	/**
	 * バッチを実行します。
	 *
	 * @param args 引数
	 * @return 戻り値
	 */
	protected int process(String[] args) {

		try {
			return this.batchClientSupport.doProcess(args);
		} catch (Throwable t) {
			// Any Throwable, errors included, is logged and then ends the JVM with status 255.
			log.error(t);
			System.exit(255);
		}
		return 255;
	}

}
