package jp.co.quavebex.ffy.example.web;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.action.EventWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * /entry.do: no event shows the empty form; "confirm" shows the posted values, or the form again
 * with a message when the name is missing; "clear" redirects to a fresh form.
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
		return context.findForward("result");
	}

	public Forward clear(EntryForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		return new Forward("entry.do", null, true);
	}
}
