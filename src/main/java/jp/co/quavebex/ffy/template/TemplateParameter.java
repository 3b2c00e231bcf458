/*
 * Holds named template values in a HashMap: add replaces an existing key, and keys and values may
 * be null as HashMap allows. Only this package and subclasses can create one.
 */
package jp.co.quavebex.ffy.template;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * テンプレートパラメタ管理。
 *
 */
public class TemplateParameter implements Serializable {

	private static final long serialVersionUID = 1;

	private Map<String, Object> parameter = new HashMap<String, Object>();

	/**
	 * コンストラクタ。
	 */
	protected TemplateParameter() {
	}

	public void add(String key, Object param) {
		this.parameter.put(key, param);
	}

	public void addAll(Map<String, Object> params) {
		this.parameter.putAll(params);
	}

	public void remove(String key) {
		this.parameter.remove(key);
	}

	public Object get(String key) {
		return this.parameter.get(key);
	}

	/**
	 * Returns a snapshot array, so later adds or removes do not change it.
	 */
	public String[] getKeys() {
		Set<String> set = this.parameter.keySet();
		return set.toArray(new String[set.size()]);
	}

	public boolean contains(String key) {
		return this.parameter.containsKey(key);
	}
}
