/*
 * Takes a word and a parameter through setters; toString yields the text.
 */
package jp.co.quavebex.ffy.core.util.log;

public interface LogPatternReplacer{
    public void setWord(String word);
    public void setParam(String param);
    public String toString();
}
