/*
 * Keeps the event in the dynamic property "event", where setEvent writes it and getEvent reads it
 * back as a string.
 */
package jp.co.quavebex.ffy.web.form;

/**
 * 入力情報を動的なプロパティとして保持し、イベントの情報を一つ持っているフォーム.
 * イベントはプロパティ"event"として保持する。
 */
public class DynamicEventForm extends DynamicForm implements IEventForm {

	private static final long serialVersionUID = 1L;

	public void setEvent(String event) {
		set("event", event);
	}

	public String getEvent() {
		return getString("event");
	}
}
