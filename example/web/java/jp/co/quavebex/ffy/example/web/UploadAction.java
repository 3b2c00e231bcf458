package jp.co.quavebex.ffy.example.web;

import java.io.IOException;
import java.nio.file.Files;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.web.action.EventWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.form.DynamicEventForm;
import jp.co.quavebex.ffy.web.forward.Forward;
import jp.co.quavebex.ffy.web.servlet.multipart.MultiPartData;

/**
 * /upload.do, with a dynamic form: no event shows the upload form; "upload" shows the comment and
 * the file sent, or a message when the file is over the facade's uploadMaxSize (web.xml).
 */
public class UploadAction extends EventWebAction {

	public Forward init(DynamicEventForm form, RequestAttribute req, SessionAttribute session, IActionContext context) {
		return context.findForward("upload");
	}

	public Forward upload(DynamicEventForm form, RequestAttribute req, SessionAttribute session, IActionContext context)
			throws IOException {
		MultiPartData file = (MultiPartData) form.get("file");
		if (file.isSizeOver()) {
			addMessage(req, "tooLarge", new String[] {"file"}, MessageUtil.getMessage("EX002", file.getFileName()));
		} else if (file.getFileSize() > 0) {
			// a temporary file, deleted when the request ends
			req.set("content", new String(Files.readAllBytes(file.getFile().toPath()), "UTF-8"));
		}
		return context.findForward("upload");
	}
}
