/*
 * Contract for a step that runs before forwarding and may pick a different Forward from the action
 * context and the request and session attribute holders; failures surface as WebException.
 */
package jp.co.quavebex.ffy.web.filter.response;

import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * レスポンスをフィルタリングし, フォワード先等を変更する (pre-forward)
 */
public interface IResponseFilter {
	Forward filter(IActionContext actionContext, RequestAttribute reqAttr, SessionAttribute sessAttr) throws WebException;
}
