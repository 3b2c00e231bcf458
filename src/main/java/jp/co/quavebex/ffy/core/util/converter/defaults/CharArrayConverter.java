/*
 * Converts a char[] into a string, a single-element string array, the array itself or a list of
 * Character objects.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class CharArrayConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        return new String((char[]) value);
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        // The whole array becomes one string, so {'a','b'} gives a one-element array holding "ab".
        // The numeric array converters, by contrast, give one string per element.
        return new String[] {
            new String((char[]) value)
        };
    }

    @Override
    public char[] toCharArray(Object value) throws UnConvertionException {
        return (char[]) value;
    }

    @Override
    public List<Character> toList(Object value) {
        char[] ca = (char[]) value;
        List<Character> tList = new ArrayList<Character>(ca.length);
        for (int i = 0; i < ca.length; i++) {
            tList.add(new Character(ca[i]));
        }
        return tList;
    }
}
