/*
 * Appends formatted log entries to one file per period named by a date pattern, and switches files
 * when the formatted current time changes. write compares the pattern's output with the last one
 * seen. On a change it closes the old stream and lock, opens the new file in append mode and takes
 * an exclusive lock on it. When opening or locking fails, entries go to standard output until the
 * next change.
 */
package jp.co.quavebex.ffy.core.util.log.handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.datetime.DateTimeUtil;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.AbstractLogHandler;
import jp.co.quavebex.ffy.core.util.log.LogFormatter;

/**
 * ロガーの日次ログハンドラークラスです。<br>
 * 毎日NEWファイルを作成します。
 */
public class DailyFileLogHandler extends AbstractLogHandler {

    /** ファイル名フォーマットです。 */
    private String format = "yyyyMMdd";

    /** 現在の日付です。 */
    private String currentDate = null;

    /** ファイル出力ストリームです。 */
    private FileOutputStream fos = null;

    /** ロックオブジェクトです。 */
    private FileLock fileLock = null;
    
    /** ログファイル作成場所です。 */
    private String path = "." + File.separator;
    
    /* (非 Javadoc)
     *
     * @see jp.co.quavebex.ffy.core.util.log.LogHandler#write(jp.co.quavebex.ffy.core.util.log.LogFormatter, java.lang.String, java.lang.Object, java.lang.Throwable)
     */
    @Override
    public void write(LogFormatter logFormatter, String level, Object message, Throwable e) {
        String now = DateTimeUtil.dateToString(DateTimeUtil.getNowTimestamp(), format);
        if (!now.equals(currentDate)) {
            // currentDate is updated before the open attempt, so a failed open is not retried
            // until the pattern's output changes again.
            currentDate = now;
            // ファイルを閉じる
            this.releaseFile();
            // ファイルをロックする
            try {
                // lockFile can leave fos assigned when the lock fails; the catch below releases
                // it, so fos is null and the standard output branch is taken.
                this.lockFile(path + currentDate + ".log");
            } catch (BaseRuntimeException bre) {
                // 開けない、ロックできない場合は標準出力へ出力する
                this.releaseFile();
            }
        }
        if (fos != null) {
            try {
                // File entries are encoded as UTF-8, whereas the fallback below prints through
                // System.out with its platform encoding.
                fos.write(safeString(logFormatter.getMessage(level, message, e)).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        } else {
            System.out.print(safeString(logFormatter.getMessage(level, message, e)));
        }
    }

    /**
     * ロックされているロックファイルを開放します。
     */
    protected void releaseFile() {
        try {
            if (fileLock != null) {
                fileLock.release();
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            // The finally clears both fields even when release throws, so the next lockFile starts
            // from a closed state.
            fileLock = null;
            IOUtil.closeQuietly(fos);
            fos = null;
        }
    }

    /**
     * 新しいログファイルを作成します。
     */
    protected void lockFile(String fileName) {
        try {
            fos = new FileOutputStream(fileName, true);
            FileChannel fc = fos.getChannel();
            try {
                // Locks the whole file range exclusively without waiting; tryLock returns null
                // when another program already holds an overlapping lock.
                fileLock = fc.tryLock(0, Long.MAX_VALUE, false);
                if (fileLock == null) {
                    throw new BaseRuntimeException("ログファイルのロックに失敗しました。");
                }
            } catch (IOException ie) {
                throw new BaseRuntimeException("ログファイルの作成に失敗しました。");
            }
        } catch (FileNotFoundException fnfe) {
            throw new BaseRuntimeException("ログファイルの作成に失敗しました。");
        }
    }
    
    /**
     * ログファイル作成場所を設定します。
     * 
     * @param path ログファイル作成場所です。
     */
    public void setPath(String path) {
        this.path = path;
        // Adds the platform separator only when neither a slash nor a backslash ends the path:
        // "logs" becomes "logs" plus File.separator, while "logs/" is kept as is.
        if (!this.path.endsWith("/") && !this.path.endsWith("\\")) {
            this.path = this.path + File.separator;
        }
    }
    
    /**
     * フォーマットを設定します。
     * 
     * @param format フォーマットです。
     */
    public void setFormat(String format) {
        this.format = format;
    }
}
