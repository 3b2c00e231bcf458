/*
 * Converts a java.sql.Date into text, epoch milliseconds, other date types and a one-element list.
 * Each new date object is built from getTime(), so it names the same instant as the input. Only
 * toSqlDate and toList hand back, or hold, the input object itself.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * java.sql.Date を他の型に変換する IConverter 実装クラスです。
 */
public class SqlDateConverter extends AbstractUnConverter {

    public String toString(final Object _object) throws UnConvertionException {
        // A java.sql.Date prints as yyyy-mm-dd, leaving out any time of day it holds.
        return ((Date) _object).toString();
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        return new String[] { ((Date) _object).toString() };
    }

    public long toLong(final Object _object) throws UnConvertionException {
        return ((Date) _object).getTime();
    }

    public java.util.Date toDate(final Object _object) throws UnConvertionException {
        // A new java.util.Date, so later changes to it do not touch the input.
        return new java.util.Date(((Date) _object).getTime());
    }

    public List<?> toList(final Object _object) {
        List<Date> list = new ArrayList<Date>();
        list.add(((Date) _object));
        return list;
    }

    public java.sql.Date toSqlDate(final Object _object) throws UnConvertionException {
        // Returns the same mutable instance, so setTime on the result changes the caller's object.
        return (Date) _object;
    }

    public java.sql.Time toSqlTime(Object _object) throws UnConvertionException {
        // The Time keeps the full millisecond value, date part included, though it prints only
        // hh:mm:ss.
        return new Time(((Date) _object).getTime());
    }

    public java.sql.Timestamp toSqlTimestamp(final Object _object)
                    throws UnConvertionException {
        return new Timestamp(((Date) _object).getTime());
    }
}
