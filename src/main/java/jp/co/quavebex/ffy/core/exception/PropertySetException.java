/*
 * Unchecked exception for a failure to set a named property on a class; its text comes from the
 * message table.
 */
package jp.co.quavebex.ffy.core.exception;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * プロパティセットの例外クラス
 * 
 *
 */
public class PropertySetException extends BaseRuntimeException {
    
    //==========================================================================
    //  クラス変数
    //==========================================================================
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    //==========================================================================
    //  コンストラクタ
    //==========================================================================
    /**
     * コンストラクタ
     * 
     * @param cls
     *            クラス
     * @param propertyName
     *            プロパティ名
     */
    public PropertySetException(Class<?> cls, String propertyName) {
        // cls must not be null, since getName is called on it. The class name and property name
        // are the arguments of the message under key 0040E, and no cause is recorded.
        super(MessageUtil
                .getMessage("0040E", cls.getName(), propertyName));
    }
    
}
