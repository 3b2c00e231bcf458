/*
 * Loads template definitions from a configuration XML once and hands out Template objects built
 * from them. init unmarshals the XML with JAXB, stores one TemplateConfig per entry in configMap
 * under its id, and records the directory that the #ROOT# marker stands for. getTemplate then
 * looks up an id, expands the marker in its path and obtains a Template through ObjectUtil.
 * getDefaultParameter gives each caller its own copy of the parameters registered with
 * setGlobalParameter. All state is static and shared by every caller.
 */
package jp.co.quavebex.ffy.template;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.template.gens.FfyTemplateConfig;

public final class TemplateManager {

	private static final Log log = LogManager.getLog(TemplateManager.class.getName());

	/**
	 * Set only after every entry has been stored, so a failed init leaves it false and a later
	 * call reads a stream again.
	 */
	private static boolean init = false;

	/**
	 * Defaults copied by getDefaultParameter; if this is still null when they are requested, an
	 * empty set is created in its place.
	 */
	private static TemplateParameter globalParameter = null;

	/** 設定情報記憶変数 */
	private static final Map<String, TemplateConfig> configMap = new HashMap<String, TemplateManager.TemplateConfig>();
	/**
	 * Directory substituted for #ROOT#. Before init runs it is the user's home directory with no
	 * separator appended; init replaces it with its own path ending in File.separator.
	 */
	private static String rootPath = System.getProperty("user.home");


	/**
	 * 設定を読み込み初期化する。
	 * @param is 設定XMLのINPUTSTREAM。
	 * @param path #ROOT#に割り当てるパス。
	 */
	public static synchronized void init(InputStream is, String path) {
		// Once init is true, later calls do nothing, so only the first successful stream and path
		// take effect; synchronized keeps two callers from loading at the same time.
		if (init == false) {
			rootPath = path;
			// For example, /opt/app becomes /opt/app/ where the separator is '/'. path must be
			// non-null: a null fails on this call, outside the try block, and is not wrapped.
			if (rootPath.endsWith(File.separator) == false) {
				rootPath = rootPath + File.separator;
			}

			log.config("#ROOT#=" + rootPath);
			try {
				// JAXB finds the classes of this package name through its ObjectFactory;
				// setSchema(null) means the XML is not validated against a schema.
				JAXBContext context = JAXBContext.newInstance("jp.co.quavebex.ffy.template.gens");
				Unmarshaller unmarshaller = context.createUnmarshaller();
				unmarshaller.setSchema(null);
				FfyTemplateConfig templateConfig = (FfyTemplateConfig)unmarshaller.unmarshal(is);

				List<FfyTemplateConfig.Config> list = templateConfig.getConfig();

				// An entry that repeats an earlier id replaces it in configMap.
				for(FfyTemplateConfig.Config config : list) {
					TemplateConfig tc = new TemplateConfig();
					log.config("add:" + config.getId());
					tc.setId(config.getId());
					tc.setObjectId(config.getObjectId());
					tc.setPath(config.getPath());
					// An absent cache or error-on-stop element arrives as null and counts as true,
					// although TemplateConfig itself starts both flags at false.
					tc.setCache(config.isCache() == null ? true : config.isCache());
					tc.setInEncode(config.getInEncode());
					tc.setOutEncode(config.getOutEncode());
					tc.setLineSeparator(config.getLineSeparator());
					tc.setErrorOnStop(config.isErrorOnStop() == null ? true : config.isErrorOnStop());
					tc.setErrorStartComment(config.getErrorStartComment());
					tc.setErrorEndComment(config.getErrorEndComment());
					configMap.put(config.getId(), tc);
				}
				init = true;
			}
			catch(Exception e) {
				// Any failure, including malformed XML, is logged as fatal and rethrown unchecked,
				// leaving init false.
				LogManager.getLog(TemplateManager.class.getName()).fatal(e.getMessage(),  e);
				throw new BaseRuntimeException(e);
			}
		}
	}


	public static void setGlobalParameter(TemplateParameter parameter) {
		globalParameter = parameter;
	}

	/**
	 * Returns a fresh set holding every key of the global one, so callers may add or remove keys
	 * without touching the defaults; the values are the same object references.
	 */
	public static TemplateParameter getDefaultParameter() {
		if (globalParameter == null) {
			globalParameter = new TemplateParameter();
		}

		TemplateParameter parameter = new TemplateParameter();

		String[] keys = globalParameter.getKeys();
		for(String key : keys) {
			parameter.add(key, globalParameter.get(key));
		}
		return parameter;
	}

