/*
 * Routes a request to a subclass method chosen by its event name. check calls the method named by
 * the event plus "Check", and execute calls the method named by the event itself. Each is passed
 * the form, request attribute, session attribute and action context. The event comes from an
 * IEventForm or the request parameter "event", and an empty event means "init". A missing check
 * method counts as no check, while in execute a failed lookup propagates.
 */
package jp.co.quavebex.ffy.web.action;

import java.lang.reflect.Method;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IEventForm;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;

public abstract class EventWebAction extends AbstractWebAction {

	private static final Log log = LogManager.getLog(EventWebAction.class.getName());

    /**
     * No-op by default, so subclasses need not override it.
     */
    @Override
    public void construct(IForm form, RequestAttribute requestAttribute, SessionAttribute sessionAttribute,
            IActionContext actionContext) throws WebException {
    }

    @Override
    public Forward check(IForm form, RequestAttribute requestAttribute, SessionAttribute sessionAttribute,
            IActionContext actionContext) throws WebException {

        String event = getEvent(form, requestAttribute, sessionAttribute, actionContext);
        if (ValidateUtil.isEmpty(event)) {
            event = "init";
        }

        // A null argument has no runtime class, so its declared type fills that slot; the types
        // and values go to findMethod together.
        Class<?> fc = null != form ? form.getClass() : IForm.class;
        Class<?> rc = null != requestAttribute ? requestAttribute.getClass() : RequestAttribute.class;
        Class<?> sc = null != sessionAttribute ? sessionAttribute.getClass() : SessionAttribute.class;
        Class<?> ac = null != actionContext ? actionContext.getClass() : IActionContext.class;

        Class<?>[] classes = new Class<?>[] {fc, rc, sc, ac};
        Object[] values = new Object[] {form, requestAttribute, sessionAttribute, actionContext};

        // Event "save" looks up saveCheck; with no event, initCheck.
        event += "Check";
        Method m = null;
        try {
        	m = ReflectionUtil.findMethod(this.getClass(), event, classes, values);
		} catch (BaseRuntimeException e) {
			Message message = e.getMessageInfo();
			String messageId = message.getMessageId();
			// Message 0008E from the lookup means no check method: it is logged as a warning and
			// null is returned instead of a Forward.
			if ("0008E".equals(messageId)) {
				log.warning(e.getMessage(), e);
				return null;
			}
			throw e;
		}

        try {
            return (Forward)ReflectionUtil.invokeMethod(this, m, values);
		} catch (BaseRuntimeException e) {
			Message message = e.getMessageInfo();
			String messageId = message.getMessageId();
			// The same id raised while the check method runs also yields null, but without a log
			// entry.
			if ("0008E".equals(messageId)) {
				return null;
			}
			throw e;
        } catch (Throwable e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			} else if (e instanceof WebException) {
				throw (WebException)e;
			} else {
	            throw new WebException(e);
			}
        }
    }

    @Override
    public Forward execute(IForm form, RequestAttribute requestAttribute, SessionAttribute sessionAttribute,
            IActionContext actionContext) throws WebException {

        String event = getEvent(form, requestAttribute, sessionAttribute, actionContext);
        if (ValidateUtil.isEmpty(event)) {
            event = "init";
        }

        Class<?> fc = null != form ? form.getClass() : IForm.class;
        Class<?> rc = null != requestAttribute ? requestAttribute.getClass() : RequestAttribute.class;
        Class<?> sc = null != sessionAttribute ? sessionAttribute.getClass() : SessionAttribute.class;
        Class<?> ac = null != actionContext ? actionContext.getClass() : IActionContext.class;

        Class<?>[] classes = new Class<?>[] {fc, rc, sc, ac};
        Object[] values = new Object[] {form, requestAttribute, sessionAttribute, actionContext};

        // check methods and the action's own steps are no events: refused as an event with no method
        if (event.endsWith("Check") || "check".equals(event) || "execute".equals(event) || "construct".equals(event)) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0008E", event));
        }
        // Here the event is the method name itself, e.g. "save" calls save with the four
        // arguments; a failed lookup is not caught here.
        Method m = ReflectionUtil.findMethod(this.getClass(), event, classes, values);

        try {
            return (Forward)ReflectionUtil.invokeMethod(this, m, values);
        } catch (Throwable e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			} else if (e instanceof WebException) {
				throw (WebException)e;
			} else {
	            throw new WebException(e);
			}
        }
    }

    protected String getEvent(IForm form, RequestAttribute requestAttribute, SessionAttribute sessionAttribute,
            IActionContext actionContext) {
        // An IEventForm names its own event; otherwise the request parameter "event" is read,
        // which needs a non-null actionContext.
        if (form instanceof IEventForm) {
            return ((IEventForm)form).getEvent();
        } else {
            return actionContext.getHttpServletRequest().getParameter("event");
        }
    }

}
