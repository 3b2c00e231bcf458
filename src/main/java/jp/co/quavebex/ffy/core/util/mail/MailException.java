package jp.co.quavebex.ffy.core.util.mail;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;

/**
 * メール処理にて発生する例外のクラスです。
 */
public class MailException extends BaseRuntimeException {
    
    /** デフォルトのユニークID */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ
     * 
     * @param t 例外クラスです。
     */
    public MailException(Throwable t) {
        // Unchecked, wrapping either a cause, a message, or both, and passing each on to
        // BaseRuntimeException.
        super(t);
    }

    /**
     * コンストラクタ
     * 
     * @param mi メッセージマネージャーです。
     */
    public MailException(Message mi) {
        super(mi);
    }

    /**
     * コンストラクタ
     * 
     * @param mi メッセージマネージャーです。
     * @param t 例外クラスです。
     */
    public MailException(Message mi, Throwable t) {
        super(mi, t);
    }

}
