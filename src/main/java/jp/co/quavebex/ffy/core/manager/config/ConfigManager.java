/*
 * Loads the core XML configuration once per process through a single shared instance. load parses
 * the stream with JAXB over a SAX reader that fetches no external entities or DTDs. It registers
 * each AOP listener with AopHandler and each property file with PropertiesContext, then publishes
 * the result through ConfigHolder and marks itself loaded. Any failure is logged as fatal and
 * rethrown as a BaseRuntimeException.
 */
package jp.co.quavebex.ffy.core.manager.config;

import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import jp.co.quavebex.ffy.core.aop.AopHandler;
import jp.co.quavebex.ffy.core.aop.matcher.AopMatcher;
import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.config.gens.FfyCoreConfig;
import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.manager.object.ObjectContext;
import jp.co.quavebex.ffy.core.manager.properties.PropertiesContext;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * コンフィグマネージャ
 * 
 * 共通コンフィグ設定への読み込み、外部プロジェクトのコンフィグ設定などをを提供する。
 * 
 *
 */
public class ConfigManager {
    
    //==========================================================================
    //  クラス変数
    //==========================================================================
    /** ロガー */
    private static final Log log = LogManager.getLog(ConfigManager.class
            .getName());
    
    /** コンフィグマネージャのインスタンス */
    private static final ConfigManager configManager = new ConfigManager();
    
    //==========================================================================
    //  インスタンス変数
    //==========================================================================
    /** 初期化完了フラグ */
    private boolean loaded = false;
    
    //==========================================================================
    // Public メソッド
    //==========================================================================
    /**
     * 初期化完了フラグを取得する。
     * 初期化完了後（読み込み完了後）はtrueで、初期化完了していない場合はfalseを返す。
     * 
     * @return
     *         初期化完了フラグ：true（初期化完了）　false（初期化を行っていない）
     */
    public boolean isLoaded() {
        // loaded becomes true only at the end of a load that finished without an exception.
        return loaded;
    }
    
    /**
     * コンフィグマネージャのインスタンスを取得する。
     * 
     * @return
     *         コンフィグマネージャのインスタンス
     */
    public static ConfigManager getInstance() {
        return configManager;
    }
    
    /**
     * コンフィグファイルからのを読み込む。
     * コンフィグファイルからの読み込んだ設定内容にしたがって、
     * 設定項目の初期化を行う。
     * 
     * @param is コンフィグ用のXMLファイルの{@link InputStream}
     * 
     */
    public void load(InputStream is) {
        // The try also covers the early return, so the finally closes is even when a repeated call
        // returns without reading it.
        try {
            // すでに読み込んでいる場合、抜ける
            if (isLoaded()) {
                return;
            }
            // aop handlerの設定を取得する。
            JAXBContext context = JAXBContext.newInstance("jp.co.quavebex.ffy.core.manager.config.gens");
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // スキーマ検証は行わない
            unmarshaller.setSchema(null);
            // 外部エンティティを解決しないパーサで読み込む
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // Namespace awareness is needed because the root element is in the namespace
            // declared for the gens package.
            parserFactory.setNamespaceAware(true);
            // Turning off external general and parameter entities and the external DTD keeps the
            // parser from reading any file or URL named inside the document.
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader reader = parserFactory.newSAXParser().getXMLReader();
            FfyCoreConfig config = (FfyCoreConfig) unmarshaller.unmarshal(new SAXSource(reader, new InputSource(is)));
            // 設定をaop handlerに設定する
            FfyCoreConfig.AopHandler aopHandler = config.getAopHandler();
            // aopHandler is null when the aop-handler element is absent, so this call throws into
            // the catch. An empty element yields an empty list, and then no listener is
            // registered.
            List<FfyCoreConfig.AopHandler.Listener> listenerList = aopHandler
                    .getListener();
            for (FfyCoreConfig.AopHandler.Listener listener : listenerList) {
                log.config(listener.getMatcher() + ":" + listener.getListener());
                // The matcher attribute is given to ObjectContext.createObject and the result is
                // cast to AopMatcher. A failed creation or cast stops the rest of load, and
                // listeners added earlier stay registered.
                AopHandler.addHandleListener((AopMatcher) ObjectContext.getInstance().createObject(listener.getMatcher()),listener.getListener());
            }
            // プロパティマネージャの設定内容を取得する。
            FfyCoreConfig.PropertyManager propertyManager = config
                    .getPropertyManager();
            // プロパティマネージャの設定内容を利用するためにPropertiesContextに設定する
            List<FfyCoreConfig.PropertyManager.Property> propertyList = propertyManager
                    .getProperty();
            // Each property's id and name are passed on in document order. A missing
            // property-manager element fails the same way as a missing aop-handler.
            for (FfyCoreConfig.PropertyManager.Property property : propertyList) {
                String id = property.getId();
                String name = property.getName();
                log.config(id + ":" + name);
                PropertiesContext.getInstance().setPropertyFile(id, name);
            }
            // The configuration is published and loaded is set only after both registration loops,
            // so a failure leaves ConfigHolder unchanged and loaded false.
            ConfigHolder.setFfyCoreConfig(config);
            loaded = true;
        } catch (Exception e) {
            // Key 0027E is used for every failure, and the original exception is both logged and
            // kept as the cause.
            Message message = MessageUtil.getMessage("0027E");
            LogManager.getLog(this.getClass().getName()).fatal(message.getMessage(), e);
            throw new BaseRuntimeException(message, e);
        } finally {
            // ストリームを閉じる
            IOUtil.closeQuietly(is);
        }
    }
}
