/*
 * Writes each formatted log entry to standard output, with no file, locking or level check of its
 * own.
 */
package jp.co.quavebex.ffy.core.util.log.handler;

import jp.co.quavebex.ffy.core.util.log.AbstractLogHandler;
import jp.co.quavebex.ffy.core.util.log.LogFormatter;

/**
 * 標準出力へのログ出力を行うクラスです。
 */
public class ConsoleLogHandler extends AbstractLogHandler {

    /**
     * コンストラクタ
     */
    public ConsoleLogHandler() {
    }
    
    /* (非 Javadoc)
     *
     * @see jp.co.quavebex.ffy.core.util.log.LogHandler#write(jp.co.quavebex.ffy.core.util.log.LogFormatter, java.lang.String, java.lang.Object, java.lang.Throwable)
     */
    @Override
    public void write(LogFormatter logFormatter, String level, Object message, Throwable e) {
        // print adds no line separator, so entries are split only by line breaks the formatter
        // puts into the message.
        System.out.print(safeString(logFormatter.getMessage(level, message, e)));
    }

}
