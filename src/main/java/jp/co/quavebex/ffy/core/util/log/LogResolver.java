/*
 * Returns the Log for a key and filter; LogManager's getLog methods delegate here.
 */
package jp.co.quavebex.ffy.core.util.log;

public interface LogResolver{
    public Log resolve(String key, String filter);
}
