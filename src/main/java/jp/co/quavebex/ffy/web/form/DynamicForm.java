/*
 * A form of dynamic properties whose id is held in a plain field, apart from those properties.
 */
package jp.co.quavebex.ffy.web.form;

import jp.co.quavebex.ffy.core.bean.DynamicBean;

/**
 * 入力情報を動的なプロパティとして保持するフォーム.
 */
public class DynamicForm extends DynamicBean implements IForm {

	private static final long serialVersionUID = 1L;

	private String id = null;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
