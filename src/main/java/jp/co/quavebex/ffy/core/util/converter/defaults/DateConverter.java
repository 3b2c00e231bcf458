/*
 * Converts a java.util.Date into its string form, its epoch milliseconds, the Date itself, a
 * one-element list, or the three java.sql time types. Every java.sql result is a new object built
 * from the same getTime() millisecond count.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class DateConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        // Date.toString formats in the JVM default time zone, so the text depends on where the
        // code runs.
        return ((Date) value).toString();
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        return new String[] {
            ((Date) value).toString()
        };
    }

    @Override
    public long toLong(Object value) throws UnConvertionException {
        return ((Date) value).getTime();
    }

    @Override
    public java.util.Date toDate(Object value) throws UnConvertionException {
        // Returns the same instance, so a later setTime on either reference is seen through the
        // other.
        return (java.util.Date) value;
    }

    @Override
    public List<?> toList(Object value) {
        List<Date> tList = new ArrayList<Date>();
        tList.add((Date) value);
        return tList;
    }

    @Override
    public java.sql.Date toSqlDate(Object value) throws UnConvertionException {
        return new java.sql.Date(((Date) value).getTime());
    }

    @Override
    public java.sql.Time toSqlTime(Object value) throws UnConvertionException {
        return new java.sql.Time(((Date) value).getTime());
    }

    @Override
    public java.sql.Timestamp toSqlTimestamp(Object value) throws UnConvertionException {
        return new java.sql.Timestamp(((Date) value).getTime());
    }
}
