package jp.co.quavebex.ffy.batch.client.listener;

/**
 * 非同期クライアントリスナです。
 * 処理が終了した際に、終了値が渡されます。
 *
 */
public interface BatchUnsyncListener {
	
	/**
	 * 非同期クライアント処理終了時のリスナです。
	 * 
	 * @param returnCode 復帰コード
	 */
	public void listen(final int returnCode);
}
