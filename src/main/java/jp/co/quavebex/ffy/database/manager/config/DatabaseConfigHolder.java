/*
 * Single process-wide holder for the parsed database configuration, filled by
 * DatabaseConfigManager.load and read through getInstance.
 */
package jp.co.quavebex.ffy.database.manager.config;

import java.io.Serializable;

import jp.co.quavebex.ffy.database.gens.FfyDatabaseConfig;

/**
 * 設定情報保持クラス
 */
public class DatabaseConfigHolder implements Serializable {

    private static final long serialVersionUID = -5574912476883313720L;

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final DatabaseConfigHolder databaseConfigHolder = new DatabaseConfigHolder();

    /**
     * Stays null until a load succeeds, so readers must handle null.
     */
    private FfyDatabaseConfig ffyDatabaseConfig = null;

    /**
     * singletonのため外部からの生成はできません。
     * 設定の読み込みは{@link jp.co.quavebex.ffy.database.manager.config.DatabaseConfigManager}が行います。
     */
    private DatabaseConfigHolder() {
    }

    /**
     * singleton
     * 
     * @return 設定情報保持クラスのインスタンス
     */
    public static DatabaseConfigHolder getInstance() {
        return databaseConfigHolder;
    }

    /**
     * データベース設定を取得します。
     * 
     * @return データベース設定
     */
    public FfyDatabaseConfig getFfyDatabaseConfig() {
        return ffyDatabaseConfig;
    }

    /**
     * データベース設定をセットします。
     * 
     * @param ffyDatabaseConfig データベース設定
     */
    public void setFfyDatabaseConfig(
            FfyDatabaseConfig ffyDatabaseConfig) {
        // Replaces any earlier configuration without checks.
        this.ffyDatabaseConfig = ffyDatabaseConfig;
    }

}
