package jp.co.quavebex.ffy.core.util.string;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64UtilTest {

	@Test
	public void encodesAndDecodes() throws Exception {
		assertEquals("SGVsbG8=", Base64Util.encode("Hello").trim());
		assertEquals("Hello", Base64Util.decode("SGVsbG8="));
		// MIME style: long output is broken into 76-character lines, and decoding reads them back
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			sb.append("0123456789");
		}
		String encoded = Base64Util.encode(sb.toString());
		assertEquals(76, encoded.split("\r\n")[0].length());
		assertEquals(sb.toString(), Base64Util.decode(encoded));
	}
}
