/*
 * Contract for loading object definitions, creating objects by id, and building instances from a
 * class name or a value map.
 */
package jp.co.quavebex.ffy.core.manager.object;

import java.io.InputStream;
import java.util.Map;

public interface ObjectManager {
	public void load(InputStream is);

	public void loadOnStartUp();

	public void clear();

	public Object getObject(String id);

	public Object createObjectFromMap(String className,
			Map<String, Object> values);

	public Object createObjectFromClass(String className);
}
