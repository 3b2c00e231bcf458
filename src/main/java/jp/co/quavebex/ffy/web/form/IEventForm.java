/*
 * Form that also carries a single event name as a string.
 */
package jp.co.quavebex.ffy.web.form;

/**
 * イベントの情報を一つ持っているフォーム.
 */
public interface IEventForm extends IForm {
	void setEvent(String event);
	String getEvent();
}
