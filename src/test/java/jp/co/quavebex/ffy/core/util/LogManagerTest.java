/*
 * Checks logging that LogManager.initialize sets up from a named bundle. Loggers are chosen by the
 * longest matching name prefix, each with its own level and handler, and lines carry thread and
 * global resolver parameters. Console output is captured by swapping System.out for a UTF-8
 * buffer, always restored in finally; the stdout helper does the same around a Runnable. The daily
 * file's name includes today's date, and the test deletes it first so only this run's lines are
 * checked.
 */
package jp.co.quavebex.ffy.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Date;

import jp.co.quavebex.ffy.core.util.datetime.DateTimeUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.log.handler.DailyFileLogHandler;
import jp.co.quavebex.ffy.core.util.log.resolver.DefaultLogResolverImpl;

import org.junit.Test;

/**
 * Lives outside the logging package, so %C and %F name this test's own frame.
 */
public class LogManagerTest {

	private static final String NL = System.getProperty("line.separator");

	@Test
	public void logsToConsoleAndDailyFileByClassNamePrefix() throws Exception {
		File file = new File("target/test-log-" + DateTimeUtil.dateToString(new Date(), "yyyyMMdd") + ".log");
		file.delete();
		LogManager.initialize("test_log");
		DefaultLogResolverImpl resolver = (DefaultLogResolverImpl) LogManager.getLogResolver();
		resolver.setThreadParameter("user", "taro");
		resolver.setGrobalParameter("app", "demo");

		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// filter app: INFO and above to the console
			Log log = LogManager.getLog("app.web.Action");
			// Below INFO, so it never reaches the console, which is expected to get exactly two
			// lines.
			log.debug("dropped");
			log.info("hello");
			log.warning("careful");
			// filter app.batch, the longer prefix: WARN and above to the daily file
			Log batch = LogManager.getLog("app.batch.Job");
			batch.info("dropped");
			batch.warning("slow");
			batch.error("failed", new IllegalStateException("boom"));
		} finally {
			System.setOut(saved);
		}

		// The split uses the platform separator because each console line ends with it.
		String[] lines = out.toString("UTF-8").split(NL);
		assertEquals(2, lines.length);
		String where = " " + getClass().getName() + "\\.logsToConsoleAndDailyFileByClassNamePrefix"
				+ " LogManagerTest\\.java:\\d+ taro demo - ";
		String head = "\\d{4}-\\d{2}-\\d{2} \\[" + Thread.currentThread().getName() + "\\] ";
		assertTrue(lines[0], lines[0].matches(head + "INFO " + where + "hello"));
		assertTrue(lines[1], lines[1].matches(head + "WARN " + where + "careful"));

		String written = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// A file line is the level padded to seven characters, e.g. "WARN" plus three spaces and
		// "ERROR" plus two, then a bar and the message. The exception's toString follows on its
		// own line, and startsWith leaves room for the stack trace after it.
		assertTrue(written, written.startsWith("WARN   |slow" + NL + "ERROR  |failed" + NL
				+ "java.lang.IllegalStateException: boom" + NL));
		assertTrue(written.endsWith(NL));
	}

	private static String stdout(Runnable r) throws Exception {
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			r.run();
		} finally {
			System.setOut(saved);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void bundleWithoutResolverStillLogs() throws Exception {
		LogManager.initialize("test_log_noresolver");
		// With no resolver, the line is only the message and a separator.
		assertEquals("kept" + NL, stdout(() -> LogManager.getLog("app.Job").info("kept")));
	}

	@Test
	public void dailyFileInAMissingFolderWritesToStandardOutput() throws Exception {
		DailyFileLogHandler handler = new DailyFileLogHandler();
		handler.setPath("target/missing-log-folder");
		// The lambda formats a line as level plus message plus NL; with the folder missing, that
		// line must go to standard output.
		assertEquals("INFO kept" + NL, stdout(() -> handler.write((l, m, t) -> l + m + NL, "INFO ", "kept", null)));
	}
}
