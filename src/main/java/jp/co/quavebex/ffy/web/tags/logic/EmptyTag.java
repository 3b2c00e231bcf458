/*
 * Decides a tag condition: looks up name and property in the chosen scope and reports whether the
 * value found is empty, with a blank name or a failed lookup judged as null.
 */
package jp.co.quavebex.ffy.web.tags.logic;

import javax.servlet.jsp.JspException;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.tags.TagUtil;

public class EmptyTag extends AbstractConditionTagBase {

	private static final long serialVersionUID = 1L;

	@Override
	protected boolean compare() throws JspException {
		// Stays null when the name is blank or the lookup throws, so isEmpty receives null in both
		// cases.
		Object obj = null;
		try {
			if (!ValidateUtil.isEmpty(getName())) {
				obj = TagUtil.lookup(pageContext, WebConstants.Scope.toScope(getScope()), getName(), getProperty());
			}
		} catch (BaseRuntimeException e) {
			LogManager.getLog(getClass().getName()).warning(getName() + "." + getProperty() + "の値が見つかりませんでした。", e);
			obj = null;
		}
		return ValidateUtil.isEmpty(obj);
	}

}
