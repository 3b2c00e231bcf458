/*
 * Base for web actions that keeps a per-request list of WebMessage objects in the request
 * attributes and offers session helpers. Every message method goes through getCurrentMessage,
 * which creates and stores the list on first use. As a result, messages added at any step of a
 * request are seen by later lookups. Session helpers wrap the servlet request's HttpSession in a
 * SessionAttribute, and the restore helpers build names from the form id, a dot and the property.
 */
package jp.co.quavebex.ffy.web.action;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.message.WebMessage;

public abstract class AbstractWebAction implements IWebAction {

    /**
     * Returns the list stored under REQUEST_MESSAGE_KEY, or a new empty one; callers add to the
     * returned list directly.
     */
    protected List<WebMessage> getCurrentMessage(RequestAttribute requestAttribute) {
        @SuppressWarnings("unchecked")
        List<WebMessage> messageList = (List<WebMessage>)requestAttribute.get(WebConstants.REQUEST_MESSAGE_KEY);
        if (null == messageList) {
            messageList = new ArrayList<WebMessage>();
        }
        // Stored even when already present, so a freshly made list is kept and later calls return
        // that same instance.
        requestAttribute.set(WebConstants.REQUEST_MESSAGE_KEY, messageList);
        return messageList;
    }

    public void addMessage(RequestAttribute requestAttribute, String messageKey, String[] targetId, Message message) {
        List<WebMessage> messageList = getCurrentMessage(requestAttribute);
        messageList.add(new WebMessage(messageKey, targetId, message));
    }

    public void addMessage(RequestAttribute requestAttribute, WebMessage webMessage) {
        List<WebMessage> messageList = getCurrentMessage(requestAttribute);
        messageList.add(webMessage);
    }

    public List<WebMessage> getMessageList(RequestAttribute requestAttribute) {
        List<WebMessage> messageList = getCurrentMessage(requestAttribute);
        return messageList;
    }

    public WebMessage getMessage(RequestAttribute requestAttribute, String key) {
        List<WebMessage> messageList = getCurrentMessage(requestAttribute);
        for (WebMessage webMessage : messageList) {
            // The key is a regular expression that must match the whole message id, e.g. "W.*"
            // matches "W001" but "W" does not; the first match in insertion order wins.
            if (webMessage.getMessageId().matches(key)) {
                return webMessage;
            }
        }
        return null;
    }

    public boolean hasMessage(RequestAttribute requestAttribute) {
        List<WebMessage> messageList = getCurrentMessage(requestAttribute);
        return !messageList.isEmpty();
    }

    /**
     * セッションを生成する
     * @return セッション
     */
    protected SessionAttribute createSession(IActionContext actionContext) {
        HttpSession session = actionContext.getHttpServletRequest().getSession(true);
        SessionAttribute sessionAttribute = new SessionAttribute(session);
        return sessionAttribute;
    }

    /**
     * セッションを再生成する
     * @return セッション
     */
    protected SessionAttribute renewSession(IActionContext actionContext) {
        // Invalidating first drops every attribute of the old session before getSession(true)
        // makes a new one.
        HttpSession session = actionContext.getHttpServletRequest().getSession(false);
        if (null != session) {
            session.invalidate();
        }

        session = actionContext.getHttpServletRequest().getSession(true);
        SessionAttribute sessionAttribute = new SessionAttribute(session);
        return sessionAttribute;
    }

    /**
     * セッションを破棄する
     */
    protected void destorySession(IActionContext actionContext) {
        // getSession(false) avoids creating a session only to destroy it.
        HttpSession session = actionContext.getHttpServletRequest().getSession(false);
        if (null != session) {
            session.invalidate();
        }
    }

    /**
     * セッションにPOST復元用情報を保持する
     * @param sessionAttribute
     * @param form
     * @param property
     */
    protected void restoreOnPost(SessionAttribute sessionAttribute, IForm form, String property) {
        if (null == sessionAttribute) {
            return;
        }
        // For form id "login" and property "name" the key is STORE_RESTORE_KEY + "login.name"; the
        // value is read from the form by reflection.
        sessionAttribute.set(WebConstants.STORE_RESTORE_KEY + form.getId() + "." + property,
                ReflectionUtil.findPropertyValue(form, property));
    }

    /**
     * Req経由で受けたPOST値を取得する
     * @param actionContext
     * @param form
     * @param property
     * @return
     */
    protected String[] getOriginalPostData(IActionContext actionContext, IForm form, String property) {
        // Reads the raw request values for the same dotted name, e.g. "login.name"; the servlet
        // API returns null when no such parameter was sent.
        return actionContext.getHttpServletRequest().getParameterValues(form.getId() + "." + property);
    }

}
