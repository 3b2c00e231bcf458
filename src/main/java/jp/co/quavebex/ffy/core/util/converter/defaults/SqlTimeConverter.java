/*
 * Converts a java.sql.Time into text, epoch milliseconds, other date types and a one-element list.
 * Each new object is built from getTime(), so it carries the same instant, including whatever date
 * part the Time holds. toSqlTime returns the input itself, and toList holds the input itself.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * java.sql.Time を他の型に変換する IConverter 実装クラスです。
 */
public class SqlTimeConverter extends AbstractUnConverter {

    public String toString(final Object _object) throws UnConvertionException {
        // Prints as hh:mm:ss, so neither the milliseconds nor the date part appear.
        return ((Time) _object).toString();
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        return new String[] { ((Time) _object).toString() };
    }

    public long toLong(final Object _object) throws UnConvertionException {
        // Returns the raw millisecond value, not seconds since midnight: a Time made from 1500
        // gives 1500.
        return ((Time) _object).getTime();
    }

    public java.util.Date toDate(final Object _object) throws UnConvertionException {
        return new java.util.Date(((Time) _object).getTime());

    }

    public List<?> toList(final Object _object) {
        List<Time> list = new ArrayList<Time>();
        list.add(((Time) _object));
        return list;
    }

    public java.sql.Date toSqlDate(final Object _object) throws UnConvertionException {
        // The new java.sql.Date keeps the same milliseconds; only its printed form shows the date
        // alone.
        return new java.sql.Date(((Time) _object).getTime());
    }

    public java.sql.Time toSqlTime(final Object _object) throws UnConvertionException {
        // No copy is made: the caller gets the input instance itself.
        return (Time) _object;
    }

    public java.sql.Timestamp toSqlTimestamp(final Object _object)
                    throws UnConvertionException {
        // The Timestamp takes the millisecond remainder as its nanos, e.g. 1500 gives nanos
        // 500000000.
        return new Timestamp(((Time) _object).getTime());
    }
}
