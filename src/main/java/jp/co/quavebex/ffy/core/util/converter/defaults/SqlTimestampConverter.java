/*
 * Converts a java.sql.Timestamp into text, epoch milliseconds, other date types, a one-element
 * list and a fresh Timestamp. The Date, java.sql.Date and Time results are built from getTime(),
 * which counts only whole milliseconds. Any finer part of the nanos is therefore dropped from
 * those results, while the string form and the Timestamp copy keep it.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * java.sql.Timestamp を他の型に変換する IConverter 実装クラスです。
 */
public class SqlTimestampConverter extends AbstractUnConverter {

    public String toString(final Object _object) throws UnConvertionException {
        // Prints as yyyy-mm-dd hh:mm:ss.fffffffff, so the full nanos appear here.
        return ((Timestamp) _object).toString();
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        return new String[] { ((Timestamp) _object).toString() };
    }

    public long toLong(final Object _object) throws UnConvertionException {
        // getTime() includes the milliseconds carried in the nanos: with nanos 123456789 it adds
        // 123 ms, and the remaining 456789 ns are lost.
        return ((Timestamp) _object).getTime();
    }

    public java.util.Date toDate(final Object _object) throws UnConvertionException {
        return new Date(((Timestamp) _object).getTime());
    }

    public List<?> toList(final Object _object) {
        List<Timestamp> list = new ArrayList<Timestamp>();
        list.add(((Timestamp) _object));
        return list;
    }

    public java.sql.Date toSqlDate(final Object _object) throws UnConvertionException {
        return new java.sql.Date(((Timestamp) _object).getTime());
    }

    public java.sql.Time toSqlTime(final Object _object) throws UnConvertionException {
        // The Time holds the same whole-millisecond instant, date part included, but prints only
        // hh:mm:ss.
        return new Time(((Timestamp) _object).getTime());
    }

    /**
     * This builds a new Timestamp instead of returning the input, with the input's nanos.
     */
    public java.sql.Timestamp toSqlTimestamp(final Object _object)
                    throws UnConvertionException {
        Timestamp timestamp = new Timestamp(((Timestamp) _object).getTime());
        // The constructor keeps only millisecond precision, so nanos 123456789 come out as
        // 123000000; setting the nanos afterwards restores 123456789. This step must follow
        // construction, or the finer digits would stay lost.
        timestamp.setNanos(((Timestamp) _object).getNanos());
        return timestamp;
    }
}
