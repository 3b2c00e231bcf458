/*
 * Checks that ShutdownHooker.run calls each registered object method. The call for an unknown id
 * must fail without stopping the next, which clears shutdownList. The test relies on the list it
 * fetched being the same instance that the hook clears.
 */
package jp.co.quavebex.ffy.core.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import jp.co.quavebex.ffy.core.util.object.ObjectUtil;

import org.junit.Test;

public class ShutdownHookerTest {

	/** run() is what the hook thread runs at JVM exit. */
	@Test
	public void registeredMethodsRunAndAFailingOneDoesNotStopTheRest() {
		FfyInitializer.initialize(".");
		List<?> list = (List<?>) ObjectUtil.createObject("shutdownList");
		assertEquals(Arrays.asList("open"), list);
		ShutdownHooker.addMethod("noSuchObject", "clear");
		ShutdownHooker.addMethod("shutdownList", "clear");
		new ShutdownHooker().run();
		assertTrue(list.isEmpty());
	}
}
