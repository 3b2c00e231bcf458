package jp.co.quavebex.ffy.core.manager.properties;

/**
 * Lets callers read values by a logical id instead of a properties file name.
 */
public interface PropertiesContextFacade {

    /**
     * プロパティファイル内からのプロパティの取得
     * 
     * @param id ID
     * @param key キー
     * @return プロパティ値
     */
    public String getProperty(String id, String key);

    /**
     * IDからプロパティファイル名を定義
     * @param id ID
     * @param name プロパティファイル名
     */
    public void setPropertyFile(String id, String name);

}
