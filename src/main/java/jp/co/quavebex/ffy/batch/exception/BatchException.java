/*
 * Checked application exception that carries a process return code alongside the base message or
 * cause. Constructors without a returnCode argument keep the default, while the others overwrite
 * it after the superclass constructor runs.
 */
package jp.co.quavebex.ffy.batch.exception;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.manager.message.Message;

public class BatchException extends BaseApplicationException {

    private static final long serialVersionUID = 6126570161165419538L;

    /**
     * Defaults to 255, the same value as BatchServerExecutor.UNKOWN_EXCEPTION.
     */
    private int returnCode = 0xff;

    public int getReturnCode() {
        return this.returnCode;
    }

    public BatchException(final Message mi, final Throwable t) {
        super(mi, t);
    }

    public BatchException(final Message mi) {
        super(mi);
    }

    public BatchException(final Throwable t) {
        super(t);
    }

    public BatchException(final int returnCode, final Message mi, final Throwable t) {
        super(mi, t);
        this.returnCode = returnCode;
    }

    public BatchException(final int returnCode, final Message mi) {
        super(mi);
        this.returnCode = returnCode;
    }

    public BatchException(final int returnCode, final Throwable t) {
        super(t);
        this.returnCode = returnCode;
    }
}
