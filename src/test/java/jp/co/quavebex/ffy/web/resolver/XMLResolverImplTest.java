/*
 * Renders a form through XMLResolverImpl without a servlet container. Dynamic proxies stand in for
 * the action context, the response and the request, all sharing one handler; the resolver writes
 * to a ServletOutputStream that copies every byte into memory, which is then decoded as UTF-8 and
 * searched. CountForm supplies an int array and a String, and the test expects one value element
 * per array entry and one for the plain property.
 */
package jp.co.quavebex.ffy.web.resolver;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.form.IForm;

import org.junit.Test;

/**
 * The form as XML (the example's form has a String array; this one has an int array).
 */
@SuppressWarnings("deprecation")
public class XMLResolverImplTest {

	public static class CountForm implements IForm {
		private static final long serialVersionUID = 1L;
		private String id = "countForm";

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * Returns a new two-element array on each call; the expected XML lists 3 and 4 in this
		 * order.
		 */
		public int[] getCounts() {
			return new int[] {3, 4};
		}

		public String getName() {
			return "Ann";
		}
	}

	@Test
	public void primitiveArrayGivesOneValueEach() throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Only single-byte writes are overridden; every byte lands in the in-memory buffer.
		final ServletOutputStream stream = new ServletOutputStream() {
			public void write(int b) {
				out.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		};
		// the context gives the response, the response the stream; the request has no attributes
		InvocationHandler handler = new InvocationHandler() {
			// getHttpServletResponse returns a new proxy backed by this same handler, so the
			// response's getOutputStream reaches the capturing stream; every other call, on the
			// request as well, returns null.
			public Object invoke(Object proxy, Method m, Object[] args) {
				if ("getHttpServletResponse".equals(m.getName())) {
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpServletResponse.class}, this);
				}
				return "getOutputStream".equals(m.getName()) ? stream : null;
			}
		};
		ClassLoader loader = getClass().getClassLoader();
		IActionContext context = (IActionContext) Proxy.newProxyInstance(loader, new Class<?>[] {IActionContext.class}, handler);
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class<?>[] {HttpServletRequest.class}, handler);
		FfyInitializer.externalInitConverters();

		new XMLResolverImpl().response(null, new CountForm(), context, new RequestAttribute(request), null);
		String xml = out.toString("UTF-8");
		assertTrue(xml, xml.contains("<counts><value>3</value><value>4</value></counts>"));
		assertTrue(xml, xml.contains("<name><value>Ann</value></name>"));
	}
}
