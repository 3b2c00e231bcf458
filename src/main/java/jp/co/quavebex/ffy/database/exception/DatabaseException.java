package jp.co.quavebex.ffy.database.exception;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.manager.message.Message;

/**
 * データベースに関する例外です。
 * 
 */
public class DatabaseException extends BaseApplicationException {

    /**
     * Fixed at 1. Change it only when old serialized instances must stop deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ
     * 
     * @param mi メッセージ情報
     */
    public DatabaseException(Message mi) {
        // This is a checked exception, so callers must declare or catch it, unlike
        // DatabaseRuntimeException.
        super(mi);
    }

    /**
     * コンストラクタ
     * 
     * @param t 通知例外
     */
    public DatabaseException(Throwable t) {
        // TemplateDaoImpl uses this form to wrap template failures and getter failures.
        super(t);
    }

    /**
     * コンストラクタ
     * 
     * @param mi メッセージ情報
     * @param t Throwable
     */
    public DatabaseException(Message mi, Throwable t) {
        super(mi, t);
    }
}
