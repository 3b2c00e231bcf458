/*
 * Writes one log entry, rendering it with the formatter it is passed.
 */
package jp.co.quavebex.ffy.core.util.log;

public interface LogHandler{
    public void write(LogFormatter formatter, String level, Object msg, Throwable t);
}
