/*
 * Converts a single Character into a string, a char, one-element arrays or a one-element list.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class CharConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        // A Character of 'x' gives "x". A null value throws NullPointerException here, while
        // toList stores the null as its single element.
        return ((Character) value).toString();
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        return new String[] {
            ((Character) value).toString()
        };
    }

    @Override
    public char toChar(Object value) throws UnConvertionException {
        // No numeric conversion is overridden in this class, so it never reads a char as its code
        // point.
        return ((Character) value).charValue();
    }

    @Override
    public char[] toCharArray(Object value) throws UnConvertionException {
        return new char[] {
            ((Character) value).charValue()
        };
    }

    @Override
    public List<Character> toList(Object value) {
        Character c = (Character) value;
        List<Character> tList = new ArrayList<Character>();
        tList.add(c);
        return tList;
    }
}
