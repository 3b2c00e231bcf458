/*
 * Drives the object container through FfyInitializer with a temporary root whose WEB-INF/classes
 * holds a copy of ScannedBean. It then checks the objects defined for it: one built from objects
 * XML with every value form, a class found by the annotation scan, and injection by attribute and
 * by method annotations. It also checks JAXB reading of the annotation-support element and
 * property lookup by id. All tests share the single initialization in initialize, so cached
 * objects and the ScannedBean.created count carry across tests.
 */
package jp.co.quavebex.ffy.core.manager.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.bind.JAXBContext;

import jp.co.quavebex.ffy.core.manager.object.gens.AnnotationSupport;
import jp.co.quavebex.ffy.core.manager.properties.PropertiesContext;
import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObjectContainerTest {

	@ClassRule
	public static TemporaryFolder root = new TemporaryFolder();

	/** The root's WEB-INF/classes holds ScannedBean only, for the annotation-support-library scan. */
	@BeforeClass
	public static void initialize() throws Exception {
		Path to = root.getRoot().toPath().resolve("WEB-INF/classes/"
				+ ScannedBean.class.getName().replace('.', '/') + ".class");
		Files.createDirectories(to.getParent());
		// The source is the compiled class on the test classpath, so the scan under the root finds
		// the same bytes.
		Files.copy(Paths.get(ScannedBean.class.getResource("ScannedBean.class").toURI()), to);
		// This must come after the copy, because the scanned bean is expected to be built during
		// this call.
		FfyInitializer.initialize(root.getRoot().getPath());
	}

	@Test
	public void objectBuiltFromObjectsXml() {
		// load-on-startup="true" built and cached it during initialize
		assertTrue(ObjectCache.getInstance().containsKey("sample"));
		SampleBean bean = (SampleBean) ObjectUtil.createObject("sample");
		// constructor params: a literal and a ref to the importing file's own object
		assertEquals("alpha", bean.name);
		assertEquals(Arrays.asList("called"), bean.list);
		assertEquals(3, bean.count);
		assertTrue(bean.ref.isEmpty());
		assertEquals("hello", bean.greeting);
		assertEquals(Arrays.asList("innerItem"), bean.inner);
		assertEquals(Integer.MAX_VALUE, bean.field);
		assertEquals(42, bean.number);
		assertEquals("hello world", bean.external);
		// cache="true": one instance; without it a new one each time
		assertSame(bean, ObjectUtil.createObject("sample"));
		assertNotSame(ObjectUtil.createObject("startList"), ObjectUtil.createObject("startList"));
	}

	@Test
	public void annotatedClassFoundByScanIsBuiltAtStartupAndInjected() {
		// The count is already 1 before any lookup because startup built the bean. The lookup
		// below must return that cached instance, so the count stays 1.
		assertEquals(1, ScannedBean.created);
		ScannedBean bean = (ScannedBean) ObjectUtil.createObject("scannedBean");
		assertEquals(1, ScannedBean.created);
		assertTrue(bean.ready);
		// No object has the id absent, so auto-injection leaves this field null.
		assertNull(bean.absent);
	}

	@Test
	public void injectionByAttributeAndByMethodAnnotations() {
		ManualBean auto = (ManualBean) ObjectUtil.createObject("autoInjected");
		// injection="true" fills every setter whose name is an object id and skips the rest
		assertTrue(auto.startList != null && auto.items == null && auto.name == null && auto.done);

		// Created from the class name alone, the method annotations still apply: items and
		// startList are both filled from the startList object.
		ManualBean manual = (ManualBean) ObjectUtil.createObjectFromClass(ManualBean.class.getName());
		assertTrue(manual.startList != null && manual.items != null && manual.done);

		// Map-based creation sets only the given keys; startList stays null, so annotation
		// injection does not happen on this path.
		ManualBean fromMap = (ManualBean) ObjectUtil.createObjectFromMap(ManualBean.class.getName(),
				Collections.<String, Object>singletonMap("name", "n"));
		assertEquals("n", fromMap.name);
		assertTrue(fromMap.done);
		assertNull(fromMap.startList);
		// an empty map sets nothing but still calls @AfterSetProperties
		assertTrue(((ManualBean) ObjectUtil.createObjectFromMap(ManualBean.class.getName(),
				Collections.<String, Object>emptyMap())).done);
	}

	@Test
	public void annotationSupportReadsItsLibraryElements() throws Exception {
		// The namespace in the XML must match the one bound to the generated class, or JAXB will
		// not read the element; each library element becomes one list entry.
		AnnotationSupport support = (AnnotationSupport) JAXBContext.newInstance(AnnotationSupport.class)
				.createUnmarshaller().unmarshal(new StringReader("<annotation-support xmlns=\"http://schema.example/objects_define\">"
						+ "<annotation-support-library>lib</annotation-support-library></annotation-support>"));
		assertEquals(Arrays.asList("lib"), support.getLibrary());
	}

	@Test
	public void propertyReadById() {
		assertEquals("hello", PropertiesContext.getInstance().getProperty("testProps", "greeting"));
	}

	@Test
	public void loadOnStartUpWithNothingLoadedDoesNothing() {
		// A fresh manager with nothing loaded must return without throwing.
		new ObjectManagerImpl().loadOnStartUp();
	}
}
