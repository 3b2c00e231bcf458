/*
 * Checks that BatchServerConfigManager.load() turns a @BatchSupport annotation on a class in a
 * library folder into a batch definition. The test copies the compiled Scanned class into a
 * temporary lib tree and points ffy.root.path at the temporary root before loading. It then
 * expects exactly one batch, whose batch and param come from the annotation.
 */
package jp.co.quavebex.ffy.batch;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import jp.co.quavebex.ffy.batch.server.annotation.BatchSupport;
import jp.co.quavebex.ffy.batch.server.gens.FfyBatchServerConfig;
import jp.co.quavebex.ffy.batch.server.manager.config.BatchServerConfigHolder;
import jp.co.quavebex.ffy.batch.server.manager.config.BatchServerConfigManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J30: a class marked @BatchSupport in the annotation-support-library is added to the batches.
 */
public class BatchSupportScanTest {

	@BatchSupport(batch = "scannedBatch", param = "scannedParam")
	public static class Scanned {
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void annotatedClassBecomesBatch() throws Exception {
		// the library "lib" is found as <ffy.root.path>/lib
		String name = Scanned.class.getName().replace('.', '/') + ".class";
		// The copy keeps the package path as folders, e.g.
		// jp/co/quavebex/ffy/batch/BatchSupportScanTest$Scanned.class, the layout a class folder
		// needs.
		File copy = new File(this.tmp.getRoot(), "lib/" + name);
		copy.getParentFile().mkdirs();
		Files.copy(getClass().getClassLoader().getResourceAsStream(name), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// This is set before load() and is never cleared here, so later tests in the same JVM
		// still see this root.
		System.setProperty("ffy.root.path", this.tmp.getRoot().getAbsolutePath());

		new BatchServerConfigManager().load();

		List<FfyBatchServerConfig.Batchs.Batch> batchs = BatchServerConfigHolder.getInstance().getFfyBatchServerConfig().getBatchs().getBatch();
		assertEquals(1, batchs.size());
		assertEquals("scannedBatch", batchs.get(0).getBatch());
		assertEquals("scannedParam", batchs.get(0).getParam());
	}
}
