package jp.co.quavebex.ffy.core.util.message;

import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.manager.message.MessageContext;

/**
 * メッセージユーティリティクラス。
 * 
 */
public final class MessageUtil {

    /**
     * メッセージを取得する。
     * @param messageId メッセージID
     * @param values メッセージに埋め込む値
     * @return <code>Message</code>オブジェクト
     */
    public static Message getMessage(final String messageId, final String... values) {
        // Looks up the message through the shared MessageContext instance. values may be empty.
        return MessageContext.getInstance().getMessage(messageId, values);
    }
}
