/*
 * Renders one log entry from the level word, message and optional throwable.
 */
package jp.co.quavebex.ffy.core.util.log;

public interface LogFormatter{
    public String getMessage(String level, Object msg, Throwable t);
}
