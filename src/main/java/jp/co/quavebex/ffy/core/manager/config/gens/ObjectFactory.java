package jp.co.quavebex.ffy.core.manager.config.gens;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * jp.co.quavebex.ffy.core.manager.config.gensパッケージにおけるJava表現のコンテンツを含むファクトリ。
 * このファクトリ内のJavaクラスのインスタンスを取得するメソッドから、このクラスのインスタンスを取得できます。
 * 
 * 
 */
@XmlRegistry
public class ObjectFactory {
    
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: jp.co.quavebex.ffy.core.manager.config.gens
     * 
     */
    public ObjectFactory() {}
    
    /**
     * {@link FfyCoreConfig.PropertyManager }
     * のインスタンスを作成します。
     * 
     * @return
     *         {@link FfyCoreConfig.PropertyManager }
     * 
     */
    public FfyCoreConfig.PropertyManager createFfyCoreConfigPropertyManager() {
        return new FfyCoreConfig.PropertyManager();
    }
    
    /**
     * {@link FfyCoreConfig.PropertyManager.Property }
     * のインスタンスを作成します。
     * 
     * @return
     *         {@link FfyCoreConfig.PropertyManager.Property }
     * 
     */
    public FfyCoreConfig.PropertyManager.Property createFfyCoreConfigPropertyManagerProperty() {
        return new FfyCoreConfig.PropertyManager.Property();
    }
    
    /**
     * {@link FfyCoreConfig }
     * のインスタンスを作成します。
     * 
     * @return
     *         {@link FfyCoreConfig }
     * 
     */
    public FfyCoreConfig createFfyCoreConfig() {
        // JAXBContext.newInstance with the gens package name finds the package through this
        // @XmlRegistry class. Removing or moving it makes ConfigManager.load fail with 0027E.
        return new FfyCoreConfig();
    }
    
    /**
     * {@link FfyCoreConfig.AopHandler.Listener }
     * のインスタンスを作成します。
     * 
     * @return
     *         {@link FfyCoreConfig.AopHandler.Listener }
     * 
     */
    public FfyCoreConfig.AopHandler.Listener createFfyCoreConfigAopHandlerListener() {
        return new FfyCoreConfig.AopHandler.Listener();
    }
    
    /**
     * {@link FfyCoreConfig.AopHandler }
     * のインスタンスを作成します。
     * 
     * @return
     *         {@link FfyCoreConfig.AopHandler }
     * 
     */
    public FfyCoreConfig.AopHandler createFfyCoreConfigAopHandler() {
        // These methods return plain new instances. The lists inside are created lazily by their
        // getters.
        return new FfyCoreConfig.AopHandler();
    }
    
}
