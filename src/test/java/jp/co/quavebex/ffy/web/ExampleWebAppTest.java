/*
 * Starts the example web application once per class in an embedded Jetty server and checks its
 * pages over real HTTP. Requests go through request, which posts a form or raw body with an
 * optional cookie and never follows redirects; read asserts a 200 and decodes the body as UTF-8.
 * Tests that need a session use visit, which sends and keeps the cookie in an instance field, so
 * one test's requests share a session while separate tests do not. The tests cover the entry
 * form's events, the token filter, session cleanup, XML, download, template and upload output.
 */
package jp.co.quavebex.ffy.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the example webapp (example/web) in Jetty, deployed as a directory, and drives it over HTTP.
 */
public class ExampleWebAppTest {

	/**
	 * Shared by all tests; base is set only after start, since the port is known only once the
	 * connector is bound.
	 */
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server();
		// No port is set, so the connector binds a free one on localhost.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		server.addConnector(connector);
		// the JSP engine starts through its ServletContainerInitializer
		Configuration.ClassList.setServerDefault(server).addBefore(JettyWebXmlConfiguration.class.getName(),
				AnnotationConfiguration.class.getName());
		// The webapp is served from its unpacked directory at the root context, so the paths below
		// start at /.
		WebAppContext webapp = new WebAppContext(new File("example/web/webapp").getAbsolutePath(), "/");
		// The webapp loads ffy itself, child first, with the example's config ahead of the tests'
		// ffy_settings (target/test-classes also holds the example's classes).
		webapp.setExtraClasspath(new File("example/web/config").getAbsolutePath() + ";"
				+ new File("target/classes").getAbsolutePath() + ";" + new File("target/test-classes").getAbsolutePath());
		server.setHandler(webapp);
		server.start();
		base = "http://localhost:" + connector.getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Form shortcut: UTF-8 bytes, the connection's default content type and no cookie; a null form
	 * sends no body.
	 */
	private static HttpURLConnection request(String path, String form) throws IOException {
		return request(path, form == null ? null : form.getBytes("UTF-8"), null, null);
	}

