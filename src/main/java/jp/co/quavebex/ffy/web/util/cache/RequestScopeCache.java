package jp.co.quavebex.ffy.web.util.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jp.co.quavebex.ffy.core.util.cache.ICache;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;

/**
 * リクエストスコープの処理内データを一時的に保持するキャッシュクラスです。
 */
public class RequestScopeCache implements ICache {

	/** RequestScopeCacheのインスタンスを格納するMap */
	private static final Map<HttpServletRequest, RequestScopeCache> instanceMap = Collections.synchronizedMap(new HashMap<HttpServletRequest, RequestScopeCache>());
	
	/**
	 * コンストラクタです。
	 */
	private RequestScopeCache(HttpServletRequest request) {
		this.request = request;
	}
	
	/**
	 * {@link ICache}インターフェースを実装したRequestScopeCacheクラスのインスタンスを返します。
	 * @param request HTTPリクエストオブジェクト
	 * @return RequestScopeCacheクラスのインスタンス
	 */
	public static ICache getInstance(HttpServletRequest request) {
		// HttpRequestオブジェクトが無い場合は処理を終了
		if (request == null) {
			// A null request is rejected before it can become a key in the shared instance map.
			throw new WebRuntimeException(MessageUtil.getMessage("0013E"));
		}
		
		// One instance per request object: repeated calls with the same request return the same
		// cache until endTransaction removes it.
		if (instanceMap.containsKey(request)) {
			// インスタンスのキャッシュから取得する
			return instanceMap.get(request);
		}
		
		// Registering the new instance lets later calls for this request share its entries.
		RequestScopeCache cache = new RequestScopeCache(request);
		instanceMap.put(request, cache);
		return instanceMap.get(request);
	}

	/** HTTPリクエストオブジェクト */
	private HttpServletRequest request = null;

	/** キャッシュの格納Map */
	private Map<String, Object> cacheMap = new HashMap<String, Object>();

	/** startTransactionの入れ子の深さ(同じリクエスト内でアクションからアクションへフォワードした場合) */
	private int depth = 0;

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#startTransaction()
	 */
	@Override
	public void startTransaction() {
		// The outermost start replaces the map, discarding every entry put before it. A nested start
		// (an action forwarded to from another in the same request) keeps the outer entries.
		if (this.depth++ == 0) {
			this.cacheMap = new HashMap<String, Object>();
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#endTransaction()
	 */
	@Override
	public void endTransaction() {
		// A nested end leaves the outer request's cache in place.
		if (--this.depth > 0) {
			return;
		}
		// After this the map is null, so this instance needs startTransaction again before any
		// other use; getInstance for the same request builds a new one.
		this.cacheMap.clear();
		this.cacheMap = null;
		instanceMap.remove(this.request);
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
