package jp.co.quavebex.ffy.example.web;

import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.TokenValidateException;
import jp.co.quavebex.ffy.web.filter.exception.IExceptionFilter;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * Shows the error page for the exceptions ffy_web_config.xml sends here (the page reads the
 * exception from the request); a refused token shows the last page again, as it was.
 */
public class ErrorFilter implements IExceptionFilter {

	public Forward filter(Throwable th, IActionContext context, RequestAttribute req, SessionAttribute session) {
		Forward back = th instanceof TokenValidateException ? context.lastPageForward() : null;
		return back != null ? back : context.findForward("error");
	}
}
