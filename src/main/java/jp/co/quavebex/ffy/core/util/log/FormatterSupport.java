/*
 * Supplies the text for one format mark from that mark's braced parameter.
 */
package jp.co.quavebex.ffy.core.util.log;

public interface FormatterSupport{
    public String format(String param);
}
