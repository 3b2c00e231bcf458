/*
 * Log whose empty output drops every message; is*Enable still follows the filter level.
 */
package jp.co.quavebex.ffy.core.util.log;

public class EmptyLog extends Log{

    public EmptyLog(String key, Level level, LogFormatter logFormatter, LogHandler logHandler){
        super(key, level, logFormatter, logHandler);
    }

    protected void output(Level level, Object msg, Throwable t){
    }
}
