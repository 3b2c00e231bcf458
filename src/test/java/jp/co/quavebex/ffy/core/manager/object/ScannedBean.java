package jp.co.quavebex.ffy.core.manager.object;

import java.util.List;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.annotation.AutoInjection;
import jp.co.quavebex.ffy.core.annotation.LoadOnStartup;
import jp.co.quavebex.ffy.core.manager.object.annotation.ObjectSupport;

/** Registered by the annotation-support-library scan, built at startup, every setter injected. */
@ObjectSupport(id = "scannedBean", cache = true)
@LoadOnStartup
@AutoInjection(true)
public class ScannedBean {
	static int created;
	List<?> startList;
	String absent;
	boolean ready;

	public ScannedBean() {
		created++;
	}

	public void setStartList(List<?> startList) { this.startList = startList; }
	/** no object has this id: the setter is skipped */
	public void setAbsent(String absent) { this.absent = absent; }

	@AfterSetProperties
	public void ready() {
		ready = startList != null;
	}
}
