/*
 * Restores form fields from session attributes stored under the restore prefix, then deletes those
 * attributes. When the ID segment of an attribute name equals the form's ID, its value is bound to
 * the named property and the attribute is removed. Attributes carrying any other form ID are
 * removed without binding. A saved value is therefore lost after the next request that reaches
 * this filter with a form and a session, unless that request's form has the matching ID.
 */
package jp.co.quavebex.ffy.web.filter.request;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;

import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;
import jp.co.quavebex.ffy.web.util.WebUtil;

/**
 * 戻る画面Form項目値セットフィルタ
 */
public class RestoreFormDataFilter implements IRequestFilter {

    /**
     * Binds session values back onto the form. For example, with form ID F1, key
     * jp.co.quavebex.ffy.web.session.restore.F1.name sets field name.
     */
    public Forward filter(
            IForm form,
            IActionContext actionContext,
            RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute) throws WebException {

        // Without a form there is nothing to bind to, and the saved values stay in the session.
        if (form == null) {
            return null;
        }

        // getSession(false) never creates a session just to look for saved values.
        if (actionContext.getHttpServletRequest().getSession(false) != null) {
            // セッションが存在する場合のみフィルタ処理を行う。
            HttpSession session = actionContext.getHttpServletRequest().getSession(false);

            Enumeration<?> e = session.getAttributeNames();
            while (e.hasMoreElements()) {
                // 名前の先頭が「jp.co.quavebex.ffy.web.session.restore.」のセッション属性値を処理する。
                String key = e.nextElement().toString();
                if (key.startsWith(WebConstants.STORE_RESTORE_KEY)) {
                    // The name is split on dots, so a nested property is misread: prefix.F1.name
                    // gives ID F1 and property name, but prefix.F1.a.b gives ID a and property b.
                    String[] keys = key.split("\\.");

                    // 後ろから２番目のパーツがFormの一意IDの値
                    if (ValidateUtil.isEquals(form.getId(), keys[keys.length - 2])) {
                        // 後ろから１番目のパーツが復元対象Formのフィールド名
                        String property = keys[keys.length - 1];
                        Object value = session.getAttribute(key);

                        WebUtil.bindPropertyValue(form, -1, property, value);

                        // Removing after binding means each saved value is restored once.
                        session.removeAttribute(key);
                    } else {
                        // 一意IDが異なる場合、セッション属性を削除する。
                        session.removeAttribute(key);
                    }
                }
            }
        }

        return null;
    }
}
