/*
 * Holds the batch client processor setting in one application-wide instance;
 * BatchClientConfigManager.load writes it and readers fetch it through getInstance.
 */
package jp.co.quavebex.ffy.batch.client.manager.config;

public class BatchClientConfigHolder {

	/**
	 * インスタンスです。
	 */
	private static final BatchClientConfigHolder batchClientConfigHolder = new BatchClientConfigHolder();
	
	/**
	 * バッチのクライアントの処理を行うプロセッサ
	 */
	private String batchClientProcessor = null;
	
	/**
	 * Returns null until a configuration has been loaded.
	 */
	public String getBatchClientProcessor() {
		return batchClientProcessor;
	}
	
	/**
	 * Each call replaces the previous value.
	 */
	public void setBatchClientProcessor(final String batchClientProcessor) {
		this.batchClientProcessor = batchClientProcessor;
	}

	/**
	 * このクラスのインスタンスを返します。
	 * このクラスはシングルトンパターンを使用します。
	 * アプリケーションスコープになります。
	 * 
	 * @return このクラスのインスタンス
	 */
	public static BatchClientConfigHolder getInstance() {
		return batchClientConfigHolder;
	}
	
}
