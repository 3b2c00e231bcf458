/*
 * Converts a String[] to a single String, to itself, or to a list holding its elements in order;
 * other targets are inherited from AbstractUnConverter.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * String[] を他の型に変換する IConverter 実装クラスです。
 */
public class StringArrayConverter extends AbstractUnConverter {

    public String toString(final Object _object) throws UnConvertionException {
        String[] sa = (String[]) _object;
        // Only a one-element array converts: {"a"} gives "a", and {null} gives null.
        if (sa.length == 1) {
            return sa[0];
        }
        // Empty or longer arrays fail with message 0002E, which names the array class
        // [Ljava.lang.String; as the source and java.lang.String as the target.
        throw new UnConvertionException(MessageUtil.getMessage("0002E",
                    _object.getClass().getName(), String.class.getName()));
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        // The same array is returned, not a copy.
        return (String[]) _object;
    }

    public List<?> toList(final Object _object) {
        String[] sa = (String[]) _object;
        // Copies the elements, nulls included, into a new presized list, so later changes to
        // either the list or the array do not affect the other.
        List<String> list = new ArrayList<String>(sa.length);
        for (int i = 0; i < sa.length; i++) {
            list.add(sa[i]);
        }
        return list;
    }

}
