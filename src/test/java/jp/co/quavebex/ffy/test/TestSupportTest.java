/*
 * Checks that TestSupport fills a test's setter properties from its container: bindProperties
 * binds by property name, and bindProperty binds "other" from the object named "startList", giving
 * an instance distinct from startList.
 */
package jp.co.quavebex.ffy.test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import java.util.List;

import org.junit.Test;

public class TestSupportTest {

	private List<?> startList;
	private List<?> other;

	public void setStartList(List<?> startList) { this.startList = startList; }
	public void setOther(List<?> other) { this.other = other; }

	@Test
	public void containerObjectsInjectedIntoTheTest() {
		TestSupport.initialize(null);
		TestSupport.bindProperties(this);
		TestSupport.bindProperty(this, "other", "startList");
		assertNotNull(startList);
		assertNotNull(other);
		assertNotSame(startList, other);
	}
}
