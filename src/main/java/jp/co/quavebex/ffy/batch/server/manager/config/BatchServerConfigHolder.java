/*
 * Process-wide singleton that keeps the parsed batch server configuration and its processor class
 * name. BatchServerConfigManager.load sets both after each successful parse, replacing earlier
 * values, and until then both getters return null. Access is unsynchronized, so readers should run
 * after loading completes.
 */
package jp.co.quavebex.ffy.batch.server.manager.config;

import jp.co.quavebex.ffy.batch.server.gens.FfyBatchServerConfig;

public class BatchServerConfigHolder {

	private static final BatchServerConfigHolder batchServerConfigHolder = new BatchServerConfigHolder();

	/** ffyBatchServerConfig */
	private FfyBatchServerConfig ffyBatchServerConfig = null;

	public FfyBatchServerConfig getFfyBatchServerConfig() {
		return ffyBatchServerConfig;
	}

	public void setFfyBatchServerConfig(FfyBatchServerConfig ffyBatchServerConfig) {
		this.ffyBatchServerConfig = ffyBatchServerConfig;
	}

	/** batchServerProcessor */
	private String batchServerProcessor = null;

	public String getBatchServerProcessor() {
		return batchServerProcessor;
	}

	public void setBatchServerProcessor(String batchServerProcessor) {
		this.batchServerProcessor = batchServerProcessor;
	}

	public static BatchServerConfigHolder getInstance() {
		return batchServerConfigHolder;
	}
}
