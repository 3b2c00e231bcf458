/*
 * Supplies a ResourceBundle.Control that asks ResourceBundle not to cache bundles. Each getBundle
 * call that passes INSTANCE therefore loads the bundle again.
 */
package jp.co.quavebex.ffy.core.util.resource.control;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * リソースキャッシュコントローラ<br>・リソースをキャッシュさせないためのコントローラ。<br>・シングルトン
 * 
 */
public class NonCacheControl extends ResourceBundle.Control
{
  /**
   * デフォルトインスタンス。
   * 
   */
  public static final ResourceBundle.Control INSTANCE = new NonCacheControl();

  /**
   * コンストラクタ。
   * 
   */
  private NonCacheControl()
  {
    super();
  }

  /**
   * タイムトゥリブ取得。（常にキャッシュさせない）
   * 
   * @see java.util.ResourceBundle.Control#getTimeToLive(java.lang.String,
   *      java.util.Locale)
   */
  @Override
  public long getTimeToLive(String baseName, Locale locale)
  {
    // TTL_DONT_CACHE keeps every loaded bundle out of the cache.
    return TTL_DONT_CACHE;
  }
}
