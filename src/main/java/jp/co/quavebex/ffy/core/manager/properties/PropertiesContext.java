/*
 * Maps ids to properties file names and answers getProperty(id, key) by passing the mapped file
 * name to a PropertiesManager. The single instance is created lazily through ObjectContext.
 * setPropertiesManager must have been called before getProperty, or the lookup throws
 * NullPointerException.
 */
package jp.co.quavebex.ffy.core.manager.properties;

import java.util.HashMap;
import java.util.Map;

import jp.co.quavebex.ffy.core.annotation.AutoInjection;
import jp.co.quavebex.ffy.core.manager.object.ObjectContext;

@AutoInjection(true)
public final class PropertiesContext implements PropertiesContextFacade {

	private PropertiesManager propertiesManager = null;

	private static PropertiesContextFacade propertiesContext = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized final PropertiesContextFacade getInstance() {
		if (propertiesContext == null) {
			propertiesContext = (PropertiesContextFacade) ObjectContext.getInstance()
					.createObjectFromClass(PropertiesContext.class.getName());
		}
		return propertiesContext;
	}

	/*
	 * ファイル名とIDの関連テーブル
	 */
	private Map<String, String> idFileMap = new HashMap<String, String>();

	public String getProperty(String id, String key) {
		// An id never registered through setPropertyFile gives a null file name, which is passed
		// on to the manager unchanged.
		return propertiesManager.getProperty(idFileMap.get(id), key);
	}

	public void setPropertiesManager(PropertiesManager propertiesManager) {
		this.propertiesManager = propertiesManager;
	}

	public void setPropertyFile(String id, String name) {
		// Registering an id again replaces its file name.
		idFileMap.put(id, name);
	}

}
