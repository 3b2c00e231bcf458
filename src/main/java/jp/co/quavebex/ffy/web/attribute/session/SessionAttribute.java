/*
 * Wraps an HttpSession so that reads return null, and writes and removals do nothing, when no
 * session was given. Each set also records its key in a map from scope level to key list. That map
 * is stored in the session itself, so request filters such as SessionCleanFilter can later find
 * keys by scope and remove them.
 */
package jp.co.quavebex.ffy.web.attribute.session;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import jp.co.quavebex.ffy.web.WebConstants;

public class SessionAttribute implements Serializable {
    private static final long serialVersionUID = 6706801032823060417L;

    private HttpSession session = null;

    /**
     * 削除タイミング・・・常に
     */
    public static final int SCOPE_ALWAYS = 0;

    /**
     * 削除タイミング・・・Formが保持している一意のIDが異なった場合
     */
    public static final int SCOPE_FORMID = 1;

    /**
     * コンストラクタ
     * @param session
     */
    public SessionAttribute(HttpSession session) {
        if (session != null) {
            this.session = session;
        }
    }

    /**
     * Returns null both when the attribute is absent and when there is no session.
     */
    public Object get(String key) {
        if (session != null) {
            return session.getAttribute(key);
        }

        return null;
    }

    public void remove(String key) {
        if (session != null) {
            session.removeAttribute(key);
        }
    }

    /**
     * セッション属性値をセットする。
     * @param key
     * @param o
     */
    public void set(String key, Object o) {
        set(key, o, SCOPE_ALWAYS);
    }

    /**
     * セッション属性値をセットする。
     * <p>
     * スコープレベルに応じて、属性値の削除タイミングは異なる。
     * </p>
     * @param key
     * @param o
     * @param scope スコープレベル
     */
    @SuppressWarnings(value = { "unchecked" })
    public void set(String key, Object o, int scope) {
        if (session != null) {
            session.setAttribute(key, o);

            // The scope map is read back from the session on each call, so every SessionAttribute
            // over the same session shares one map.
            Map<Integer, List<String>> sessionScopeKey = (Map<Integer, List<String>>)session.getAttribute(
                    WebConstants.SESSION_KEY_OF_SCOPE);

            if (sessionScopeKey == null) {
                // keyが無いため、Mapをnew
                sessionScopeKey = new HashMap<Integer, List<String>>();
            }

            List<String> keyList = sessionScopeKey.get(scope);
            if (keyList == null) {
                // keyが無いため、Listをnew
                keyList = new ArrayList<String>();
            }

            // No duplicate check is made, so setting key a twice under one scope leaves [a, a] in
            // that scope's list.
            keyList.add(key);

            sessionScopeKey.put(scope, keyList);

            // Written back even when the map already existed, so a newly created map or list
            // reaches the session.
            session.setAttribute(WebConstants.SESSION_KEY_OF_SCOPE, sessionScopeKey);
        }
    }
}
