/*
 * Loads the batch client settings from ffy_batch_client_config.xml, found as a resource, and
 * stores the processor name in BatchClientConfigHolder. initial first runs FfyInitializer with the
 * working directory and then calls load. If the file is not found, a WebRuntimeException is
 * thrown. An XML binding failure is logged as fatal and rethrown as a BatchRuntimeException with
 * code 255, and the stream is closed in every case.
 */
package jp.co.quavebex.ffy.batch.client.manager.config;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import jp.co.quavebex.ffy.batch.client.gens.FfyBatchClientConfig;
import jp.co.quavebex.ffy.batch.exception.BatchRuntimeException;
import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.resource.ResourceUtil;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;

/**
 * コンフィギュレーションファイルの設定値をロードします。
 * 
 *
 */
public class BatchClientConfigManager {

	/**
	 * コンフィグファイル
	 */
	private String configFile = "ffy_batch_client_config.xml";

	/**
	 * 初期化を行います。
	 * このメソッドでは設定値の読み込みを行います。
	 */
	public void initial() {
		
		// The JVM working directory is the base directory passed to framework initialization.
		String dir = System.getProperty("user.dir");
		FfyInitializer.initialize(dir);

		this.load();
	}
	
	/**
	 * コンフィグファイルからバッチ処理機能の設定情報を構築します。
	 */
	public void load(){

		InputStream is = null;
		
		try {
			
			is = ResourceUtil.findResource(this.configFile);
	        if (is == null) {
	        	is = ResourceUtil.findResource(this.configFile);
	        }
	        if (is == null) {
	        	throw new WebRuntimeException(MessageUtil.getMessage("0005E", this.configFile));
	        }

			// Built from the package name, so it relies on the ObjectFactory registered in that
			// package; a document whose root is another type fails the cast below.
			JAXBContext context = JAXBContext.newInstance("jp.co.quavebex.ffy.batch.client.gens");
			Unmarshaller unmarshaller = context.createUnmarshaller();

			// スキーマによる検証は行わない
			unmarshaller.setSchema(null);

			FfyBatchClientConfig ffyBatchClientConfig = (FfyBatchClientConfig)unmarshaller.unmarshal(is);
			
			String batchClientProcessor = ffyBatchClientConfig.getBatchClientProcessor();
			// Overwrites any earlier value in the singleton, so a repeated load takes the latest
			// file content.
			BatchClientConfigHolder.getInstance().setBatchClientProcessor(batchClientProcessor);

		} catch (JAXBException e) {
			LogManager.getLog(this.getClass().getName()).fatal(e.getMessage(), e);
			throw new BatchRuntimeException(255, e);
        } finally {
        	// Closes the stream whether unmarshalling succeeded or threw.
        	IOUtil.closeQuietly(is);
        }
	}
	
}
