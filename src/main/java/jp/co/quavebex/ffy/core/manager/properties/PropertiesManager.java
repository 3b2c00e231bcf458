package jp.co.quavebex.ffy.core.manager.properties;

/**
 * name is a bundle base name without the .properties suffix, and key is looked up inside that
 * bundle.
 */
public interface PropertiesManager {

    /**
     * プロパティファイル内のプロパティを取得
     * 
     * @param name ファイル名
     * @param key キー
     * @return プロパティ文字列
     */
    public String getProperty(String name, String key);

}
