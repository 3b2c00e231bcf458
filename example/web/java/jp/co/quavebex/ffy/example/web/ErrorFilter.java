package jp.co.quavebex.ffy.example.web;

import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.filter.exception.IExceptionFilter;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * Shows the error page for the exceptions ffy_web_config.xml sends here (the page reads the
 * exception from the request).
 */
public class ErrorFilter implements IExceptionFilter {

	public Forward filter(Throwable th, IActionContext context, RequestAttribute req, SessionAttribute session) {
		return context.findForward("error");
	}
}
