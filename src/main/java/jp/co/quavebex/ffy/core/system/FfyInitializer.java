/*
 * Boots the framework from the classpath. initialize stores the root path as a system property,
 * logs every system property and reads the ffy_settings bundle. It then loads, in a fixed order,
 * object definitions, core config, converters, templates and database config, and finally runs
 * ObjectContext startup loading. Each step takes a resource name from the bundle and feeds the
 * found stream to one loader; a value rejected by ValidateUtil.isNotEmpty skips that step. A
 * static flag, checked under the class lock, makes converter loading succeed at most once, whether
 * it runs through initialize or externalInitConverters.
 */
package jp.co.quavebex.ffy.core.system;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.config.ConfigManager;
import jp.co.quavebex.ffy.core.manager.object.ObjectContext;
import jp.co.quavebex.ffy.core.util.converter.ConverterRegister;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.resource.ResourceUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.database.manager.config.DatabaseConfigManager;
import jp.co.quavebex.ffy.template.TemplateManager;

/**
 * ffy初期化
 */
public final class FfyInitializer {

	/**
	 * ロガー
	 */
	private static final Log log = LogManager.getLog(FfyInitializer.class.getName());

	/**
	 * ベースファイル名
	 */
	private static final String baseName = "ffy_settings";

	/**
	 * コンバータ初期化フラグ
	 */
	private static boolean converterInit = false;

	/**
	 * ffyルートパスシステムプロパティキー
	 */
	public static final String FFY_ROOT_PATH = "ffy.root.path";

	/**
	 * コンストラクタ 
	 */
	private FfyInitializer() {

	}

	/**
	 * 初期化
	 * @param String rootPath ルートパス
	 */
	public final static void initialize(String rootPath) {

		// Any failure, including a missing bundle key, is wrapped once more here. Steps that
		// already finished are not rolled back by this method.
		try {

			log.info("start initialize ffy ...");

			// ffyルートパスをシステムプロパティに設定
			System.setProperty(FFY_ROOT_PATH, rootPath);

			// システムプロパティ一覧出力
			Properties p = System.getProperties();
			// The list includes the ffy.root.path value set just above.
			for (Map.Entry<Object, Object> e : p.entrySet()) {
				log.info(e.getKey() + ":" + e.getValue());
			}

			// ffyデフォルト設定ファイル"ffy_settings.properties"読込
			log.info("load \"" + baseName + ".properties\"");
			// Uses the default locale and default control, so a locale-specific or class-based
			// variant of ffy_settings may be chosen.
			ResourceBundle rb = ResourceBundle.getBundle(baseName);

			String key = null;
			String value = null;

			// オブジェクト階層設定ファイル初期化
			key = "ffy_objects_define";
			// getString throws MissingResourceException when the key is absent. Every key read
			// here must therefore exist, even when its value is empty and the step is skipped.
			value = rb.getString(key);
			initObjects(key, value);

			// ffyコア設定ファイル初期化
			key = "ffy_core_config";
			value = rb.getString(key);
			initCore(key, value);

			// ffyコンバータ設定ファイル初期化
			if (!converterInit) {
				key = "ffy_converters";
				value = rb.getString(key);
				initConverters(key, value);
			}

			// ffyテンプレート設定ファイル初期化
			key = "ffy_template_config";
			value = rb.getString(key);
			// Template loading is the only step that also receives the root path.
			initTemplate(key, value, rootPath);

			// ffyデータベース設定ファイル初期化
			key = "ffy_database_config";
			value = rb.getString(key);
			initDatabase(key, value);

			// 起動時読込(ObjectContext)
			initObjectsStartup();

			// Reached only after loadOnStartUp has run, which comes after all configuration
			// loading.
			log.info("success all initialization ffy.");

		} catch (Exception e) {
			// The caught exception is kept as the cause.
			throw new BaseRuntimeException("exception occurred during initialization. ffy is not yet initialized.", e);
		}

	}

	/**
	 * オブジェクト設定初期化
	 * @param String key キー
	 * @param String value 設定値
	 */
	private static void initObjects(String key, String value) {

		if (ValidateUtil.isNotEmpty(value)) {
			log.info(key + " -> " + value + " ...");

			InputStream is = null;
			try {
				is = ResourceUtil.findResource(value);
				// A null stream means the resource was not found. The exception thrown below is
				// caught by this method's own catch and wrapped again, so the caller sees a
				// BaseRuntimeException inside a BaseRuntimeException.
				if (is != null) {
					ObjectContext.getInstance().load(is);
					log.info("success " + value + " initialize.");
				} else {
					throw new BaseRuntimeException(value + "ファイルが見つかりませんでした。");
				}
			} catch (Exception e) {
				// Failures are logged at info level before being rethrown.
				log.info("failed " + value + " initialize.");
				throw new BaseRuntimeException(e);
			} finally {
				// Runs on success and failure alike, so the stream is closed even when the loader
				// throws.
				IOUtil.closeQuietly(is);
			}
		} else {
			log.info(key + " -> " + "null");
		}

	}

