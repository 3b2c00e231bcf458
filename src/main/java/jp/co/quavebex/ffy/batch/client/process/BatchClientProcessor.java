package jp.co.quavebex.ffy.batch.client.process;

import jp.co.quavebex.ffy.batch.client.listener.BatchUnsyncListener;

/**
 * プロセス処理部分のメソッドを持つインターフェースです。
 * 
 */
public interface BatchClientProcessor {

	/**
	 * 同期で処理を行います。
	 * リターンコードが返されます。
	 * 
	 * @param args 引数
	 * @return リターンコード　(正常以外の場合0以外が返る)
	 * @throws Throwable 例外クラス
	 */
	public int doProcess(final String[] args) throws Throwable;

	/**
	 * 非同期で処理を実行します。
	 * 終了値はリスナで取得します。
	 * 
	 * @param args 引数
	 * @param listener クライアントリスナ
	 * @throws Throwable 例外クラス
	 */
	public void doUnsyncProcess(final String[] args, final BatchUnsyncListener listener) throws Throwable;
	
}
