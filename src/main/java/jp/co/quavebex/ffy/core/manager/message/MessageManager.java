/*
 * Contract for looking up a message by id and filling its placeholders.
 */
package jp.co.quavebex.ffy.core.manager.message;

public interface MessageManager {
	public Message getMessage(String mid, String... values);
}
