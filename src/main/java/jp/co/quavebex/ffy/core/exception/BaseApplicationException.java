/*
 * Checked exception that carries an optional Message and an optional cause in fields that
 * subclasses can read. Its getMessage prefers the Message content, then the cause's own message,
 * then the Throwable detail. getStackTraceString turns printStackTrace output, whose first line
 * uses that same getMessage, into a String.
 */
package jp.co.quavebex.ffy.core.exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.util.io.IOUtil;

/**
 * アプリケーション例外クラスの基底クラス
 * 
 *
 */
public class BaseApplicationException extends Exception {
    
    //==========================================================================
    //  クラス変数
    //==========================================================================
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    //==========================================================================
    //  インスタンス変数
    //==========================================================================
    /**
     * メッセージ情報
     */
    protected Message message = null;
    
    /**
     * 起因例外
     */
    protected Throwable source = null;
    
    //==========================================================================
    //  コンストラクタ
    //==========================================================================
    /**
     * 指定されたMessageInfoを指定し、起因例外を指定しない例外インスタンスを構築する。
     * 
     * @param mi メッセージ情報
     */
    public BaseApplicationException(Message mi) {
        // Only the field is set and the Throwable detail stays null, so getMessage takes its text
        // solely from mi.
        message = mi;
    }
    
    /**
     * 起因例外の例外インスタンスを構築する。
     * 
     * @param t 起因例外
     */
    public BaseApplicationException(Throwable t) {
        // Throwable(Throwable) sets the detail to the cause's toString, for example
        // "java.io.IOException: disk full", but getMessage returns the cause's own text "disk
        // full", because source is checked before the detail.
        super(t);
        source = t;
    }
    
    /**
     * 指定されたMessageInfoと起因例外を指定する例外インスタンスを構築する。
     * 
     * @param mi メッセージ情報
     * @param t 起因例外
     */
    public BaseApplicationException(Message mi, Throwable t) {
        // mi must not be null here, since getContent is called on it before the fields are set.
        super(mi.getContent(), t);
        message = mi;
        source = t;
    }
    
    //==========================================================================
    //  パブリックメソッド
    //==========================================================================
    /**
     * 起因例外を取得する。
     * 起因例外がない場合は、nullを返す。
     *
     * @return 起因例外
     */
    public Throwable getSource() {
        return source;
    }
    
    /**
     * メッセージ情報を取得する。
     * メッセージ情報がない場合は、nullを返す。
     *
     * @return メッセージ情報
     */
    public Message getMessageInfo() {
        return message;
    }
    
    /**
     * Stack情報の文字列表現を取得する。
     * 
     * @return Stackの文字列表現
     */
    public String getStackTraceString() {
        String stack = null;
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            // printStackTrace writes the class name and the getMessage result, then the frames and
            // the cause chain, into the byte buffer.
            this.printStackTrace(ps);
            // Flushing moves anything still held in the PrintStream into baos before its bytes are
            // decoded with the platform default charset.
            ps.flush();
            stack = baos.toString();
        } finally {
            // ストリームをクローズする。
            IOUtil.closeQuietly(ps);
            IOUtil.closeQuietly(baos);
        }
        return stack;
    }
    
    @Override
    public String getMessage() {
        // When there is both a Message and a cause, the Message content wins even if the cause has
        // text of its own.
        if (message != null) {
            return message.getContent();
        }
        if (source != null) {
            return source.getMessage();
        }
        return super.getMessage();
    }
}
