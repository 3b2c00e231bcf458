/*
 * Checks that WebConfigManager.load finds a class carrying @ActionSupport under
 * <ffy.root.path>/WEB-INF/lib and turns its annotation values into the only action of the loaded
 * configuration. The test copies Scanned's compiled class into a temporary root under its package
 * path, points the system property at that root, loads, and reads the result back from
 * WebConfigHolder.
 */
package jp.co.quavebex.ffy.web.manager.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import jp.co.quavebex.ffy.web.annotation.ActionSupport;
import jp.co.quavebex.ffy.web.gens.FfyWebConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J20: a class marked @ActionSupport in the annotation-support-library is added to the actions.
 */
public class ActionSupportScanTest {

	@ActionSupport(action = "scannedAction", path = "/scanned", form = "scannedForm")
	public static class Scanned {
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void annotatedClassBecomesAction() throws Exception {
		// the library "lib" is found as <ffy.root.path>/WEB-INF/lib
		String name = Scanned.class.getName().replace('.', '/') + ".class";
		// The class file sits under its package directories, as a compiled class would inside the
		// library directory.
		File copy = new File(this.tmp.getRoot(), "WEB-INF/lib/" + name);
		copy.getParentFile().mkdirs();
		// The class bytes come from the test classpath as a resource under the same path.
		Files.copy(getClass().getClassLoader().getResourceAsStream(name), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("ffy.root.path", this.tmp.getRoot().getAbsolutePath());

		new WebConfigManager().load();

		List<FfyWebConfig.Actions.Action> actions = WebConfigHolder.getInstance().getFfyWebConfig().getActions().getAction();
		// One action means the scan added this class and nothing else was configured under the
		// temporary root.
		assertEquals(1, actions.size());
		assertEquals("/scanned", actions.get(0).getPath());
		assertEquals("scannedAction", actions.get(0).getAction());
		assertEquals("scannedForm", actions.get(0).getForm());
	}
}