	/**
	 * オブジェクト設定の起動時読込
	 */
	private static void initObjectsStartup() {

		log.info("load on startup ...");
		// Runs after every configuration file has been loaded by initialize.
		ObjectContext.getInstance().loadOnStartUp();

	}

	/**
	 * ffyコア設定初期化
	 * @param String key キー
	 * @param String value 設定値
	 */
	private static void initCore(String key, String value) {

		if (ValidateUtil.isNotEmpty(value)) {
			log.info(key + " -> " + value + " ...");

			InputStream is = null;
			try {
				is = ResourceUtil.findResource(value);
				if (is != null) {
					// Same find, load and close pattern as initObjects, but the stream goes to
					// ConfigManager.
					ConfigManager.getInstance().load(is);
					log.info("success " + value + " initialize.");
				} else {
					throw new BaseRuntimeException(value + "ファイルが見つかりませんでした。");
				}
			} catch (Exception e) {
				log.info("failed " + value + " initialize.");
				throw new BaseRuntimeException(e);
			} finally {
				IOUtil.closeQuietly(is);
			}
		} else {
			log.info(key + " -> " + "null");
		}

	}

	/**
	 * コンバータ設定初期化(外部クラスから)
	 */
	public synchronized static void externalInitConverters() {

		// This method and initConverters are both static synchronized, so they share the
		// FfyInitializer class lock. The bundle is read only while converters are not yet loaded.
		if (!converterInit) {
			ResourceBundle rb = ResourceBundle.getBundle(baseName);
			String key = "ffy_converters";
			String value = rb.getString(key);
			initConverters(key, value);
		}

	}

	/**
	 * コンバータ設定初期化
	 * @param String key キー
	 * @param String value 設定値
	 */
	private synchronized static void initConverters(String key, String value) {

		// Checked again inside the lock because initialize tests the flag before entering this
		// method.
		if (!converterInit) {
			// An empty value leaves converterInit false, so a later call reads the key again.
			if (ValidateUtil.isNotEmpty(value)) {
				log.info(key + " -> " + value + " ...");

				InputStream is = null;
				try {
					is = ResourceUtil.findResource(value);
					if (is != null) {
						ConverterRegister.getRegister().load(is);
						// Set only after ConverterRegister.load returns. A failed load leaves the
						// flag false, and a later call retries.
						converterInit = true;
						log.info("success " + value + " initialize.");
					} else {
						throw new BaseRuntimeException(value + "ファイルが見つかりませんでした。");
					}
				} catch (Exception e) {
					log.info("failed " + value + " initialize.");
					throw new BaseRuntimeException(e);
				} finally {
					IOUtil.closeQuietly(is);
				}

			} else {
				log.info(key + " -> " + "null");
			}
		}

	}

	/**
	 * テンプレート設定初期化
	 * @param String key キー
	 * @param String value 設定値
	 * @param String rootPath ルートパス
	 */
	private static void initTemplate(String key, String value, String rootPath) {

		if (ValidateUtil.isNotEmpty(value)) {
			log.info(key + " -> " + value + " ...");

			InputStream is = null;
			try {
				is = ResourceUtil.findResource(value);
				if (is != null) {
					// The root path passed to initialize is handed on to TemplateManager with the
					// stream.
					TemplateManager.init(is, rootPath);
					log.info("success " + value + " initialize.");
				} else {
					throw new BaseRuntimeException(value + "ファイルが見つかりませんでした。");
				}
			} catch (Exception e) {
				log.info("failed " + value + " initialize.");
				throw new BaseRuntimeException(e);
			} finally {
				IOUtil.closeQuietly(is);
			}
		} else {
			log.info(key + " -> " + "null");
		}

	}

	/**
	 * データベース設定初期化
	 * @param String key キー
	 * @param String value 設定値
	 */
	private static void initDatabase(String key, String value) {

		if (ValidateUtil.isNotEmpty(value)) {
			log.info(key + " -> " + value + " ...");

			InputStream is = null;
			try {
				is = ResourceUtil.findResource(value);
				if (is != null) {
					// Same pattern again, with the stream loaded into DatabaseConfigManager.
					DatabaseConfigManager.getInstance().load(is);
					log.info("success " + value + " initialize.");
				} else {
					throw new BaseRuntimeException(value + "ファイルが見つかりませんでした。");
				}
			} catch (Exception e) {
				log.info("failed " + value + " initialize.");
				throw new BaseRuntimeException(e);
			} finally {
				IOUtil.closeQuietly(is);
			}
		} else {
			log.info(key + " -> " + "null");
		}

	}

}
