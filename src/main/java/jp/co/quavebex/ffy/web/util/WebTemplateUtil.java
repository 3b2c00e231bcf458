/*
 * Helpers that templates call to read session and request attributes and to build message markup.
 * Each value reader returns an empty string when its attribute holder is null. getMessage joins
 * the content of the stored WebMessages, each followed by a line break tag and CRLF.
 */
package jp.co.quavebex.ffy.web.util;

import java.io.Serializable;
import java.util.List;

import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.template.util.TemplateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.message.WebMessage;

/**
 * テンプレート操作ユーティリティ<br>
 *
 */
public class WebTemplateUtil extends TemplateUtil implements Serializable {
    
    /** シリアルID */
    private static final long serialVersionUID = 1L;
    
    /**
     * セッションから値を取得します。
     * @param sessionAttribute
     * @param key
     * @return Object
     */
    public Object getSessionValue(SessionAttribute sessionAttribute, String key) {
        // Returns "" instead of null when there is no holder; with a holder, a missing key yields
        // whatever get returns.
        if (sessionAttribute == null) {
            // 未初期化時
            return "";
        }
        return sessionAttribute.get(key);
    }
    
    /**
     * リクエストから値を取得します。
     * @param requestAttribute
     * @param key
     * @return Object
     */
    public Object getRequestValue(RequestAttribute requestAttribute, String key) {
        if (requestAttribute == null) {
            // 未初期化時
            return "";
        }
        return requestAttribute.get(key);
    }
    
    /**
     * メッセージを取得します。
     * 
     * @param requestAttribute
     * @param key
     * @return String
     */
    public String getMessage(RequestAttribute requestAttribute, String key) {
        StringBuffer tag = new StringBuffer();
        // Messages are read from the request under REQUEST_MESSAGE_KEY; when isNotEmpty rejects
        // the list, the result is an empty string.
        List<WebMessage> list = (List<WebMessage>)requestAttribute.get(WebConstants.REQUEST_MESSAGE_KEY);
        if (ValidateUtil.isNotEmpty(list)) {
            for (WebMessage message : list) {
                // A blank key selects every message in the list.
                if (ValidateUtil.isNotEmpty(key)) {
                    // The key is used as a regular expression on the message ID, so "ERR.*"
                    // selects every ID starting with ERR, and a plain ID must match the whole ID.
                    if (message.getMessageId().matches(key)) {
                        tag.append(message.getMessage().getContent()).append("<br>").append("\r\n");
                    }
                } else {
                    tag.append(message.getMessage().getContent()).append("<br>").append("\r\n");
                }
            }
        }
        return (tag.toString()); 
    }
}
