/*
 * Condition tag that is true when the looked-up value differs from the tag's value attribute. The
 * attribute string is converted to the runtime type of the looked-up object and both are passed to
 * EvalUtil with the "!=" operator. A blank name, a failed lookup or a null value makes the result
 * false. Types with no branch of their own are turned into strings and compared as text.
 */
package jp.co.quavebex.ffy.web.tags.logic;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import javax.servlet.jsp.JspException;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.validate.EvalUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.tags.TagUtil;

public class NotEqualTag extends AbstractConditionTagBase {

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
            LogManager.getLog(getClass().getName()).warning(getName() + "." + getProperty() + "の値が見つかりませんでした。", e);
            o = null;
        }
        // Returning false for null means a missing value is never reported as unequal, even when
        // the value attribute is set.
        if (o == null) {
            // NULLの場合は常にfalse
            return false;
        }
        // Order matters here: java.sql.Time, Timestamp and Date all extend java.util.Date, so they
        // are tested before the java.util.Date branch; otherwise they would be converted with
        // toDate instead of their own SQL type. Each branch converts getValue() to the same type
        // as o. For example, an Integer 5 with value "5" compares the ints 5 and 5 under "!=".
        if (o instanceof BigInteger) {
            return EvalUtil.eval((BigInteger)o, ConvertionUtil.toBigInteger(getValue()), "!=");
        } else if (o instanceof BigDecimal) {
            return EvalUtil.eval((BigDecimal)o, ConvertionUtil.toBigDecimal(getValue()), "!=");
        } else if (o instanceof Time) {
            return EvalUtil.eval((Time)o, ConvertionUtil.toSqlTime(getValue()), "!=");
        } else if (o instanceof Timestamp) {
            return EvalUtil.eval((Timestamp)o, ConvertionUtil.toSqlTimestamp(getValue()), "!=");
        } else if (o instanceof Date) {
            return EvalUtil.eval((Date)o, ConvertionUtil.toSqlDate(getValue()), "!=");
        } else if (o instanceof java.util.Date) {
            return EvalUtil.eval((java.util.Date)o, ConvertionUtil.toDate(getValue()), "!=");
        } else if (o instanceof Double) {
            return EvalUtil.eval(((Double)o).doubleValue(), ConvertionUtil.toDouble(getValue()), "!=");
        } else if (o instanceof Float) {
            return EvalUtil.eval(((Float)o).floatValue(), ConvertionUtil.toFloat(getValue()), "!=");
        } else if (o instanceof Long) {
            return EvalUtil.eval(((Long)o).longValue(), ConvertionUtil.toLong(getValue()), "!=");
        } else if (o instanceof Integer) {
            return EvalUtil.eval(((Integer)o).intValue(), ConvertionUtil.toInt(getValue()), "!=");
        } else if (o instanceof Short) {
            return EvalUtil.eval(((Short)o).shortValue(), ConvertionUtil.toShort(getValue()), "!=");
        } else if (o instanceof Character) {
            return EvalUtil.eval(((Character)o).charValue(), ConvertionUtil.toChar(getValue()), "!=");
        } else if (o instanceof Byte) {
            return EvalUtil.eval(((Byte)o).byteValue(), ConvertionUtil.toByte(getValue()), "!=");
        } else if (o instanceof Boolean) {
            return EvalUtil.eval(((Boolean)o).booleanValue(), ConvertionUtil.toBoolean(getValue()), "!=");
        } else if (o instanceof String) {
            // Strings are compared with the raw attribute, with no conversion step.
            return EvalUtil.eval((String)o, getValue(), "!=");
        }
        // Any other type, such as a custom bean, is turned into a string by
        // ConvertionUtil.toString and compared as text.
        return EvalUtil.eval(ConvertionUtil.toString(o), getValue(), "!=");
    }
}
