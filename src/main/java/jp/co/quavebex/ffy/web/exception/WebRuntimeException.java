/*
 * Unchecked exception for the web layer; each constructor passes its Message, cause or text
 * straight to BaseRuntimeException.
 */
package jp.co.quavebex.ffy.web.exception;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;

/**
 * Webアプリケーション実行時例外
 */
public class WebRuntimeException extends BaseRuntimeException {

    private static final long serialVersionUID = 1L;

    public WebRuntimeException(Message mi) {
        super(mi);
    }

    public WebRuntimeException(Throwable t) {
        super(t);
    }

    public WebRuntimeException(String message) {
        super(message);
    }
}
