/*
 * Tests whether a value looked up by name and property in the given scope is strictly less than
 * the tag's value attribute. The branch follows the runtime type of the looked-up object. The
 * attribute string is converted through ConvertionUtil to that type, and EvalUtil.eval compares
 * the two with "<". A blank name, a lookup error or a null value makes the condition false, and
 * the attribute is not converted in that case.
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

public class LessThanTag extends AbstractConditionTagBase {

	private static final long serialVersionUID = 1L;

	@Override
	protected boolean compare() throws JspException {
		// Set only by a successful lookup for a non-blank name.
		Object obj = null;
		try {
			if (!ValidateUtil.isEmpty(getName())) {
				obj = TagUtil.lookup(pageContext, WebConstants.Scope.toScope(getScope()), getName(), getProperty());
			}
		} catch (BaseRuntimeException e) {
			// A missing name.property is logged as a warning and then follows the same path as a
			// null value instead of failing the tag.
			LogManager.getLog(getClass().getName()).warning(getName() + "." + getProperty() + "の値が見つかりませんでした。", e);
			obj = null;
		}
		// The early false return lets each branch below cast without guarding against null.
		if (obj == null) {
			return false;
		}
		if (obj instanceof BigInteger) {
			// For a BigInteger 3 and value "4", ConvertionUtil.toBigInteger converts "4" and
			// EvalUtil.eval compares the two with "<".
			return EvalUtil.eval((BigInteger) obj, ConvertionUtil.toBigInteger(getValue()), "<");
		} else if (obj instanceof BigDecimal) {
			return EvalUtil.eval((BigDecimal) obj, ConvertionUtil.toBigDecimal(getValue()), "<");
		} else if (obj instanceof Time) {
			return EvalUtil.eval((Time) obj, ConvertionUtil.toSqlTime(getValue()), "<");
		} else if (obj instanceof Timestamp) {
			return EvalUtil.eval((Timestamp) obj, ConvertionUtil.toSqlTimestamp(getValue()), "<");
		} else if (obj instanceof Date) {
			return EvalUtil.eval((Date) obj, ConvertionUtil.toSqlDate(getValue()), "<");
		} else if (obj instanceof java.util.Date) {
			// The java.sql date types extend java.util.Date, so this branch must stay after
			// theirs; only plain dates reach it.
			return EvalUtil.eval((java.util.Date) obj, ConvertionUtil.toDate(getValue()), "<");
		} else if (obj instanceof Double) {
			return EvalUtil.eval(((Double) obj).doubleValue(), ConvertionUtil.toDouble(getValue()), "<");
		} else if (obj instanceof Float) {
			return EvalUtil.eval(((Float) obj).floatValue(), ConvertionUtil.toFloat(getValue()), "<");
		} else if (obj instanceof Long) {
			return EvalUtil.eval(((Long) obj).longValue(), ConvertionUtil.toLong(getValue()), "<");
		} else if (obj instanceof Integer) {
			return EvalUtil.eval(((Integer) obj).intValue(), ConvertionUtil.toInt(getValue()), "<");
		} else if (obj instanceof Short) {
			return EvalUtil.eval(((Short) obj).shortValue(), ConvertionUtil.toShort(getValue()), "<");
		} else if (obj instanceof Character) {
			return EvalUtil.eval(((Character) obj).charValue(), ConvertionUtil.toChar(getValue()), "<");
		} else if (obj instanceof Byte) {
			return EvalUtil.eval(((Byte) obj).byteValue(), ConvertionUtil.toByte(getValue()), "<");
		} else if (obj instanceof Boolean) {
			return EvalUtil.eval(((Boolean) obj).booleanValue(), ConvertionUtil.toBoolean(getValue()), "<");
		} else if (obj instanceof String) {
			// Strings use the attribute text as given.
			return EvalUtil.eval((String) obj, getValue(), "<");
		} else {
			// Other types are compared as the text that ConvertionUtil.toString gives them.
			return EvalUtil.eval(ConvertionUtil.toString(obj), getValue(), "<");
		}
	}

}
