package jp.co.quavebex.ffy.web.manager.config;

import java.io.Serializable;

import jp.co.quavebex.ffy.web.gens.FfyWebConfig;

/**
 * Web設定を保持するシングルトンのHolderオブジェクト。
 */
public final class WebConfigHolder implements Serializable {
    
    /** シリアルバージョンＩＤ */
    private static final long serialVersionUID = 1L;
    
    /** 唯一のインスタンス */
    private static final WebConfigHolder configHolder = new WebConfigHolder();
    
    /** getが可能か */
    private boolean enableGet = true;
    
    /** postが可能か */
    private boolean enablePost = true;
    
    /** headが可能か */
    private boolean enableHead = true;
    
    /** deleteが可能か */
    private boolean enableDelete = true;
    
    /** optionsが可能か */
    private boolean enableOptions = true;
    
    /** putが可能か */
    private boolean enablePut = true;
    
    /** traceが可能か */
    private boolean enableTrace = true;
    
    /** The config */
    private FfyWebConfig ffyWebConfig = null;
    
    /**
     * Returns the ffyWebConfig.
     * 
     * @return the ffyWebConfig.
     */
    public FfyWebConfig getFfyWebConfig() {
        // Stays null until WebConfigManager.load stores a parsed config. Each later load replaces
        // it with a new object, so callers holding an earlier reference keep the old one.
        return ffyWebConfig;
    }
    
    /**
     * Sets the ffyWebConfig.
     * 
     * @param ffyWebConfig
     *            Set the ffyWebConfig.
     */
    public void setFfyWebConfig(FfyWebConfig ffyWebConfig) {
        // The annotation-derived actions are appended to this same object after it is stored here.
        this.ffyWebConfig = ffyWebConfig;
    }
    
    /**
     * コンストラクタ。 staticファクトリーメソッドを使って下さい。
     */
    private WebConfigHolder() {
        // Private, so the eagerly created static field is the only instance made through the
        // constructor.
        super();
    }
    
    /**
     * 唯一のHolderオブジェクトを取得する。
     * 
     * @return Holder
     */
    public static WebConfigHolder getInstance() {
        // Returns the same instance on every call. It is created when the class is initialized, so
        // no locking is needed here.
        return configHolder;
    }
    
    /**
     * Returns the enableGet.
     * 
     * @return the enableGet.
     */
    public boolean isEnableGet() {
        // All seven method flags start as true, so every HTTP method counts as enabled until a
        // setter turns it off.
        return enableGet;
    }
    
    /**
     * Sets the enableGet.
     * 
     * @param enableGet
     *            Set the enableGet.
     */
    public void setEnableGet(boolean enableGet) {
        // Changes the shared singleton, so the new value is seen by every caller of getInstance.
        this.enableGet = enableGet;
    }
    
    /**
     * Returns the enablePost.
     * 
     * @return the enablePost.
     */
    public boolean isEnablePost() {
        return enablePost;
    }
    
    /**
     * Sets the enablePost.
     * 
     * @param enablePost
     *            Set the enablePost.
     */
    public void setEnablePost(boolean enablePost) {
        this.enablePost = enablePost;
    }
    
    /**
     * Returns the enableHead.
     * 
     * @return the enableHead.
     */
    public boolean isEnableHead() {
        return enableHead;
    }
    
    /**
     * Sets the enableHead.
     * 
     * @param enableHead
     *            Set the enableHead.
     */
    public void setEnableHead(boolean enableHead) {
        this.enableHead = enableHead;
    }
    
    /**
     * Returns the enableDelete.
     * 
     * @return the enableDelete.
     */
    public boolean isEnableDelete() {
        return enableDelete;
    }
    
    /**
     * Sets the enableDelete.
     * 
     * @param enableDelete
     *            Set the enableDelete.
     */
    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
    }
    
    /**
     * Returns the enableOptions.
     * 
     * @return the enableOptions.
     */
    public boolean isEnableOptions() {
        return enableOptions;
    }
    
    /**
     * Sets the enableOptions.
     * 
     * @param enableOptions
     *            Set the enableOptions.
     */
    public void setEnableOptions(boolean enableOptions) {
        this.enableOptions = enableOptions;
    }
    
    /**
     * Returns the enablePut.
     * 
     * @return the enablePut.
     */
    public boolean isEnablePut() {
        return enablePut;
    }
    
    /**
     * Sets the enablePut.
     * 
     * @param enablePut
     *            Set the enablePut.
     */
    public void setEnablePut(boolean enablePut) {
        this.enablePut = enablePut;
    }
    
    /**
     * Returns the enableTrace.
     * 
     * @return the enableTrace.
     */
    public boolean isEnableTrace() {
        return enableTrace;
    }
    
    /**
     * Sets the enableTrace.
     * 
     * @param enableTrace
     *            Set the enableTrace.
     */
    public void setEnableTrace(boolean enableTrace) {
        this.enableTrace = enableTrace;
    }
    
}
