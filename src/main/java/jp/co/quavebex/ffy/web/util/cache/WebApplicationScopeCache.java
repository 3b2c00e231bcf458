package jp.co.quavebex.ffy.web.util.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.cache.ICache;

/**
 * WEBアプリケーション全体を共有するデータを保持するクラスです。
 */
public final class WebApplicationScopeCache implements ICache {

	/** WEBアプリケーションスコープキャッシュを持つクラス */
	private static final WebApplicationScopeCache cache = new WebApplicationScopeCache();
	
	/**
	 * コンストラクタです。
	 */
	private WebApplicationScopeCache() {
		// Do Nothing...
	}
	
	/**
	 * {@link ICache}インターフェースを実装したWebApplicationScopeCacheクラスのインスタンスを返します。
	 * @return WEBアプリケーション全体を共有する{@link ICache}を実装したクラス
	 */
	public static ICache getInstance() {
		// Always the same single instance, so every caller in the application shares one map.
		return cache;
	}
	
	/** キャッシュの格納Map */
	private Map<String, Object> cacheMap = Collections.synchronizedMap(new HashMap<String, Object>());

	/** startTransactionを呼んでまだendTransactionを呼んでいない数(WebFacadeごとに1つ) */
	private int users = 0;

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#startTransaction()
	 */
	@Override
	public synchronized void startTransaction() {
		// The first start replaces the shared map; a later one (another servlet) keeps the entries
		// put by every caller.
		if (this.users++ == 0) {
			this.cacheMap = Collections.synchronizedMap(new HashMap<String, Object>());
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#endTransaction()
	 */
	@Override
	public synchronized void endTransaction() {
		// An end while another servlet's start is still open leaves the shared map in place.
		if (--this.users > 0) {
			return;
		}
		// The single instance stays in place but its map becomes null; only startTransaction makes
		// get, put, remove, removeAll and containsKey usable again.
		this.cacheMap.clear();
		this.cacheMap = null;
	}

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#get(java.lang.String)
	 */
	@Override
	public Object get(String key) {
		return this.cacheMap.get(key);
	}

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#put(java.lang.String, java.lang.Object)
	 */
	@Override
	public void put(String key, Object o) {
		this.cacheMap.put(key, o);
	}

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#remove(java.lang.String)
	 */
	@Override
	public void remove(String key) {
		this.cacheMap.remove(key);
	}

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#removeAll()
	 */
	@Override
	public void removeAll() {
		this.cacheMap.clear();
	}

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#containsKey(java.lang.String)
	 */
	@Override
	public boolean containsKey(String key) {
		return this.cacheMap.containsKey(key);
	}
	
}
