/*
 * Looks up one key in a properties bundle named by the caller, using a ResourceBundle.Control that
 * limits lookup to .properties files unless setControl replaces it. A missing bundle or a missing
 * key is rethrown as BaseRuntimeException.
 */
package jp.co.quavebex.ffy.core.manager.properties;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;

public class DefaultPropertiesManagerImpl implements PropertiesManager {

    /**
     * FORMAT_PROPERTIES makes getBundle skip class-based bundles and load only .properties
     * resources.
     */
    protected ResourceBundle.Control control = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    /**
     * プロパティファイル内のプロパティを取得
     * 
     * @param name ファイル名
     * @param key キー
     * @return プロパティ文字列
     */
    public String getProperty(String name, String key) {
        ResourceBundle rb = null;
        try {
            // A null name makes getBundle throw NullPointerException, which this catch does not
            // handle.
            rb = ResourceBundle.getBundle(name, control);
        } catch (MissingResourceException e) {
            throw new BaseRuntimeException(name + ".propertiesが見つかりません。");
        }
        if (rb == null) {
            throw new BaseRuntimeException(name + ".propertiesが見つかりません。");
        }
        
        String s = null;
        try {
            s = rb.getString(key);
        } catch (MissingResourceException e) {
            // The original exception is kept as the cause here, unlike the missing-bundle case
            // above.
            throw new BaseRuntimeException("キー：" + key + "が見つかりません。", e);
        }

        return s;
    }
    
	public void setControl(ResourceBundle.Control control) {
		this.control = control;
	}

}
