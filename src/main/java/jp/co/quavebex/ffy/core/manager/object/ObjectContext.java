/*
 * Single shared facade that forwards each call to its own ObjectManagerImpl, whose loaded
 * definitions persist until clear. createObjectAtOnce instead uses a throwaway manager to load one
 * resource and build one object from it.
 */
package jp.co.quavebex.ffy.core.manager.object;

import java.io.InputStream;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.resource.ResourceUtil;

public final class ObjectContext {
	private static final ObjectContext objectContext = new ObjectContext();

	private ObjectManager objectManager = null;

	private ObjectContext() {
		objectManager = new ObjectManagerImpl();
	}

	public static ObjectContext getInstance() {
		return objectContext;
	}

	public final void load(InputStream is) {
		objectManager.load(is);
	}

	public final void loadOnStartUp() {
		objectManager.loadOnStartUp();
	}

	public final void clear() {
		objectManager.clear();
	}

	/**
	 * Goes through getObject, so an id whose definition is cached returns the same stored instance
	 * each time.
	 */
	public final Object createObject(String id) {
		return objectManager.getObject(id);
	}

	public final Object createObjectFromMap(String className,
			Map<String, Object> values) {
		return objectManager.createObjectFromMap(className, values);
	}

	public final Object createObjectFromClass(String className) {
		return objectManager.createObjectFromClass(className);
	}

	public static final Object createObjectAtOnce(String resourceName, String id) {
		InputStream is = null;
		ObjectManager objectManager = new ObjectManagerImpl();
		try {
			is = ResourceUtil.findResource(resourceName);
			objectManager.load(is);
			return objectManager.getObject(id);
		} finally {
			IOUtil.closeQuietly(is);
			// Clearing the throwaway manager also empties the shared ObjectCache, so objects
			// cached through the shared context are rebuilt on their next request.
			objectManager.clear();
		}
	}
}
