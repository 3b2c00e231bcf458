/*
 * Holds a text given through setParam and hands it back from toString as this replacer's output.
 */
package jp.co.quavebex.ffy.core.util.log.pattern;

import jp.co.quavebex.ffy.core.util.log.LogPatternReplacer;

/**
 * ロガーのレベル置換を行うクラスです。
 */
public class LevelReplacer implements LogPatternReplacer {
    
    /**
     * Null until setParam runs, so toString returns null before then.
     */
    private String word = null;
    
    /**
     * コンストラクタ
     */
    public LevelReplacer() {
    }
    
    /* (非 Javadoc)
     *
     * @see jp.co.quavebex.ffy.core.util.log.LogPatternReplacer#setWord(java.lang.String)
     */
    @Override
    public void setWord(String word) {
    }

    /* (非 Javadoc)
     *
     * @see jp.co.quavebex.ffy.core.util.log.LogPatternReplacer#setParam(java.lang.String)
     */
    @Override
    public void setParam(String param) {
        // Keeps the parameter string itself as the output text.
        this.word = param;
    }
    
    /* (非 Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return this.word;
    }

}
