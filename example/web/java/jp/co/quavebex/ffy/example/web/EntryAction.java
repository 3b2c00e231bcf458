package jp.co.quavebex.ffy.example.web;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.action.EventWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.filter.response.TokenUpdateResponseFilter;
import jp.co.quavebex.ffy.web.forward.Forward;
import jp.co.quavebex.ffy.web.resolver.DownloadResolverImpl;

/**
 * /entry.do: no event shows the empty form; "confirm" shows the posted values, or the form again
 * with a message when the name is missing; "clear" redirects to a fresh form. "xml", "download" and
 * "page" send the form as XML, as a CSV file and as an HTML template page.
 */
public class EntryAction extends EventWebAction {

	public Forward init(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		return context.findForward("input");
	}

	/** Runs before confirm; a forward returned here replaces confirm. */
	public Forward confirmCheck(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		if (ValidateUtil.isEmpty(form.getName())) {
			addMessage(req, "required", new String[] {"name"}, MessageUtil.getMessage("EX001", "Name"));
			return context.findForward("input");
		}
		return null;
	}

	public Forward confirm(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		if (session != null) {
			// the next entry form starts with this name (RestoreFormDataFilter, once)
			session.set("jp.co.quavebex.ffy.web.session.restore.entryForm.name", form.getName());
			// shown on the entry form until another form is used (SessionCleanFilter)
			session.set("lastName", form.getName(), SessionAttribute.SCOPE_FORMID);
		}
		return context.findForward("result");
	}

	/** Runs before xml: a missing name adds the message, which the XML carries. */
	public Forward xmlCheck(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		confirmCheck(form, req, session, context);
		return null;
	}

	public Forward xml(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		return context.findForward("xml");
	}

	public Forward download(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context)
			throws UnsupportedEncodingException {
		// the page stays in the browser, so its token stays valid
		req.set(TokenUpdateResponseFilter.NO_TOKEN_UPDATE, Boolean.TRUE);
		Forward forward = context.findForward("download");
		byte[] csv = (form.getName() + "," + form.getAge() + "\r\n").getBytes("UTF-8");
		((DownloadResolverImpl) forward.getResolver()).setInputStream(new ByteArrayInputStream(csv));
		return forward;
	}

	public Forward page(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		return context.findForward("page");
	}

	public Forward clear(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		return new Forward("entry.do", null, true);
	}
}
