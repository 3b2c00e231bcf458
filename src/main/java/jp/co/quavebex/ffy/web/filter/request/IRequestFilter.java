package jp.co.quavebex.ffy.web.filter.request;

import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * リクエストフィルタインターフェース
 */
public interface IRequestFilter {

    /**
     * formに対するフィルタ処理を行う。
     * @param form formビーンオブジェクト
     * @param actionContext アクションコンテキスト。リクエスト、レスポンス、フォワード情報を保持する。
     * @param requestAttribute リクエスト
     * @param sessionAttribute セッション
     * @return Forward
     * @throws WebException
     */
    Forward filter(IForm form,
            IActionContext actionContext,
            RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute) throws WebException;
}
