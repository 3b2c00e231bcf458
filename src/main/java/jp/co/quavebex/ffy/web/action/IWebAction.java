package jp.co.quavebex.ffy.web.action;

import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;

public interface IWebAction {

    /**
     * check, executeの前処理にて呼び出される コンストラクタの代わり
     * @param form
     * @param requestAttribute
     * @param sessionAttribute
     * @param actionContext
     * @throws WebException
     */
    public void construct(IForm form, RequestAttribute requestAttribute, SessionAttribute sessionAttribute,
            IActionContext actionContext) throws WebException;

    /**
     * Mapperから呼び出される 入力データ妥当性チェック メッセージをセットしてForwardを生成して返す
     * @param form
     * @param requestAttribute
     * @param sessionAttribute
     * @param actionContext
     * @throws WebException
     */
    public Forward check(IForm form, RequestAttribute requestAttribute, SessionAttribute sessionAttribute,
            IActionContext actionContext) throws WebException;

    /**
     * Mapperから呼び出される 処理を実行し、Forwardを生成して返す
     * @param form
     * @param requestAttribute
     * @param sessionAttribute
     * @param actionContext
     * @throws WebException
     */
    public Forward execute(IForm form, RequestAttribute requestAttribute, SessionAttribute sessionAttribute,
            IActionContext actionContext) throws WebException;
}
