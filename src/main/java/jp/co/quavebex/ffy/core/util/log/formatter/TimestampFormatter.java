/*
 * Mark printing the current time with its parameter as the SimpleDateFormat pattern; a null or
 * invalid pattern throws.
 */
package jp.co.quavebex.ffy.core.util.log.formatter;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import jp.co.quavebex.ffy.core.util.log.FormatterSupport;

public class TimestampFormatter implements FormatterSupport{

    @Override
    public String format(String param){
        SimpleDateFormat format = new SimpleDateFormat(param);
        return format.format(new Timestamp(System.currentTimeMillis()));
    }
}
