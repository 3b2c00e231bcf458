/*
 * Builds Log objects from a ResourceBundle of logger settings and caches one per requested name
 * and filter. The constructor's load reads the bundle in separate passes: handler keys create
 * LogHandler instances by class name and then set their properties, format keys create formatters,
 * and filter keys map a name prefix to a level with optional handler and formatter names. resolve
 * matches the filter against those prefixes, prefers the exact or longest match, and stores the
 * result in logCache, so each name and filter pair is searched once. Global and per-thread
 * parameter maps sit beside this and are only stored and returned here.
 */
package jp.co.quavebex.ffy.core.util.log.resolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.quavebex.ffy.core.util.converter.ConverterRegister;
import jp.co.quavebex.ffy.core.util.converter.defaults.StringConverter;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogFormatter;
import jp.co.quavebex.ffy.core.util.log.LogHandler;
import jp.co.quavebex.ffy.core.util.log.LogResolver;
import jp.co.quavebex.ffy.core.util.log.formatter.DefaultLogFormatterImpl;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

/**
 * デフォルトの根幹ロガークラスです。
 */
public class DefaultLogResolverImpl implements LogResolver {

    /** ログ情報のキャッシュ保持領域です。 */
    private Map<String, Log> logCache = Collections.synchronizedMap(new HashMap<String, Log>());

    /** ログレベル情報群です。 */
    private Map<String, String> logFilter = Collections.synchronizedMap(new HashMap<String, String>());

    /** ログフォーマッタ情報群です。 */
    private Map<String, LogFormatter> logFormatter = Collections.synchronizedMap(new HashMap<String, LogFormatter>());

    /** ログフォーマット群です。 */
    private Map<String, String> logFormat = Collections.synchronizedMap(new HashMap<String, String>());

    /** ログハンドラー群です。 */
    private Map<String, LogHandler> logHandler = Collections.synchronizedMap(new HashMap<String, LogHandler>());

    /** グローバルキーです。 */
    public static final String GLOBAL_KEY = "GLOBAL";

    /** ログパラメータ保持領域です。 */
    private Map<String, Object> globalParamMap = Collections.synchronizedMap(new HashMap<String, Object>());

    /** スレッド毎のログパラメータ保持領域です。 */
    private ThreadLocal<Map<String, Object>> threadLocalParam = new ThreadLocal<Map<String, Object>>();
    
    /**
     * コンストラクタ
     * 
     * @param propertyName プロパティ名です。
     */
    public DefaultLogResolverImpl(String propertyName) {
        // All maps are filled here before any resolve call; if the bundle is missing they stay
        // empty and resolve uses its fallback.
        this.load(propertyName);
    }

    /**
     * グローバルパラメータを設定します。
     * 
     * @param key キーです。
     * @param value 値です。
     */
    public void setGrobalParameter(String key, Object value) {
        if (globalParamMap.containsKey(key)) globalParamMap.remove(key);
        // The map is shared by all threads; the synchronized wrapper guards each single put and
        // get.
        globalParamMap.put(key, value);
    }

    /**
     * スレッド毎のパラメータを設定します。
     * 
     * @param key キーです。
     * @param value 値です。
     */
    public void setThreadParameter(String key, Object value) {
        Map<String, Object> threadLocalParamMap = threadLocalParam.get();
        if (threadLocalParamMap == null) {
            // Each thread gets its own plain HashMap on first use; only that thread reaches it, so
            // no synchronization is needed.
            threadLocalParamMap = new HashMap<String, Object>();
            threadLocalParam.set(threadLocalParamMap);
        }
        
        if (threadLocalParamMap.containsKey(key)) threadLocalParamMap.remove(key);
        threadLocalParamMap.put(key, value);
    }
    
    /**
     * グローバルパラメータを取得します。
     * 
     * @param key キーです。
     * @return 値です。
     */
    public Object getGrobalParameter(String key) {
        return globalParamMap.get(key);
    }

    /**
     * スレッド毎のパラメータを取得します。
     * 
     * @param key キーです。
     * @return 値です。未設定の場合はnullです。
     */
    public Object getThreadParameter(String key) {
        Map<String, Object> threadLocalParamMap = threadLocalParam.get();
        if (threadLocalParamMap != null) {
            return threadLocalParamMap.get(key);
        }
        return null;
    }
    
