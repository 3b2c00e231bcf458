/*
 * Converts a value that must be a Boolean into a string, a boolean, one-element arrays or a
 * one-element list. Any target type not overridden here is handled by AbstractUnConverter.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class BooleanConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        // A null value makes this call throw NullPointerException. A value that is not a Boolean
        // throws ClassCastException rather than UnConvertionException.
        return ((Boolean) value).toString();
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        return new String[] {
            ((Boolean) value).toString()
        };
    }

    @Override
    public boolean toBoolean(Object value) throws UnConvertionException {
        return ((Boolean) value).booleanValue();
    }

    @Override
    public boolean[] toBooleanArray(Object value) throws UnConvertionException {
        return new boolean[] {
            ((Boolean) value).booleanValue()
        };
    }

    @Override
    public List<Boolean> toList(Object value) {
        // A null value is not rejected here: the cast succeeds, so the list holds one null
        // element.
        List<Boolean> tList = new ArrayList<Boolean>();
        tList.add((Boolean) value);
        return tList;
    }
}
