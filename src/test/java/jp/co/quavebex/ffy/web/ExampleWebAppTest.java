package jp.co.quavebex.ffy.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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

	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		server.addConnector(connector);
		// the JSP engine starts through its ServletContainerInitializer
		Configuration.ClassList.setServerDefault(server).addBefore(JettyWebXmlConfiguration.class.getName(),
				AnnotationConfiguration.class.getName());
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

	private static HttpURLConnection request(String path, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setInstanceFollowRedirects(false);
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		return c;
	}

	private static String page(String path, String form) throws IOException {
		HttpURLConnection c = request(path, form);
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
	}
}