	private static HttpURLConnection request(String path, byte[] body, String type, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Redirects are not followed, so clearRedirects can see the 302 and its Location header.
		c.setInstanceFollowRedirects(false);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (type != null) {
			c.setRequestProperty("Content-Type", type);
		}
		// Writing a body turns the request into a POST; without one it stays a GET.
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body);
		}
		return c;
	}

	private static String page(String path, String form) throws IOException {
		return read(request(path, form));
	}

	/**
	 * Fails unless the status is 200, then reads until no more bytes come; the body is decoded as
	 * UTF-8 whatever the response declares.
	 */
	private static String read(HttpURLConnection c) throws IOException {
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	@Test
	public void confirmShowsPostedValuesThroughTags() throws IOException {
		// The name carries an encoded <b>, which must come back HTML-escaped; two fruits give two
		// list items. Age 25 shows adult and plan gold the gold text; the second request, with age
		// 7, no fruits and basic, checks the other branch of each.
		String page = page("/entry.do", "event=confirm&name=Ann+%3Cb%3E&age=25&fruits=apple&fruits=banana&plan=gold");
		assertTrue(page, page.contains("Name: Ann &lt;b&gt;</p>"));
		assertTrue(page, page.contains("(adult)"));
		assertTrue(page, page.contains("<li>apple</li><li>banana</li>"));
		assertTrue(page, page.contains("Gold plan"));
		assertFalse(page, page.contains("(minor)") || page.contains("No fruit") || page.contains("Basic plan"));

		page = page("/entry.do", "event=confirm&name=Bob&age=7&plan=basic");
		assertTrue(page, page.contains("(minor)") && page.contains("No fruit") && page.contains("Basic plan"));
		assertFalse(page, page.contains("(adult)") || page.contains("<li>") || page.contains("Gold plan"));
	}

	@Test
	public void checkReshowsFormWithMessage() throws IOException {
		// An empty name fails the check: the form comes back with the message, a script focusing
		// the name field, and the posted age, checkbox and radio kept, checked only where they
		// were sent.
		String page = page("/entry.do", "event=confirm&name=&age=12&fruits=apple&plan=gold");
		assertTrue(page, page.contains("Name is required.<br>"));
		assertTrue(page, page.contains("getElementById('name')"));
		assertTrue(page, page.contains("<input type=\"text\" name=\"age\" id=\"age\" value=\"12\">"));
		assertTrue(page, page.contains("id=\"apple\" value=\"apple\" checked=\"checked\">"));
		assertTrue(page, page.contains("id=\"banana\" value=\"banana\"><label"));
		assertTrue(page, page.contains("id=\"gold\" value=\"gold\" checked=\"checked\">"));
		assertTrue(page, page.contains("id=\"basic\" value=\"basic\"><label"));

		// no event: init shows the empty form, without a message
		page = page("/entry.do", null);
		assertTrue(page, page.contains("<input type=\"text\" name=\"name\" id=\"name\">"));
		assertFalse(page, page.contains("required") || page.contains("checked"));
	}

	@Test
	public void clearRedirects() throws IOException {
		// The clear event answers with a redirect to the entry page's absolute URL.
		HttpURLConnection c = request("/entry.do", "event=clear");
		assertEquals(302, c.getResponseCode());
		assertEquals(base + "/entry.do", c.getHeaderField("Location"));
	}

	@Test
	public void unknownPathGives404() throws IOException {
		assertEquals(404, request("/nosuch.do", null).getResponseCode());
	}

	@Test
	public void exceptionReachesExceptionFilter() throws IOException {
		// an event with no method throws from the action; the filter forwards to the error page
		String page = page("/entry.do", "event=nosuch");
		assertTrue(page, page.contains("Error: ") && page.contains("nosuch"));
		// a check method is no event of its own
		page = page("/entry.do", "event=confirmCheck&name=Ann");
		assertTrue(page, page.contains("Error: ") && page.contains("confirmCheck"));
	}

	/** The session cookie of one test's requests, as a browser keeps it (JUnit makes an instance per test). */
	private String cookie;

	/**
	 * Sends the kept cookie and, when the response sets one, keeps only its name=value part before
	 * the first semicolon. Every page must still be a 200, since read checks it.
	 */
	private String visit(String path, String form) throws IOException {
		HttpURLConnection c = request(path, form == null ? null : form.getBytes("UTF-8"), null, cookie);
		String page = read(c);
		String set = c.getHeaderField("Set-Cookie");
		if (set != null) {
			cookie = set.substring(0, set.indexOf(';'));
		}
		return page;
	}

	/**
	 * Pulls the hidden token value from a page; a page without one fails the test.
	 */
	private static String token(String page) {
		Matcher m = Pattern.compile("name=\"token\" value=\"(\\w+)\"").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	@Test
	public void oldTokenIsRefusedAndLastPageShownAgain() throws IOException {
		visit("/entry.do", null); // the page starts the session, before any token
		// Each confirm page carries a fresh token; the second request sends the first one and gets
		// the current one back.
		String first = token(visit("/entry.do", "event=confirm&name=&age=12"));
		String now = token(visit("/entry.do", "event=confirm&name=&age=14&token=" + first));
		// Standard output is captured around the refused request alone, so only that request's log
		// lines are counted.
		PrintStream saved = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true, "UTF-8"));
		String page;
		try {
			// the old page's form, sent again
			page = visit("/entry.do", "event=confirm&name=&age=15&token=" + first);
		} finally {
			System.setOut(saved);
		}
		// refused: the last page again, with the values it was shown for and the current token
		assertTrue(page, page.contains("id=\"age\" value=\"14\">") && !page.contains("required"));
		assertEquals(now, token(page));
		// checkboxes, radios and buttons keep their own values
		assertTrue(page, page.contains("id=\"banana\" value=\"banana\">") && page.contains("id=\"gold\" value=\"gold\">")
				&& page.contains("name=\"event\" value=\"clear\">"));
		// the token filter's two lines carry the session id
		String id = cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf('.'));
		// The session id is the cookie value between the equals sign and its first dot; exactly
		// two captured lines must each name it with the token filter's class.
		String[] lines = log.toString("UTF-8").split(System.lineSeparator());
		assertEquals(log.toString("UTF-8"), 2, lines.length);
		for (String line : lines) {
			assertTrue(line, line.contains("[" + id + "] ERROR jp.co.quavebex.ffy.web.filter.request.TokenCheckRequestFilter"));
		}
		// refused again: the refused request was the last one
		page = visit("/entry.do", "event=confirm&name=&age=16&token=" + first);
		// Age 15 comes from the first refused request, so a refusal itself becomes the last page:
		// the page shown now is the one for age 15, not 14.
		assertTrue(page, page.contains("id=\"age\" value=\"15\">"));
		// the next page shows its own values again
		page = visit("/entry.do", null);
		assertTrue(page, page.contains("<input type=\"text\" name=\"age\" id=\"age\">"));
	}

	@Test
	public void confirmedNameIsRestoredOnceAndCleanedByAnotherForm() throws IOException {
		visit("/entry.do", null);
		visit("/entry.do", "event=confirm&name=Ann&age=30");
		// After a confirm with name Ann, the next entry page fills the field and shows the last
		// confirmed name; the page after that leaves the field empty but still shows the name, and
		// a visit to the upload form removes it.
		String page = visit("/entry.do", null);
		assertTrue(page, page.contains("id=\"name\" value=\"Ann\">") && page.contains("Last confirmed: Ann"));
		page = visit("/entry.do", null);
		assertTrue(page, page.contains("id=\"name\">") && page.contains("Last confirmed: Ann"));
		visit("/upload.do", null);
		page = visit("/entry.do", null);
		assertFalse(page, page.contains("Last confirmed"));
	}

	@Test
	public void xmlCarriesFormAndMessages() throws IOException {
		// XML of the bound form: the escaped name, the age and each fruit as a value element, an
		// empty plan value, and no messages when the check passes; an empty name adds the required
		// message with the field as target.
		String xml = page("/entry.do", "event=xml&name=Ann+%3Cb%3E&age=30&fruits=apple&fruits=banana");
		assertTrue(xml, xml.startsWith("<?xml ") && xml.contains("?><bean id=\"entryForm\" class=\"jp.co.quavebex.ffy.example.web.EntryForm\">"));
		assertTrue(xml, xml.contains("<name><value>Ann &lt;b&gt;</value></name>") && xml.contains("<age><value>30</value></age>")
				&& xml.contains("<fruits><value>apple</value><value>banana</value></fruits>")
				&& xml.contains("<plan><value></value></plan>"));
		assertFalse(xml, xml.contains("<messages>") || xml.contains("<id>"));

		xml = page("/entry.do", "event=xml&name=");
		assertTrue(xml, xml.contains("<messages><message id=\"required\" targetId=\"name\">Name is required.</message></messages>"));
	}

	@Test
	public void downloadSendsBytesWithHeaders() throws IOException {
		// The download event writes CSV bytes with download headers; read still applies, since the
		// status is 200.
		HttpURLConnection c = request("/entry.do", "event=download&name=Ann&age=30");
		assertEquals("Ann,30\r\n", read(c));
		assertEquals("text/csv", c.getContentType());
		assertEquals("attachment; filename=entry.csv", c.getHeaderField("Content-Disposition"));
		assertEquals("0", c.getHeaderField("Expires"));
		assertEquals("must-revalidate, post-check=0,pre-check=0", c.getHeaderField("Cache-Control"));
		assertEquals("private", c.getHeaderField("Pragma"));
	}

	@Test
	public void downloadIsNotTheLastPageAndKeepsToken() throws IOException {
		visit("/entry.do", null);
		// A download between two confirms neither becomes the page shown on refusal nor uses up
		// the token: token 0 is refused with the age-5 page, while the earlier token still works.
		String token = token(visit("/entry.do", "event=confirm&name=&age=5"));
		assertEquals("Ann,30\r\n", visit("/entry.do", "event=download&name=Ann&age=30&token=" + token));
		String page = visit("/entry.do", "event=confirm&name=Bob&age=30&token=0");
		assertTrue(page, page.contains("id=\"age\" value=\"5\">"));
		assertTrue(visit("/entry.do", "event=confirm&name=Bob&age=30&token=" + token).contains("Name: Bob"));
	}

	@Test
	public void templatePageEscapesValues() throws IOException {
		// The & is sent as %26 so it stays in the name value, and it must come back as &amp;; the
		// template page is served as UTF-8 HTML.
		HttpURLConnection c = request("/entry.do", "event=page&name=Ann+%3Cb%3E%26&age=30");
		String page = read(c);
		assertEquals("text/html;charset=utf-8", c.getContentType());
		assertTrue(page, page.contains("<p>Name: Ann &lt;b&gt;&amp;</p>") && page.contains("<p>Age: 30</p>"));
	}

	/** Posts the upload form as a browser does: a mixed-case boundary and no charset. */
	private static String upload(String comment, String fileName, byte[] content) throws IOException {
		// Parts are split by -- plus the boundary and CRLF, and the body ends with the boundary
		// followed by --; the file's raw bytes sit between its part headers and that closing line.
		String b = "----FormBoundaryAbC123";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"event\"\r\n\r\nupload\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"comment\"\r\n\r\n" + comment + "\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(content);
		body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		// No cookie is sent, so each upload runs in a new session.
		return read(request("/upload.do", body.toByteArray(), "multipart/form-data; boundary=" + b, null));
	}

	@Test
	public void uploadBindsTextAndFile() throws IOException {
		PrintStream saved = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Only the upload runs with standard error redirected; restoring it in finally keeps later
		// output normal even when the request fails.
		System.setErr(new PrintStream(err, true, "UTF-8"));
		String page;
		try {
			page = upload("line 1\r\nline <2>", "hello.txt", "hello\r\nworld".getBytes("UTF-8"));
		} finally {
			System.setErr(saved);
		}
		// nothing posted is written out
		assertFalse(err.toString("UTF-8"), err.toString("UTF-8").contains("hello"));
		// 12 bytes is the length of "hello\r\nworld"; CR LF in the comment and the file survive,
		// and the comment's angle brackets are escaped.
		assertTrue(page, page.contains("File: hello.txt (12 bytes)") && page.contains("<pre>hello\r\nworld</pre>")
				&& page.contains("<pre>line 1\r\nline &lt;2&gt;</pre>"));
	}

	@Test
	public void uploadOverMaxSizeIsRefused() throws IOException {
		// 1024 bytes is accepted and 1025 refused, so the limit is inclusive at 1024; a refused
		// file shows a message and no size line.
		assertTrue(upload("", "max.bin", new byte[1024]).contains("(1024 bytes)"));
		String page = upload("", "big.bin", new byte[1025]);
		assertTrue(page, page.contains("big.bin is too large.") && !page.contains("bytes)"));
	}
}
