package jp.co.quavebex.ffy.core.util.cache;

/**
 * キャッシュインターフェース
 */
public interface ICache {

    /**
     * キャッシュの利用開始
     */
    public void startTransaction();

    /**
     * キャッシュの利用終了
     */
    public void endTransaction();

    /**
     * キャッシュのキーの存在チェック
     * 
     * @param key キー
     * @return true：存在、false：未存在
     */
    public boolean containsKey(String key);

    /**
     * キャッシュの設定
     * 
     * @param key キー
     * @param value 値
     */
    public void put(String key, Object value);

    /**
     * キャッシュの取得
     * 
     * @param key キー
     * @return 値
     */
    public Object get(String key);

    /**
     * キャッシュの削除
     * 
     * @param key キー
     */
    public void remove(String key);

    /**
     * キャッシュの全削除
     */
    public void removeAll();

}
