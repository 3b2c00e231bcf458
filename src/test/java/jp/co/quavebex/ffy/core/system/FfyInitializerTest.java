/*
 * Checks that FfyInitializer.initialize loads the objects named by the settings for the default
 * locale. With the default locale switched to xx, the settings it selects name a missing objects
 * file, which must raise BaseRuntimeException. The finally block restores the locale for other
 * tests.
 */
package jp.co.quavebex.ffy.core.system;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;

import org.junit.Test;

public class FfyInitializerTest {

	@Test
	public void initializeLoadsObjectsDefinedInSettings() {
		FfyInitializer.initialize(".");
		assertTrue(ObjectUtil.createObject("startList") instanceof ArrayList);
	}

	@Test
	public void missingNamedFileFails() {
		// ffy_settings_xx names an objects file that does not exist
		Locale saved = Locale.getDefault();
		Locale.setDefault(new Locale("xx"));
		try {
			FfyInitializer.initialize(".");
			fail();
		} catch (BaseRuntimeException e) {
			// expected
		} finally {
			Locale.setDefault(saved);
		}
	}
}
