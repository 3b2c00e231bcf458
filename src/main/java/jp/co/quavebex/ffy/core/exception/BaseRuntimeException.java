/*
 * Unchecked general base exception with the same fields, constructors and message resolution as
 * the argument-error base, but extending RuntimeException, so callers need not declare it.
 * ConfigManager wraps load failures in it with a Message and the cause, and PropertySetException
 * builds on its constructors.
 */
package jp.co.quavebex.ffy.core.exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.util.io.IOUtil;

/**
 * 実行時例外クラスの基底クラス
 * 
 *
 */
public class BaseRuntimeException extends RuntimeException {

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
    public BaseRuntimeException() {
        // With no Message and no cause, getMessage falls through to a null detail.
        super();
    }
    
    /**
     * 指定された詳細と原因を指定する例外インスタンスを構築する。
     * 
     * @param message
     *            例外の詳細情報
     * @param cause
     *            原因
     */
    public BaseRuntimeException(String message, Throwable cause) {
        super(message, cause);
        // Storing cause in source makes getMessage prefer cause.getMessage() over the passed
        // string whenever the cause is non-null.
        this.source = cause;
    }
    
    /**
     * 指定された詳細を指定する例外インスタンスを構築する。
     * 
     * @param message
     *            指定した詳細
     */
    public BaseRuntimeException(String message) {
        super(message);
    }

    /**
     * 原因を指定する例外インスタンスを構築する。
     * 
     * @param cause
     *            原因
     */
    public BaseRuntimeException(Throwable cause) {
        super(cause);
        // The superclass detail becomes cause.toString(), yet getMessage returns
        // cause.getMessage(). A null cause leaves source and the detail both null.
        source = cause;
    }
    
    /**
     * MessageInfoを指定し、起因例外を指定しない例外インスタンスを構築する。
     * 
     * @param mi
     *            メッセージ情報
     */
    public BaseRuntimeException(Message mi) {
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
    public BaseRuntimeException(Message mi, Throwable t) {
        // The superclass detail and the field both hold mi's content, so getMessage gives the same
        // text either way, and the trace lists t after "Caused by".
        super(mi.getContent(), t);
        message = mi;
        source = t;
    }
    
    //==========================================================================
    //  パブリックメソッド
    //==========================================================================

    /**
     * メッセージ情報を取得する。 メッセージ情報がない場合は、nullを返す。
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
            this.printStackTrace(ps);
            // Flushing before toString ensures all printed text is in the buffer. toString decodes
            // it with the platform default charset.
            ps.flush();
            stack = baos.toString();
        } finally {
            // ストリームをクローズする。
            IOUtil.closeQuietly(ps);
            // Both streams are closed in finally, so they are released even if printStackTrace
            // throws.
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
        if (message != null) {
            return message.getContent();
        }
        if (source != null) {
            return source.getMessage();
        }
        return super.getMessage();
    }
}
