package jp.co.quavebex.ffy.web.filter.exception;

import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * 例外発生時フィルタインターフェース
 * <p>
 * 以下の例外に対する処理を行う。
 * <ul class="square">
 * <li>業務例外</li>
 * <li>システム例外（システムRuntime、システムException）</li>
 * </ul>
 * </p>
 * @see {@link BaseLogicException}
 * @see {@link BaseApplicationException}
 */
public interface IExceptionFilter {

    /**
     * Receives the throwable along with the same context and attribute wrappers that request
     * filters get, and returns a Forward. It may itself throw WebException.
     */
    Forward filter(
            Throwable th,
            IActionContext actionContext,
            RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute) throws WebException;
}
