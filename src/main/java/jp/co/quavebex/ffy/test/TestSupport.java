/*
 * Test helpers that start the framework from a root directory and fill an object's properties. The
 * values are instances made by ObjectUtil.createObject, looked up by property name or by an
 * explicit id.
 */
package jp.co.quavebex.ffy.test;

import java.lang.reflect.Method;
import java.util.List;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

public class TestSupport {

	public static void initialize(String currentDir) {
		String rootDir = currentDir;
		// A null or empty directory falls back to the current directory ".".
		if (ValidateUtil.isEmpty(rootDir)) {
			rootDir = ".";
		}

		FfyInitializer.initialize(rootDir);
	}

	public static void bindProperties(Object o) {
		if (null == o) {
			return;
		}
		try {
			List<Method> setterList = ReflectionUtil.findSetter(o.getClass());
			// Each setter is handled on its own: a failure is printed and the loop moves on, so
			// one id that cannot be created leaves the other properties bound.
			for (Method m : setterList) {
				try {
					String propertyName = ReflectionUtil.makePropertyName(m.getName());

					Object value = ObjectUtil.createObject(propertyName);
					ReflectionUtil.invokeSetter(o, propertyName, value);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void bindProperty(Object o, String propertyName, String diId) {
		if (null == o || ValidateUtil.isEmpty(propertyName)) {
			return;
		}

		try {
			String id = diId;
			// With no id given, the property name doubles as the id, so property "dao" is filled
			// with the object created for "dao".
			if (ValidateUtil.isEmpty(diId)) {
				id = propertyName;
			}

			Object value = ObjectUtil.createObject(id);
			ReflectionUtil.invokeSetter(o, propertyName, value);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
