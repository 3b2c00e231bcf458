/*
 * Removes the session attributes registered with scope SCOPE_FORMID when the current form's ID
 * differs from the one stored under LAST_FORMID. It reads the scope-to-keys map that
 * SessionAttribute.set maintains, deletes every key listed under SCOPE_FORMID, empties that list
 * and writes the map back. This filter only reads LAST_FORMID and never writes it.
 */
package jp.co.quavebex.ffy.web.filter.request;

import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * セッションクリーンフィルタクラス
 * <p>
 * Formの一意IDをキーとして、スコープレベルがSCOPE_FORMIDのセッションをクリアする。
 * </p>
 */
public class SessionCleanFilter implements IRequestFilter {

    @SuppressWarnings("unchecked")
    public Forward filter(
            IForm form,
            IActionContext actionContext,
            RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute) throws WebException {

        // Without a session or a form there is nothing to compare or clean.
        if (sessionAttribute == null || form == null) {
            return null;
        }

        String lastFormId = (String) sessionAttribute
                .get(WebConstants.LAST_FORMID);
        String nowFormId = form.getId();

        // Cleaning needs both IDs. With last null and now F2 nothing is removed; with last F1 and
        // now F2 every SCOPE_FORMID key is removed.
        if (ValidateUtil.isEquals(lastFormId, nowFormId)) {
            // 前回と同じFormIdだった場合、何もしない。
        } else {
            // 前回と異なるFormIdだった場合
            if (lastFormId != null && nowFormId != null) {
                // 前回のFormIdがnullではない場合、古い画面のセッションを削除すればいい
                Map<Integer, List<String>> sessionScopeKey = (Map<Integer, List<String>>) sessionAttribute
                        .get(WebConstants.SESSION_KEY_OF_SCOPE);
                List<String> keyList = sessionScopeKey == null ? null : sessionScopeKey.get(
                        SessionAttribute.SCOPE_FORMID);

                // SCOPE_FORMIDの属性が一度も登録されていない場合は削除対象なし
                if (keyList != null) {
                    for (String key : keyList) {
                        sessionAttribute.remove(key);
                    }

                    // The SCOPE_FORMID entry stays as an empty list, so keys from the old screen
                    // are not removed again on the next change.
                    keyList.clear();

                    sessionScopeKey.put(SessionAttribute.SCOPE_FORMID, keyList);

                    // Writing through set uses SCOPE_ALWAYS, which also appends the scope map's
                    // own key to the scope 0 list each time this branch runs.
                    sessionAttribute.set(WebConstants.SESSION_KEY_OF_SCOPE, sessionScopeKey);
                }
            }
        }

        return null;
    }
}
