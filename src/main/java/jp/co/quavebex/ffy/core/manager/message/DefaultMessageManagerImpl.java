/*
 * Resolves a message id to text by reading a configuration bundle whose values name other
 * properties bundles, then searching those bundles for the id. The pattern it finds is filled with
 * the caller's values through MessageFormat. An id found in no bundle yields a Message with id
 * 0000E whose text quotes the requested id.
 */
package jp.co.quavebex.ffy.core.manager.message;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.quavebex.ffy.core.util.resource.control.NonCacheControl;

public class DefaultMessageManagerImpl implements MessageManager {
	protected static final String NOT_FOUND_MESSAGE = "メッセージが見つかりません。({0})";
	protected static final String NOT_FOUND_MESSAGE_ID = "0000E";
	protected static final String FFY_MESSAGE_CONFIG_PROPERTIES = "ffy_message_config";
	protected Map<String, ResourceBundle> resourceBundleMap = null;

	/**
	 * Loader for the bundles named in the configuration. By default it accepts only .properties
	 * files, and setControl can replace it.
	 */
	protected ResourceBundle.Control control = null;

	public DefaultMessageManagerImpl() {
		resourceBundleMap = Collections
				.synchronizedMap(new HashMap<String, ResourceBundle>());
		control = ResourceBundle.Control
				.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);
	}

	public Message getMessage(String mid, String... values) {
		ResourceBundle mrb = ResourceBundle.getBundle(
				FFY_MESSAGE_CONFIG_PROPERTIES, NonCacheControl.INSTANCE);

		if (mrb == null) {
			throw new RuntimeException("ffy_message_config.properties"
					+ "が見つかりません。");
		}
		String message = null;
		// The first bundle holding mid wins, so when several define the same id, the enumeration
		// order of the configuration keys decides the text. A bundle that cannot be loaded or
		// lacks the id is skipped.
		for (Enumeration<String> keys = mrb.getKeys(); keys.hasMoreElements();) {
			String key = keys.nextElement();
			String bundleName = mrb.getString(key);
			try {
				ResourceBundle rb = ResourceBundle.getBundle(bundleName, control);
				message = rb.getString(mid);
			} catch (MissingResourceException e) {
				continue;
			}
			break;
		}
		if (message == null) {
			message = fillValues(NOT_FOUND_MESSAGE, mid);
			return new Message(NOT_FOUND_MESSAGE_ID, message);
		}
		String content = fillValues(message, values);
		return new Message(mid, content);
	}

	protected String fillValues(String content, String... values) {
		// MessageFormat rules apply: content "{0} not found" with values ["a.txt"] gives "a.txt
		// not found".
		return MessageFormat.format(content, (Object[]) values);
	}

	public void setControl(ResourceBundle.Control control) {
		this.control = control;
	}
}
