/*
 * Exception type for the web layer whose constructors take a Message, a cause, or both, and pass
 * them straight to BaseApplicationException.
 */
package jp.co.quavebex.ffy.web.exception;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.manager.message.Message;

/**
 * Webアプリケーション検査例外
 */
public class WebException extends BaseApplicationException {

    private static final long serialVersionUID = 6126570161165419538L;

    public WebException(Message mi, Throwable t) {
        super(mi, t);
    }

    public WebException(Message mi) {
        super(mi);
    }

    public WebException(Throwable t) {
        super(t);
    }
}
