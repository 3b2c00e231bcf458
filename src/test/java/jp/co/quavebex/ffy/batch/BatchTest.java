package jp.co.quavebex.ffy.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import jp.co.quavebex.ffy.batch.client.BatchExecutor;
import jp.co.quavebex.ffy.batch.client.support.BatchClientSupport;
import jp.co.quavebex.ffy.batch.server.BatchServerExecutor;
import jp.co.quavebex.ffy.batch.server.process.BatchServerProcessorImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The batch server runs in its own JVM (it ends with System.exit) on its fixed port 8999, with
 * the example's conf dir first on the classpath; the client talks to it from this JVM (its
 * config and object come from the shared test resources) or from a JVM of its own.
 */
public class BatchTest {

	private static final File CONF = new File("example/batch/conf");

	private static final BatchClientSupport client = new BatchClientSupport();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process server;

	@Before
	public void startServer() throws Exception {
		for (int i = 0; ; i++) {
			try (ServerSocket s = new ServerSocket(8999)) {
				break;
			} catch (BindException e) {
				assertTrue("port 8999 stays in use", i < 100);
				Thread.sleep(100);
			}
		}
		File log = tmp.newFile("server.log");
		this.server = java(BatchServerExecutor.class, log);
		while (!read(log).contains("started server.")) {
			assertTrue("server ended: " + read(log), this.server.isAlive());
			Thread.sleep(100);
		}
	}

	@After
	public void stopServer() throws InterruptedException {
		this.server.destroyForcibly().waitFor();
	}

	/** J30: the server runs the configured batch with the client's k=v parameters. */
	@Test(timeout = 30000)
	public void serverRunsConfiguredBatchWithParameters() throws Throwable {
		// each "." in the value, a run of them too, survives the dot-separated wire format
		File f = new File(this.tmp.getRoot(), "out.txt");
		assertEquals(0, client.doProcess(start(f, "text=hello... world", "lines=2")));
		assertEquals("hello... world\nhello... world\n", read(f));
	}

	/** J31: BatchExecutor ends with the batch's result as its exit code. */
	@Test(timeout = 30000)
	public void executorExitsWithBatchResult() throws Exception {
		File f = new File(this.tmp.getRoot(), "out");
		Process p = java(BatchExecutor.class, this.tmp.newFile("client.log"), start(f, "text=hi"));
		assertEquals(0, p.waitFor());
		assertEquals("hi\n", read(f));
	}

	@Test(timeout = 30000)
	public void batchNotAllowingMultipleIsRefusedWhileItRuns() throws Throwable {
		File f = new File(this.tmp.getRoot(), "out");
		BlockingQueue<Integer> result = new ArrayBlockingQueue<Integer>(1);
		client.doUnsyncProcess(start(f, "lines=10", "interval=200"), result::add);
		awaitFile(f);
		assertEquals(1, client.doProcess(start(this.tmp.newFile())));
		assertEquals(0, (int) result.take());
		// once ended it has left the pool and starts again
		assertEquals(0, client.doProcess(start(f)));
	}

	@Test(timeout = 30000)
	public void batchExceptionCodeIsPassedBack() throws Throwable {
		assertEquals(BatchServerExecutor.APPLICATION_EXCEPTION, client.doProcess(start(new File(this.tmp.getRoot(), "no/such.txt"))));
	}

	@Test(timeout = 30000)
	public void unknownBatchCanBeNeitherStartedNorStopped() throws Throwable {
		assertEquals(1, client.doProcess(new String[] {"start", "noSuchBatch"}));
		assertEquals(1, client.doProcess(new String[] {"stop", "noSuchBatch"}));
	}

	@Test(timeout = 30000)
	public void stopRepliesAndCancelsTheRunningBatch() throws Throwable {
		File f = new File(this.tmp.getRoot(), "out");
		BlockingQueue<Integer> result = new ArrayBlockingQueue<Integer>(1);
		client.doUnsyncProcess(start(f, "lines=100", "interval=100"), result::add);
		awaitFile(f);
		assertEquals(0, client.doProcess(new String[] {"stop", "writeFile"}));
		assertEquals(BatchServerProcessorImpl.CANCEL, (int) result.take());
	}

	@Test(timeout = 30000)
	public void shutdownRepliesAndEndsTheServer() throws Throwable {
		assertEquals(0, client.doProcess(new String[] {"shutdown", "server"}));
		assertEquals(0, this.server.waitFor());
	}

	@Test(timeout = 30000)
	public void clientThatResetsItsConnectionDoesNotEndTheServer() throws Throwable {
		// the request fails and its reply cannot be written
		try (Socket s = new Socket("localhost", 8999)) {
			s.setSoLinger(true, 0);
		}
		File f = new File(this.tmp.getRoot(), "out");
		assertEquals(0, client.doProcess(start(f)));
	}

	private static String[] start(File file, String... params) {
		List<String> args = new ArrayList<String>(Arrays.asList("start", "writeFile", "file=" + file));
		args.addAll(Arrays.asList(params));
		return args.toArray(new String[args.size()]);
	}

	private static Process java(Class<?> main, File out, String... args) throws IOException {
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", CONF.getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path"), main.getName()));
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
	}

	private static void awaitFile(File f) throws InterruptedException {
		while (f.length() == 0) {
			Thread.sleep(50);
		}
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
