package jp.co.quavebex.ffy.database.exception;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;

/**
 * Database利用時に発生する実行時例外です。
 * 
 */
public class DatabaseRuntimeException extends BaseRuntimeException {

    /**
     * Fixed at 1. Change it only when old serialized instances must stop deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ
     */
    public DatabaseRuntimeException() {
        super();
    }

    /**
     * コンストラクタ
     * 
     * @param mi メッセージ情報
     * @param t 原因となる例外
     */
    public DatabaseRuntimeException(Message mi, Throwable t) {
        super(mi, t);
    }

    /**
     * コンストラクタ
     * 
     * @param mi メッセージ情報
     */
    public DatabaseRuntimeException(Message mi) {
        super(mi);
    }

    /**
     * コンストラクタ
     * 
     * @param message エラーメッセージ
     * @param cause 原因となる例外
     */
    public DatabaseRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * コンストラクタ
     * 
     * @param message エラーメッセージ
     */
    public DatabaseRuntimeException(String message) {
        // TemplateDaoImpl uses this message-only form when the template class is not
        // SqlTemplateImpl or a subclass of it.
        super(message);
    }

    /**
     * コンストラクタ
     * 
     * @param cause 原因となる例外
     */
    public DatabaseRuntimeException(Throwable cause) {
        // Used for an unknown template encoding and for configuration load failures, both of which
        // are setup errors and are thrown unchecked.
        super(cause);
    }
}
