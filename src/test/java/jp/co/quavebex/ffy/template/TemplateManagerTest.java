/*
 * Exercises the template engine end to end. Each test builds a TemplateParameter from
 * TemplateManager.getDefaultParameter, adds named values, and renders a template through the merge
 * helper, which looks it up by a configuration id and a file name and compares the decoded bytes
 * with an expected string. The ids "text", "strict" and "work" differ in output encoding and in
 * whether an unresolved value stops the merge, so one file can give different results under two
 * ids. FfyInitializer must run before any lookup, which the class-level setup does. One test
 * drives IncludeIndication against a local HTTP server, and the last checks that a template's
 * first read is kept.
 */
package jp.co.quavebex.ffy.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.template.exception.TemplateException;
import jp.co.quavebex.ffy.template.indication.IncludeIndication;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class TemplateManagerTest {

	/**
	 * Bean handed to templates as "user": a getter, a method taking an argument and a method
	 * returning the same object let a template reach a property, a call with an argument and a
	 * chain of calls.
	 */
	public static class User {
		public String getName() {
			return "Taro";
		}

		public String greet(String s) {
			return "hi " + s;
		}

		public User getSelf() {
			return this;
		}
	}

	@BeforeClass
	public static void init() {
		// Runs once for the class with the current directory as root, before any template lookup
		// in these tests.
		FfyInitializer.initialize(".");
	}

	/**
	 * Renders into memory and decodes with the given charset, which must match the id's output
	 * encoding, or non-ASCII output such as the Japanese in the first test comes back garbled.
	 */
	private static String merge(String id, String file, String encode, TemplateParameter p) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TemplateManager.getTemplate(id, file).merge(out, p);
		return out.toString(encode);
	}

	@Test
	public void mergeRendersTemplateFile() throws Exception {
		// LinkedHashMap keeps insertion order, so the entries print as k1=v1,k2=v2 in a fixed
		// order.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("k1", "v1");
		map.put("k2", "v2");
		TemplateParameter p = TemplateManager.getDefaultParameter();
		p.add("x", 5);
		p.add("user", new User());
		p.add("list", Arrays.asList("a", "b"));
		p.add("map", map);
		// "text" writes Shift_JIS (out-encode)
		assertEquals("5 Taro 5 hi a $5 日本語\nafter\nmid\na1,b2,\nk1=v1,k2=v2,\nTaro\npart Taro\n\n",
				merge("text", "main.tpl", "Shift_JIS", p));
	}

	@Test
	public void ifChainTakesEachBranchWithNestedIf() throws Exception {
		TemplateParameter p = TemplateManager.getDefaultParameter();
		// Four numbers reach every branch: 9 and 7 both take the first branch, where a nested if
		// tells them apart (big! and big.), 3 gives mid and 0 gives small.
		p.add("nums", Arrays.asList(9, 7, 3, 0));
		assertEquals("big!;big.;mid;small;\n", merge("strict", "branch.tpl", "UTF-8", p));
	}

	@Test
	public void chainedMethodsAndBracketsInIndications() throws Exception {
		TemplateParameter p = TemplateManager.getDefaultParameter();
		p.add("x", 5);
		p.add("user", new User());
		// a call after a property or a call, an else body with brackets, a call and groups in a condition
		assertEquals("Taro hi a hi b\na[0] ok\n", merge("strict", "chain.tpl", "UTF-8", p));
	}

	@Test
	public void includeUrlDecodesWithContentTypeCharset() throws Exception {
		// Port 0 lets the system pick a free port; the handler answers every path with Shift_JIS
		// bytes and names that charset in Content-Type.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] b = "日本語".getBytes("Shift_JIS");
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=Shift_JIS");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		try {
			StringWriter w = new StringWriter();
			// The expected text is non-ASCII, so the assertion holds only if the include decodes
			// the body with the charset from the response header.
			new IncludeIndication().execute("include", "http://127.0.0.1:" + server.getAddress().getPort() + "/", "", null, w);
			assertEquals("日本語", w.toString());
		} finally {
			// stop(0) shuts the server down at once and runs even when the assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void badValueInIndicationFollowsErrorOnStop() throws Exception {
		TemplateParameter p = TemplateManager.getDefaultParameter();
		// Under "text" an unresolved value is written inline as an error marker and rendering goes
		// on; under "strict" the same file throws.
		assertEquals("a[ERR:$no.name]b\n", merge("text", "bad.tpl", "UTF-8", p));
		try {
			merge("strict", "bad.tpl", "UTF-8", p);
			fail();
		} catch (TemplateException e) {
			// error-on-stop defaults to true
		}
	}

	@Test
	public void missingIdOrMalformedIndicationFails() throws Exception {
		try {
			TemplateManager.getTemplate("nosuch", "main.tpl");
			fail();
		} catch (BaseRuntimeException e) {
			// 0033E
		}
		TemplateParameter p = TemplateManager.getDefaultParameter();
		p.add("list", Arrays.asList("a"));
		try {
			// an indication error stops even with error-on-stop false
			merge("text", "badfor.tpl", "UTF-8", p);
			fail();
		} catch (TemplateException e) {
			// 0031E
		}
	}

	@Test
	public void cachedTemplateKeepsFirstRead() throws Exception {
		// The "work" id reads cached.tpl from here; after the file is rewritten to "two", the
		// second merge must still give the first content.
		File f = new File("target/cached.tpl");
		write(f, "one");
		TemplateParameter p = TemplateManager.getDefaultParameter();
		assertEquals("one\n", merge("work", "cached.tpl", "UTF-8", p));
		write(f, "two");
		assertEquals("one\n", merge("work", "cached.tpl", "UTF-8", p));
	}

	/**
	 * Overwrites the file as UTF-8 and closes it even when the write fails.
	 */
	private static void write(File f, String s) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(s.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
