/*
 * A bean built from objects XML. name and list come from the two-argument constructor and are
 * final, and add appends to that list. Each other field has its own setter, so the test can check
 * one value form per field.
 */
package jp.co.quavebex.ffy.core.manager.object;

import java.util.List;

/** Built from test_container_objects.xml with every value form. */
public class SampleBean {
	final String name;
	final List<Object> list;
	int count;
	List<?> ref;
	String greeting;
	List<?> inner;
	int field;
	int number;
	String external;

	public SampleBean(String name, List<Object> list) {
		this.name = name;
		this.list = list;
	}

	public void add(String value) {
		list.add(value);
	}

	public void setCount(int count) { this.count = count; }
	public void setRef(List<?> ref) { this.ref = ref; }
	public void setGreeting(String greeting) { this.greeting = greeting; }
	public void setInner(List<?> inner) { this.inner = inner; }
	public void setField(int field) { this.field = field; }
	public void setNumber(int number) { this.number = number; }
	public void setExternal(String external) { this.external = external; }
}
