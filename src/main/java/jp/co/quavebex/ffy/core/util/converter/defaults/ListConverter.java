/*
 * Converts a java.util.List to its string form, to a String array, or to itself; other targets are
 * inherited from AbstractUnConverter.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * java.util.List を他の型に変換する IConverter 実装クラスです。
 */
public class ListConverter extends AbstractUnConverter {

    public String toString(final Object _object) throws UnConvertionException {
        return ((List<?>) _object).toString();
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        // Every element must be a String, since toArray into a String[] rejects other types; the
        // array is sized from size(), so its length equals the list's.
        return ((List<String>) _object).toArray(
                (new String[((List<String>) _object).size()]));
    }

    public List<?> toList(final Object _object) {
        // Returns the same list instance, so changes made by the caller reach the source list.
        return (List<?>) _object;
    }
}