    /**
     * プロパティファイルからロガー設定を読み込みます。
     * 
     * @param propertyFileName プロパティファイル名です。
     */
    public void load(String propertyFileName) {

        // プロパティオブジェクトを生成する
        ResourceBundle bundle = null;
        try {
            bundle = ResourceBundle.getBundle(propertyFileName);
        } catch (MissingResourceException mre) {
            // A missing bundle is reported to standard error only; load returns with every map
            // empty, so later resolve calls reach the DEBUG fallback.
            mre.printStackTrace();
            return;
        }

        String key = null;
        String val = null;
        
        List<String> category = new ArrayList<String>();
        Enumeration<String> enume = bundle.getKeys();
        
        // カテゴリをループする。
        while (enume.hasMoreElements()) {
            key = enume.nextElement();
            val = bundle.getString(key);
            
            // カテゴリ毎に設定値を回す。
            // category.
            if (key.startsWith("category.")) {
                category.add(val);
            }
        }
        
        enume = null;
        
        // =======================================================================================
        // ハンドラをロード
        // =======================================================================================
        enume = bundle.getKeys();
        Map<String, List<String>> propsMap = new HashMap<String, List<String>>();
        while (enume.hasMoreElements()) {
            key = enume.nextElement();
            val = bundle.getString(key);
            
            // カテゴリ毎に設定値を回す。
            // handler.
            if (key.startsWith("handler.")) {
                
                // cat is the rest after "handler.": for "handler.h01" it is "h01", for
                // "handler.h01.prop.path" it is "h01.prop.path".
                String cat = key.substring("handler.".length());
                
                //  "handler.handler01.prop.path" 
                int b = cat.indexOf(".prop");
                // ==-1の場合はプロパティではないのでインスタンス作成
                if (b==-1) {
                    // A key with no ".prop" names a handler; its value is passed as a class name
                    // to ReflectionUtil.newDefaultInstance and the instance is stored under cat.
                    logHandler.put(cat, (LogHandler)ReflectionUtil.newDefaultInstance(val));
                } else {
                    String[] props = cat.split("\\.");
                    List<String> propList = propsMap.get(props[0]);
                    if (propList == null) {
                        propList = new ArrayList<String>();
                        propsMap.put(props[0], propList);
                    }
                    // Property entries are queued rather than applied, because bundle keys come in
                    // no defined order and the handler may not exist yet. For "h01.prop.path" with
                    // value "./logs" this stores "path../logs" under "h01".
                    propList.add(props[2] + "." + val);
                }
            }
        }
        
        // setterインジェクション
        for(Map.Entry<String, List<String>> entry : propsMap.entrySet()) {
            // StringConverterクラスを設定する。
            ConverterRegister.getRegister().regist(String.class.getName(), new StringConverter());
            
            // Runs after all handler keys are read, so each queued property finds its handler
            // instance in logHandler.
            String k = entry.getKey();
            List<String> propsList = entry.getValue();
            LogHandler handler = logHandler.get(k);
            for(String props : propsList) {
                // プロパティ名と値に分割する(値に含まれる"."は残す)
                String[] prop = props.split("\\.", 2);
                // The split with limit 2 cuts only at the first dot, so "path../logs" gives name
                // "path" and value "./logs" with its dot kept; both are trimmed before binding.
                ReflectionUtil.bindPropertyValue(handler, prop[0].trim(), prop[1].trim());
            }
        }
        
        // =======================================================================================
        // フォーマッタをロード
        // =======================================================================================
        enume = null;
        enume = bundle.getKeys();
        while (enume.hasMoreElements()) {
            key = enume.nextElement();
            val = bundle.getString(key);
            
            // カテゴリ毎に設定値を回す。
            // format.
            if (key.startsWith("format.")) {
                // For "format.f01" the pattern is stored under "f01" both as text and as a
                // DefaultLogFormatterImpl built from it.
                String cat = key.substring("format.".length());
                logFormat.put(cat, val);
                logFormatter.put(cat, new DefaultLogFormatterImpl(val));
            }
        }
        
        // =======================================================================================
        // ロガーレベル情報をロード
        // =======================================================================================
        enume = null;
        enume = bundle.getKeys();
        while (enume.hasMoreElements()) {
            key = enume.nextElement();
            val = bundle.getString(key);
            
            // カテゴリ毎に設定値を回す。
            // filter.
            if (key.startsWith("filter.")) {
                // The rest of the key is a name prefix, such as "jp.co" from "filter.jp.co"; the
                // value is "level", "level,handler" or "level,handler,formatter".
                logFilter.put(key.substring("filter.".length()), val);
            }
        }
    }

