/*
 * Mark that ignores its parameter and yields the current thread's name.
 */
package jp.co.quavebex.ffy.core.util.log.formatter;

import jp.co.quavebex.ffy.core.util.log.FormatterSupport;

public class ThreadFormatter implements FormatterSupport{
    public String format(String param){
        return Thread.currentThread().getName();
    }

}
