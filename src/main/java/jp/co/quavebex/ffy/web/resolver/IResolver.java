package jp.co.quavebex.ffy.web.resolver;

import java.io.Serializable;

import jp.co.quavebex.ffy.web.action.IWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;

/**
 * アクション結果の出力先を指定します。
 *
 */
public interface IResolver extends Serializable {

    /**
     * アクションの結果を処理します。
     * @param webAction　WebAction
     * @param form　IForm
     * @param actionContext ActionContext
     * @param requestAttribute RequestAttribute
     * @param sessionAttribute SessionAttribute
     * @return true：View、false：Redirect || Interrupt
     * @throws WebException　例外が発生した場合
     */
    public boolean response(IWebAction webAction,
        IForm form,
        IActionContext actionContext,
        RequestAttribute requestAttribute,
        SessionAttribute sessionAttribute)
        throws WebException;
}
