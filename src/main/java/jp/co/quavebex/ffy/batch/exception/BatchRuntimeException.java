/*
 * Unchecked counterpart of BatchException that wraps a plain message, a Message object or a cause,
 * and records a process return code. Each constructor taking returnCode stores it after the
 * matching superclass constructor runs, and all other constructors leave the default in place.
 * BatchServerConfigManager throws it with code 255 when the server configuration cannot be parsed.
 */
package jp.co.quavebex.ffy.batch.exception;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;

public class BatchRuntimeException extends BaseRuntimeException {

    private static final long serialVersionUID = 6126570161165419538L;

    /**
     * Starts at 255 (0xff), and getReturnCode reports it unchanged unless a returnCode constructor
     * was used.
     */
    private int returnCode = 0xff;

    public int getReturnCode() {
        return this.returnCode;
    }

    public BatchRuntimeException() {
        super();
    }

    public BatchRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public BatchRuntimeException(final String message) {
        super(message);
    }

    public BatchRuntimeException(final Throwable cause) {
        super(cause);
    }

    public BatchRuntimeException(final Message mi, final Throwable t) {
        super(mi, t);
    }

    public BatchRuntimeException(final Message mi) {
        super(mi);
    }

    public BatchRuntimeException(final int returnCode, final String message, final Throwable cause) {
        super(message, cause);
        this.returnCode = returnCode;
    }

    public BatchRuntimeException(final int returnCode, final String message) {
        super(message);
        this.returnCode = returnCode;
    }

    public BatchRuntimeException(final int returnCode, final Throwable cause) {
        super(cause);
        this.returnCode = returnCode;
    }

    public BatchRuntimeException(final int returnCode, final Message mi, final Throwable t) {
        super(mi, t);
        this.returnCode = returnCode;
    }

    public BatchRuntimeException(final int returnCode, final Message mi) {
        super(mi);
        this.returnCode = returnCode;
    }
}
