/*
 * Base for LogHandler implementations, offering safeString, which routes any value through
 * StringUtil.nullToEmpty.
 */
package jp.co.quavebex.ffy.core.util.log;

import jp.co.quavebex.ffy.core.util.string.StringUtil;

public abstract class AbstractLogHandler implements LogHandler{
    protected String safeString(Object s){
        return StringUtil.nullToEmpty(s);
    }
}
