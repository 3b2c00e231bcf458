package jp.co.quavebex.ffy.example.web;

import jp.co.quavebex.ffy.web.form.IEventForm;

/**
 * The entry page's form: request parameters are bound to its properties by name, and the
 * submit button named "event" selects the action's method.
 */
public class EntryForm implements IEventForm {

	private static final long serialVersionUID = 1L;

	private String id;
	private String event;
	private String name;
	private Integer age;
	private String[] fruits;
	private String plan;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String[] getFruits() {
		return fruits;
	}

	public void setFruits(String[] fruits) {
		this.fruits = fruits;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}
}
