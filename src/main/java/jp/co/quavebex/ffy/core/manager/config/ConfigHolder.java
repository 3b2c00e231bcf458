/*
 * Static holder for the parsed core configuration, shared across the process. It stays null until
 * ConfigManager.load stores the result of a successful parse.
 */
package jp.co.quavebex.ffy.core.manager.config;

import java.io.Serializable;

import jp.co.quavebex.ffy.core.manager.config.gens.FfyCoreConfig;

/**
 * プロパティ値を保持するクラス。
 * 
 *
 */
public class ConfigHolder implements Serializable {
    
    //==========================================================================
    //  クラス変数
    //==========================================================================
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2598944881717026262L;
    
    /**
     * ffy-coreプロジェクトの設定
     */
    private static FfyCoreConfig ffyCoreConfig = null;
    
    //==========================================================================
    //  公開メソッド
    //==========================================================================
    /**
     * ffy-coreプロジェクトの設定を設定する。
     * 
     * @param ffyCoreConfig
     *            ffy-coreプロジェクトの設定
     */
    public static void setFfyCoreConfig(FfyCoreConfig ffyCoreConfig) {
        // The field is static, so a later call replaces the value for every reader, and it is not
        // part of any serialized ConfigHolder instance.
        ConfigHolder.ffyCoreConfig = ffyCoreConfig;
    }
    
    /**
     * ffy-coreプロジェクトの設定を取得する。
     * 
     * @return 設定したffy-coreプロジェクトの設定
     */
    public static FfyCoreConfig getFfyCoreConfig() {
        return ConfigHolder.ffyCoreConfig;
    }
}