	/**
	 * テンプレートを取得する。
	 * 指定IDの設定とテンプレートファイルを保持したTemplateを返す。
	 * @param id ID。
	 * @param fileName ファイル名。
	 * @return Template。
	 */
	public static Template getTemplate(String id, String fileName) {

		// An id absent from configMap throws BaseRuntimeException with message 0033E.
		TemplateConfig templateConfig = configMap.get(id);
		if(templateConfig == null) {
			throw new BaseRuntimeException(MessageUtil.getMessage("0033E", id));
		}

		String path = templateConfig.getPath();

		// Only a path starting with the marker is expanded, e.g. #ROOT#tpl/ with rootPath
		// /opt/app/ gives /opt/app/tpl/; other paths are used as written.
		if(path.startsWith("#ROOT#")) {
			path = StringUtil.replace(path, "#ROOT#", rootPath);
		}

		String refid = templateConfig.getObjectId();
		Template template = (Template)ObjectUtil.createObject(refid);
		// Every Template for the same id gets this same TemplateConfig instance, so changing it
		// through its public setters affects all of them.
		template.setTemplateConfig(templateConfig);

		template.setFileName(StringUtil.concatPathFile(path, fileName));
		return template;
	}


	/**
	 * Settings of one configured template, filled by init; the protected constructor leaves
	 * creation to this package and its subclasses.
	 */
	public static class TemplateConfig implements Serializable {

		private static final long serialVersionUID = 1;

		/** 識別ID */
		private String id = null;

		private String objectId = null;

		public String getObjectId() {
			return objectId;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}

		/** テンプレートパス */
		private String path = null;
		/** テンプレートキャッシュフラグ */
		private boolean cache = false;
		/** 入力エンコード */
		private String inEncode = null;
		/** 出力エンコード */
		private String outEncode = null;
		/** 改行文字 */
		private String lineSeparator = null;

		/** エラー発生時解析停止フラグ */
		private boolean errorOnStop = false;
		/** エラー時コメント開始文字列 */
		private String errorStartComment = null;
		/** エラー時コメント終了文字列 */
		private String errorEndComment = null;

		protected TemplateConfig() {

		}


		/**
		 * 識別IDを取得する。
		 * @return 識別ID。
		 */
		public String getId() {
			return id;
		}

		/**
		 * 識別IDを設定する。
		 * @param id 識別ID。
		 */
		public void setId(String id) {
			this.id = id;
		}

		/**
		 * 改行文字を取得する。
		 * @return 改行文字。
		 */
		public String getLineSeparator() {
			return lineSeparator;
		}

		/**
		 * 改行文字を設定する。
		 * @param lineSeparator 改行文字。
		 */
		public void setLineSeparator(String lineSeparator) {
			this.lineSeparator = lineSeparator;
		}

		/**
		 * テンプレートパスを取得する。
		 * @return テンプレートパス。
		 */
		public String getPath() {
			return path;
		}

		/**
		 * テンプレートパスを設定する。
		 * @param path テンプレートパス。
		 */
		public void setPath(String path) {
			this.path = path;
		}

		/**
		 * キャッシュフラグを取得する。
		 * @return キャッシュフラグ。
		 */
		public boolean isCache() {
			return cache;
		}

		/**
		 * キャッシュフラグを設定する。
		 * @param cache キャッシュフラグ。
		 */
		public void setCache(boolean cache) {
			this.cache = cache;
		}

		/**
		 * 入力エンコードを取得する。
		 * @return 入力エンコード。
		 */
		public String getInEncode() {
			return inEncode;
		}

		/**
		 * 入力エンコードを設定する。
		 * @param inEncode 入力エンコード。
		 */
		public void setInEncode(String inEncode) {
			this.inEncode = inEncode;
		}

		/**
		 * 出力エンコードを取得する。
		 * @return 出力エンコード。
		 */
		public String getOutEncode() {
			return outEncode;
		}

		/**
		 * 出力エンコードを設定する。
		 * @param outEncode 出力エンコード。
		 */
		public void setOutEncode(String outEncode) {
			this.outEncode = outEncode;
		}

		/**
		 * エラー発生時解析停止フラグ。
		 * @return エラー発生時解析停止フラグ。
		 */
		public boolean isErrorOnStop() {
			return errorOnStop;
		}

		/**
		 * エラー発生時解析停止フラグを設定する。
		 * @param errorOnStop ErrorOnStop。
		 */
		public void setErrorOnStop(boolean errorOnStop) {
			this.errorOnStop = errorOnStop;
		}

		/**
		 * エラー時コメント開始文字列。
		 * @return エラー時コメント開始文字列。
		 */
		public String getErrorStartComment() {
			return errorStartComment;
		}

		/**
		 * コメント開始文字列を設定する。
		 * @param errorStartComment エラー時コメント開始文字列。
		 */
		public void setErrorStartComment(String errorStartComment) {
			this.errorStartComment = errorStartComment;
		}

		/**
		 * エラー時コメント終了文字列。
		 * @return エラー時コメント終了文字列。
		 */
		public String getErrorEndComment() {
			return errorEndComment;
		}

		/**
		 * エラー時コメント終了文字列を設定する。
		 * @param errorEndComment エラー時コメント終了文字列。
		 */
		public void setErrorEndComment(String errorEndComment) {
			this.errorEndComment = errorEndComment;
		}
	}


}
