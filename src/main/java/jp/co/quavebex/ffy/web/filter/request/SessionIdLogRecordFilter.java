/*
 * Sets the sessionId thread parameter of the log resolver to the current session's ID, or to null
 * when the request has no session. Nothing is done unless the resolver is a
 * DefaultLogResolverImpl, and no session is ever created.
 */
package jp.co.quavebex.ffy.web.filter.request;

import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.log.LogResolver;
import jp.co.quavebex.ffy.core.util.log.resolver.DefaultLogResolverImpl;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * セッションIDログ出力フィルタ
 */
public class SessionIdLogRecordFilter implements IRequestFilter {

    public Forward filter(IForm form, IActionContext actionContext, RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute)
            throws WebException {

        // getSession(false) is used for both the check and the ID, so logging never creates a
        // session.
        if (actionContext.getHttpServletRequest().getSession(false) != null) {
            LogResolver logResolver = LogManager.getLogResolver();
            if (logResolver instanceof DefaultLogResolverImpl) {
                ((DefaultLogResolverImpl) logResolver).setThreadParameter("sessionId",
                        actionContext.getHttpServletRequest().getSession(false).getId());
            }
        } else if (LogManager.getLogResolver() instanceof DefaultLogResolverImpl) {
            // A request without a session clears the ID an earlier request left on this thread.
            ((DefaultLogResolverImpl) LogManager.getLogResolver()).setThreadParameter("sessionId", null);
        }

        // Returns null on every path, so the filter never chooses a forward.
        return null;
    }

}
