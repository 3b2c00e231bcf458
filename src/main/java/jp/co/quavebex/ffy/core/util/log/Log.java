/*
 * Logger bound to a key, a filter level, a formatter and a handler, all fixed at construction.
 * Every level method funnels into output, which passes the formatter, the level's word, the
 * message and the throwable to the handler only when the level's priority is at or above the
 * filter's; formatting itself is left to the handler. The is*Enable methods apply the same
 * comparison so a level can be tested before a message is built, and subclasses override output to
 * change what is written.
 */
package jp.co.quavebex.ffy.core.util.log;

public class Log{

    /**
     * Filtering uses priority, not names.
     */
    public enum Level{
        TRACE(0, "TRACE"),
        DEBUG(1, "DEBUG"),
        CONFIG(2, "CONF "),
        /**
         * WARNING's priority 4 is above INFO's 3 although WARNING is declared first, so a WARNING
         * filter drops info calls; ordinal() would rank the two the other way.
         */
        WARNING(4, "WARN "),
        INFO(3, "INFO "),
        ERROR(5, "ERROR"),
        FATAL(6, "FATAL");
        
        private int priority;
        private String word;
        
        Level(int priority, String word){
            this.priority = priority;
            this.word = word;
        }
        
        public int getPriority(){
            return this.priority;
        }
        public String getWord(){
            return word;
        }
        /**
         * Needs the exact word, padding included: "CONF " and "WARN " match, while "CONF", "warn"
         * or null return null.
         */
        public static Level toLevel(String level){
            if(Level.TRACE.getWord().equals(level)){
                return TRACE;
            }else if(Level.DEBUG.getWord().equals(level)){
                return DEBUG;
            }else if(Level.CONFIG.getWord().equals(level)){
                return CONFIG;
            }else if(Level.WARNING.getWord().equals(level)){
                return WARNING;
            }else if(Level.INFO.getWord().equals(level)){
                return INFO;
            }else if(Level.ERROR.getWord().equals(level)){
                return ERROR;
            }else if(Level.FATAL.getWord().equals(level)){
                return FATAL;
            }else{
                return null;
            }
        }
    }
    
    private String key = null;
    private LogFormatter logFormatter = null;
    private LogHandler logHandler = null;
    /**
     * Must not be null once a level method or is*Enable is called, since each dereferences it.
     */
    private Level filterLevel = null;
    
    public Log(String key, Level level, LogFormatter logFormatter, LogHandler logHandler){
        this.key = key;
        this.filterLevel = level;
        this.logFormatter = logFormatter;
        this.logHandler = logHandler;
    }
    
    /**
     * Each level pairs a plain overload, passing a null throwable, with one taking t; both go
     * straight to output.
     */
    public void trace(Object msg){
        output(Level.TRACE, msg, null);
    }
    public void trace(Object msg, Throwable t){
        output(Level.TRACE, msg, t);
    }
    
    public void debug(Object msg){
        output(Level.DEBUG, msg, null);
    }
    public void debug(Object msg, Throwable t){
        output(Level.DEBUG, msg, t);
    }
    
    public void config(Object msg){
        output(Level.CONFIG, msg, null);
    }
    public void config(Object msg, Throwable t){
        output(Level.CONFIG, msg, t);
    }

    public void warning(Object msg){
        output(Level.WARNING, msg, null);
    }
    public void warning(Object msg, Throwable t){
        output(Level.WARNING, msg, t);
    }
    
    public void info(Object msg){
        output(Level.INFO, msg, null);
    }
    public void info(Object msg, Throwable t){
        output(Level.INFO, msg, t);
    }
    
    public void error(Object msg){
        output(Level.ERROR, msg, null);
    }
    public void error(Object msg, Throwable t){
        output(Level.ERROR, msg, t);
    }
    
    public void fatal(Object msg){
        output(Level.FATAL, msg, null);
    }
    public void fatal(Object msg, Throwable t){
        output(Level.FATAL, msg, t);
    }

    public String getKey(){
        return this.key;
    }
    
    /**
     * Example: with filter DEBUG (1), TRACE (0) gives false and every other level true.
     */
    public boolean isTraceEnable(){
        return Level.TRACE.getPriority() >= this.filterLevel.getPriority();
    }

    public boolean isDebugEnable(){
        return Level.DEBUG.getPriority() >= this.filterLevel.getPriority();
    }

    public boolean isConfigEnable(){
        return Level.CONFIG.getPriority() >= this.filterLevel.getPriority();
    }

    public boolean isWarningEnable(){
        return Level.WARNING.getPriority() >= this.filterLevel.getPriority();
    }

    public boolean isInfoEnable(){
        return Level.INFO.getPriority() >= this.filterLevel.getPriority();
    }

    public boolean isErrorEnable(){
        return Level.ERROR.getPriority() >= this.filterLevel.getPriority();
    }

    public boolean isFatalEnable(){
        return Level.FATAL.getPriority() >= this.filterLevel.getPriority();
    }
    
    /**
     * Example: filter INFO (3) writes INFO, WARNING (4), ERROR and FATAL and drops CONFIG (2),
     * DEBUG and TRACE; logHandler must be non-null whenever a message passes.
     */
    protected void output(Level level, Object msg, Throwable t){
        if(level.getPriority() >= this.filterLevel.getPriority()){
            this.logHandler.write(this.logFormatter, level.getWord(), msg, t);
        }
    }
}
