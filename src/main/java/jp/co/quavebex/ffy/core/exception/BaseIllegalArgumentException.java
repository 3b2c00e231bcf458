/*
 * Unchecked argument-error exception with the same Message and cause handling as the checked
 * application base, plus constructors that take a plain String, a cause, both, or a Message.
 * getMessage resolves its text from the Message content first, then the cause's message, then the
 * detail given to the superclass. So the constructor used decides what callers see.
 */
package jp.co.quavebex.ffy.core.exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.util.io.IOUtil;

/**
 * 無効な引数であることを示す例外クラスの基底クラス<br>
 *
 */
public class BaseIllegalArgumentException extends IllegalArgumentException {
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
    private Message message = null;
    
    /**
     * 起因例外
     */
    protected Throwable source = null;
    
    //==========================================================================
    //  コンストラクタ
    //==========================================================================
    /**
     * パラメータを持たない例外インスタンスを構築する。
     */
    public BaseIllegalArgumentException() {
        // Leaves message and source null, so getMessage returns the null detail.
        super();
    }

    /**
     * 指定された詳細と原因を指定する例外インスタンスを構築する。
     * 
     * @param message
     *            例外の詳細情報
     * @param cause 原因
     */
    public BaseIllegalArgumentException(String message, Throwable cause) {
        super(message, cause);
        // Because source is set, getMessage returns cause.getMessage() rather than the given
        // string. For example, ("bad id", new NumberFormatException("x")) reports "x", and a cause
        // with no message reports null.
        this.source = cause;
    }

    /**
     * 指定された詳細を指定する例外インスタンスを構築する。
     * 
     * @param message
     *            指定した詳細
     */
    public BaseIllegalArgumentException(String message) {
        // With no Message and no cause, this string is what getMessage returns.
        super(message);
    }

    /**
     * 原因を指定する例外インスタンスを構築する。
     * 
     * @param cause
     *            原因
     */
    public BaseIllegalArgumentException(Throwable cause) {
        super(cause);
        source = cause;
    }
    
    /**
     * MessageInfoを指定し、起因例外を指定しない例外インスタンスを構築する。
     * 
     * @param mi
     *            メッセージ情報
     */
    public BaseIllegalArgumentException(Message mi) {
        // The content is also passed as the detail, so it appears through super.getMessage as
        // well. mi must be non-null.
        super(mi.getContent());
        message = mi;
    }
    
    /**
     * 指定されたMessageInfoと起因例外を指定する例外インスタンスを構築する。
     * 
     * @param mi
     *            メッセージ情報
     * @param t
     *            起因例外
     */
    public BaseIllegalArgumentException(Message mi, Throwable t) {
        super(mi.getContent(), t);
        message = mi;
        source = t;
    }
    
    //==========================================================================
    //  パブリックメソッド
    //==========================================================================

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
     * @return {@link String}
     */
    public String getStackTraceString() {
        String stack = null;
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            // Throwable.toString calls getMessage for the header line, so the trace begins with
            // the resolved text.
            this.printStackTrace(ps);
            ps.flush();
            stack = baos.toString();
        } finally {
            // ストリームをクローズする。
            IOUtil.closeQuietly(ps);
            IOUtil.closeQuietly(baos);
        }
        return stack;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // This field is the class's Message, not the String constructor parameter of the same
        // name. A String message lands only in the superclass detail.
        if (message != null) {
            return message.getContent();
        }
        if (source != null) {
            return source.getMessage();
        }
        return super.getMessage();
    }
}
