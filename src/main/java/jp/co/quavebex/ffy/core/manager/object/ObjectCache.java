/*
 * Process-wide store of object instances keyed by id. Its map exists only between startTransaction
 * and endTransaction, and any get, put, remove, clear or containsKey outside that window throws
 * NullPointerException.
 */
package jp.co.quavebex.ffy.core.manager.object;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.cache.ICache;

public class ObjectCache implements ICache {
	private static final ObjectCache cache = new ObjectCache();
	private Map<String, Object> cacheMap = null;

	private ObjectCache() {

	}

	public static ICache getInstance() {
		return cache;
	}

	/**
	 * Installs a new empty map, dropping any entries already held.
	 */
	public void startTransaction() {
		cacheMap = Collections
				.synchronizedMap(new HashMap<String, Object>());
	}

	public void endTransaction() {
		cacheMap.clear();
		cacheMap = null;
	}

	public Object get(String key) {
		return cacheMap.get(key);
	}

	public void put(String key, Object o) {
		cacheMap.put(key, o);
	}

	public void remove(String key) {
		cacheMap.remove(key);
	}

	public void removeAll() {
		cacheMap.clear();
	}

	public boolean containsKey(String key) {
		return cacheMap.containsKey(key);
	}
}