    /* (非 Javadoc)
     *
     * @see jp.co.quavebex.ffy.core.util.log.LogResolver#resolve(java.lang.String, java.lang.String)
     */
    @Override
    public Log resolve(String key, String filter) {
        String f = filter;
        // An empty or null filter is resolved as the GLOBAL filter name.
        if (ValidateUtil.isEmpty(f)) f = GLOBAL_KEY;
        
        // The cache key joins both inputs, e.g. key "app" with no filter gives "app_GLOBAL".
        String mkey = key + "_" + f;
        // キャッシュ済みの場合はリターン
        if (logCache.containsKey(mkey)) {
            // Cached Logs are returned as they are; a later load call does not change a Log
            // already cached for this pair.
            return logCache.get(mkey);
        }
        
        Log log = null;
        Log.Level level = null;
        
        for (Map.Entry<String, String> eset : logFilter.entrySet()) {

            String filterValue = eset.getValue();
            String logLevel = eset.getValue();
            // Handler and formatter names default to the requested key when the filter value holds
            // only a level.
            String handlerKey = key;
            String formatterKey = key;
            
            // レベルに２つ以上のキー値設定の場合はレベルと値
            // level, LogHandlerName,LogFormatterName
            String[] filters = filterValue.split(",");
            // "INFO,h01" gives level INFO and handler h01; "INFO,h01,f01" also picks formatter
            // f01. Any other count keeps the whole value as the level text.
            if (filters.length == 2) {
                logLevel = filters[0];
                handlerKey = filters[1];
            } else if (filters.length == 3) {
                logLevel = filters[0];
                handlerKey = filters[1];
                formatterKey = filters[2];
            }
            
            // 値があうこと
            if (f.equals(eset.getKey())) {
                // An exact filter name ends the search at once; it is also the longest possible
                // prefix of f.
                log = new Log(
                        eset.getKey(),
                        Log.Level.toLevel(logLevel),
                        logFormatter.get(formatterKey),
                        logHandler.get(handlerKey));
                break;
            }
            // 前方一致の場合は、値の長いほうで
            else if (f.startsWith(eset.getKey())) {
                if (log != null) {
                    // Keeps the longer matching prefix, so with filters "jp" and "jp.co" a filter
                    // "jp.co.app" gets "jp.co" whatever order the map returns them in; two
                    // different keys of equal length cannot both be prefixes of f.
                    if (log.getKey().length() < eset.getKey().length()) {
                        log = new Log(
                                eset.getKey(),
                                Log.Level.toLevel(logLevel),
                                logFormatter.get(formatterKey),
                                logHandler.get(handlerKey));
                    }
                } else {
                    log = new Log(
                            eset.getKey(),
                            Log.Level.toLevel(logLevel),
                            logFormatter.get(formatterKey),
                            logHandler.get(handlerKey));
                }
            }
        }
        
        // マッチするキーが存在しない
        if (log == null) {
            // No filter name is f or a prefix of it, so the level falls back to DEBUG when toLevel
            // yields null; formatter and handler are looked up directly by key and are null when
            // none was loaded.
            level = Log.Level.toLevel(logFilter.get(f));
            if (level == null) level = Log.Level.toLevel("DEBUG");
            // This fallback Log is named by mkey, whereas matched Logs carry the filter name they
            // matched.
            log = new Log(
                    mkey,
                    level,
                    logFormatter.get(key),
                    logHandler.get(key));
        }
        
        // Stored even for the fallback, so the same pair never reaches the search loop again.
        logCache.put(mkey, log);
        return log;
    }
    
}
