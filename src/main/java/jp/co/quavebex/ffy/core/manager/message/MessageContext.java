/*
 * Hands message lookups to a DefaultMessageManagerImpl. getInstance lazily creates one shared
 * context, and the public constructor allows separate contexts, each with its own manager.
 */
package jp.co.quavebex.ffy.core.manager.message;

public final class MessageContext {
	private static MessageContext context = null;

	public static final MessageContext getInstance() {
		if (context == null) {

			context = new MessageContext();
		}
		return context;
	}

	private MessageManager messageManager = null;

	public MessageContext() {
		messageManager = new DefaultMessageManagerImpl();
	}

	public Message getMessage(String messageid, String... values) {
		return messageManager.getMessage(messageid, values);
	}
}
