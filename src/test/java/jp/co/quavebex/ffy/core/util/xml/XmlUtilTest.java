/*
 * Checks XmlUtil.parseXml, which reads a stream into a tree of ElementBean nodes. Each node has a
 * tag name, attributes as Properties, child elements and a text value. Namespaced tags are named
 * in {uri}local form, and an element without attributes has null attributes. Malformed input fails
 * with message id 0012E.
 */
package jp.co.quavebex.ffy.core.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.List;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;

import org.junit.Test;

public class XmlUtilTest {

	private static ElementBean parse(String xml) throws Exception {
		// The bytes are UTF-8 to match the declaration, so the Japanese text values decode
		// correctly.
		return XmlUtil.parseXml(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void parsesTreeWithAttributesAndText() throws Exception {
		ElementBean root = parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<c:conf xmlns:c=\"http://example/c\"><item id=\"a\" kind=\"x\">一</item><item id=\"b\">二</item><other/></c:conf>");
		assertEquals("{http://example/c}conf", root.getTagName());
		// The xmlns declaration is not reported as an attribute, and with no other attributes the
		// result is null, not empty.
		assertNull(root.getAttributes());
		assertEquals(3, root.getChildElementBean().size());
		// Unprefixed item elements are found by their bare name, and other is skipped.
		List<ElementBean> items = root.findChildElementBeanByTagName("item");
		assertEquals(2, items.size());
		assertEquals("a", items.get(0).getAttributes().getProperty("id"));
		assertEquals("x", items.get(0).getAttributes().getProperty("kind"));
		assertEquals("一", items.get(0).getValue());
		assertEquals("二", items.get(1).getValue());
	}

	@Test
	public void textWithAnEntityIsKeptWhole() throws Exception {
		// A parser may deliver text around an entity in several pieces; the value must join them
		// into one string.
		assertEquals("a & b", parse("<v>a &amp; b</v>").getValue());
	}

	@Test
	public void brokenXmlGives0012E() throws Exception {
		try {
			parse("<a><b></a>");
			fail();
		} catch (BaseRuntimeException e) {
			assertEquals("0012E", e.getMessageInfo().getMessageId());
		}
	}
}
