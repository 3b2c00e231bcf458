/*
 * Condition tag that is true when the value looked up by name, scope and property is not empty
 * according to ValidateUtil. A blank name skips the lookup, and a failed lookup is logged, so in
 * both cases the emptiness test is applied to null.
 */
package jp.co.quavebex.ffy.web.tags.logic;

import javax.servlet.jsp.JspException;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.tags.TagUtil;

public class NotEmptyTag extends AbstractConditionTagBase {

    private static final long serialVersionUID = 1L;

    /**
     * @see jp.co.quavebex.ffy.web.tags.logic.AbstractConditionTagBase#compare()
     */
    protected boolean compare() throws JspException {
        Object o = null;
        try {
            if (!ValidateUtil.isEmpty(getName())) {
                o = TagUtil.lookup(pageContext, WebConstants.Scope.toScope(getScope()), getName(), getProperty());
            }
        } catch (BaseRuntimeException e) {
            // A lookup failure is logged as a warning, not thrown, so a missing bean or property
            // is judged exactly like no value at all.
            LogManager.getLog(getClass().getName()).warning(getName() + "." + getProperty() + "の値が見つかりませんでした。", e);
            o = null;
        }
        return !ValidateUtil.isEmpty(o);
    }
}
