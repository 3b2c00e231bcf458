package jp.co.quavebex.ffy.example.web;

import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.filter.request.TokenCheckRequestFilter;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * Checks the token of posted forms only, so links and redirects need none: a form sent twice, or
 * from an old page, is refused (ErrorFilter shows the last page again). A multipart form sends its
 * token in the action URL.
 */
public class PostTokenCheckFilter extends TokenCheckRequestFilter {

	@Override
	public Forward filter(IForm form, IActionContext context, RequestAttribute req, SessionAttribute session)
			throws WebException {
		return "POST".equals(context.getHttpServletRequest().getMethod()) ? super.filter(form, context, req, session) : null;
	}
}
