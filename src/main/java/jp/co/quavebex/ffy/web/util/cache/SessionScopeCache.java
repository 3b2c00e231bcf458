package jp.co.quavebex.ffy.web.util.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import jp.co.quavebex.ffy.core.util.cache.ICache;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;

/**
 * セッションスコープの処理内データを一時的に保持するキャッシュクラスです。
 */
public class SessionScopeCache implements ICache {

	/** SessionScopeCacheのインスタンスを格納するMap */
	private static final Map<String, SessionScopeCache> instanceMap = Collections.synchronizedMap(new HashMap<String, SessionScopeCache>());
	
	/**
	 * コンストラクタです。
	 */
	private SessionScopeCache(HttpSession session) {
		this.session = session;
	}
	
	/**
	 * {@link ICache}インターフェースを実装したSessionScopeCacheクラスのインスタンスを返します。
	 * @param session セッションオブジェクト
	 * @return SessionScopeCacheクラスのインスタンス
	 */
	public static ICache getInstance(HttpSession session) {
		// セッションオブジェクトが無い場合は処理を終了
		if (session == null) {
			throw new WebRuntimeException(MessageUtil.getMessage("0013E"));
		}
		
		// Keyed by session ID rather than by object, so any HttpSession with the same ID gets the
		// same cache. The check and the put run under the map's lock, so one ID gets one cache.
		synchronized (instanceMap) {
			if (instanceMap.containsKey(session.getId())) {
				// インスタンスのキャッシュから取得する
				return instanceMap.get(session.getId());
			}
			
			SessionScopeCache cache = new SessionScopeCache(session);
			instanceMap.put(session.getId(), cache);
			return instanceMap.get(session.getId());
		}
	}

	/** セッションオブジェクト */
	private HttpSession session = null;

	/** キャッシュの格納Map */
	private Map<String, Object> cacheMap = null;

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#startTransaction()
	 */
	@Override
	public void startTransaction() {
		// The map starts null, so this must run before get, put, remove, removeAll or containsKey.
		this.cacheMap = new HashMap<String, Object>();
	}

	/* (非 Javadoc)
	 * @see jp.co.quavebex.ffy.core.util.cache.ICache#endTransaction()
	 */
	@Override
	public void endTransaction() {
		// The null check lets endTransaction run when startTransaction never did, or run twice.
		if (this.cacheMap != null) {
			this.cacheMap.clear();
			this.cacheMap = null;
		}
		// The instance leaves the shared map either way; the next getInstance for this ID creates
		// a new one with a null map.
		instanceMap.remove(this.session.getId());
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
