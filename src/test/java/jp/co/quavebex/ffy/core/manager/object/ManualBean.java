/*
 * setItems takes the object with id startList, and setStartList is auto-injected. setName has no
 * annotation, and done() records that the after-properties hook ran.
 */
package jp.co.quavebex.ffy.core.manager.object;

import java.util.List;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.annotation.AutoInjection;
import jp.co.quavebex.ffy.core.annotation.ManualInjection;

/** Injection by method annotations. */
public class ManualBean {
	List<?> items;
	List<?> startList;
	String name;
	boolean done;

	@ManualInjection("startList")
	public void setItems(List<?> items) { this.items = items; }
	@AutoInjection(true)
	public void setStartList(List<?> startList) { this.startList = startList; }
	public void setName(String name) { this.name = name; }

	@AfterSetProperties
	public void done() {
		done = true;
	}
}
