/*
 * Parses the database configuration XML once into FfyDatabaseConfig through JAXB and stores it in
 * DatabaseConfigHolder. A loaded flag makes later load calls return without touching their stream.
 * A parse failure is logged as fatal and rethrown unchecked, leaving the flag false so a later
 * load can retry.
 */
package jp.co.quavebex.ffy.database.manager.config;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.database.exception.DatabaseRuntimeException;
import jp.co.quavebex.ffy.database.gens.FfyDatabaseConfig;

/**
 * データベース設定ファイルの読み込みを行うクラスです。
 * 設定ファイル読み込み時のエラーは、{@link DatabaseRuntimeException}としてスローします。
 */
public class DatabaseConfigManager {

    /**
     * Eager singleton, so the loaded flag applies process-wide.
     */
    private static final DatabaseConfigManager configManager = new DatabaseConfigManager();

    // 読み込み済みフラグ
    private boolean loaded = false;

    /**
     * 
     * @return 読み込み済みフラグ
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * singleton
     * 
     * @return データベース設定マネージャー
     */
    public static DatabaseConfigManager getInstance() {
        return configManager;
    }

    /**
     * 設定ファイルの読み込みを行ないます。
     * 
     * @param is 設定ファイルのストリーム
     */
    public void load(InputStream is) {
        // Checked before parsing, so a second call leaves its stream unread and keeps the first
        // configuration.
        if (isLoaded()) {
            // すでに読み込んでいる場合、抜ける
            return;
        }
        try {
            JAXBContext context = JAXBContext
                    .newInstance("jp.co.quavebex.ffy.database.gens");
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // No schema validation; the input is only mapped onto the generated classes.
            unmarshaller.setSchema(null);
            // DTD及び外部エンティティを処理しないリーダーで読み込む
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            // Reads the caller's stream without closing it, so closing stays with the caller.
            XMLStreamReader reader = inputFactory.createXMLStreamReader(is);
            FfyDatabaseConfig ffyDatabaseConfig = (FfyDatabaseConfig) unmarshaller
                    .unmarshal(reader);
            DatabaseConfigHolder.getInstance().setFfyDatabaseConfig(
                    ffyDatabaseConfig);
            // Set only after the holder is updated, so a failed parse leaves loaded false.
            loaded = true;
        } catch (JAXBException | XMLStreamException e) {
            LogManager.getLog(getClass().getName()).fatal(e.getMessage(), e);
            throw new DatabaseRuntimeException(e);
        }
    }
}
