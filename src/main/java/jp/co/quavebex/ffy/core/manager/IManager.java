package jp.co.quavebex.ffy.core.manager;

/**
 * FFYフレームワークのマネージャ類のインターフェイス
 * 
 *
 */
@Deprecated
public interface IManager {
    
    /**
     * 初期化
     * 
     * @param configFile
     *            コンフィグファイル
     */
    public void init(String configFile);
    
    /**
     * 再初期化
     * 
     * @param configFile
     *            コンフィグファイル
     */
    public void reinit(String configFile);
    
    /**
     * 初期化済みオブジェクトの破棄
     */
    public void destory();
}
