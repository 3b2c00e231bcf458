/*
 * Checks that MessageUtil places positional arguments into a message text, and that an unknown id
 * falls back to 0000E with the requested id appended.
 */
package jp.co.quavebex.ffy.core.util.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageUtilTest {

	@Test
	public void placesArgsAndGives0000EForUnknownId() {
		assertEquals("0002E:abcをintに変換できません。", MessageUtil.getMessage("0002E", "abc", "int").toString());
		assertEquals("0000E:メッセージが見つかりません。(9999E)", MessageUtil.getMessage("9999E").getMessage());
	}
}
