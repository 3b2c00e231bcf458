package jp.co.quavebex.ffy.batch.server.process;

/**
 * Batch サーバー処理を行うインタフェース。
 *
 * @see BatchServerProcessorImpl
 */
public interface BatchServerProcessor {
	/**
	 * Batch server 処理。
	 *
	 * @param args Batch 引数。
	 * @throws Throwable 処理中のエラー。
	 * @return リターンコード
	 */
    int doProcess(String[] args) throws Throwable;

}
