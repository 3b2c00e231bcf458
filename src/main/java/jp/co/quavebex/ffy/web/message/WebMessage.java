/*
 * Holds one screen message: its key, the ids of the fields it concerns, and the Message; the
 * values are set only in the constructor.
 */
package jp.co.quavebex.ffy.web.message;

import java.io.Serializable;

import jp.co.quavebex.ffy.core.manager.message.Message;

/**
 * 画面に表示するメッセージ
 */
public class WebMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** メッセージキー */
    private String messageId = null;

    /** メッセージ対象フィールドのID */
    private String[] targetId = null;

    /** メッセージ */
    private Message message = null;

    /**
     * コンストラクタ
     * @param messageKey メッセージキー
     * @param targetId メッセージ対象フィールドのID
     * @param message メッセージ
     */
    public WebMessage(String messageKey, String[] targetId, Message message) {
        // The constructor's messageKey is stored as messageId and is returned by getMessageId.
        this.messageId = messageKey;
        this.targetId = targetId;
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Returns the array itself, so a caller's changes show in this message.
     */
    public String[] getTargetId() {
        return targetId;
    }

    public Message getMessage() {
        return message;
    }
}
