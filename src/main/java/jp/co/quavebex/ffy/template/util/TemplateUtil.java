/*
 * Template helpers: a membership test over lists and object arrays, and an emptiness check handed
 * to ValidateUtil.
 */
package jp.co.quavebex.ffy.template.util;

import java.util.Arrays;
import java.util.List;

import jp.co.quavebex.ffy.core.util.validate.EvalUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

public class TemplateUtil {

	/**
	 * True as soon as any element equals s under EvalUtil.eval with "=="; null arguments, an empty
	 * container or a value that is neither a List nor an array give false.
	 */
	public boolean hasValue(Object o, String s) {

		if (null == o || null == s) {
			return false;
		}

		if (o instanceof List<?>) {
			List<?> list = (List<?>)o;
			for (Object v : list) {
				boolean ret = EvalUtil.eval(v, s, "==");
				if (ret) {
					return true;
				}
			}
		} else if (o.getClass().isArray()) {
			@SuppressWarnings("unchecked")
			List<Object> list = Arrays.<Object>asList((Object[])o);
			for (Object v : list) {
				boolean ret = EvalUtil.eval(v, s, "==");
				if (ret) {
					return true;
				}
			}
		} else {
			return false;
		}

		return false;
	}

	public boolean isEmpty(Object o) {
		return ValidateUtil.isEmpty(o);
	}
}
