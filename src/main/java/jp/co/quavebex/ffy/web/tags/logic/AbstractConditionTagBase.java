/*
 * Decides whether a JSP custom tag writes its body. doStartTag asks the subclass's compare() and
 * returns EVAL_BODY_INCLUDE when it is true and SKIP_BODY otherwise, so the body is either passed
 * through unchanged or left out. The name, property, scope and value attributes are only stored
 * here for compare() to read.
 */
package jp.co.quavebex.ffy.web.tags.logic;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 条件タグの基底クラスです。compare()がtrueの場合のみボディを出力します。
 */
public abstract class AbstractConditionTagBase extends TagSupport {

	private static final long serialVersionUID = 1L;

	/** 値を取得するオブジェクト名 */
	private String name = null;

	/** プロパティ名 */
	private String property = null;

	/** スコープ(page, request, session, application)。未指定時は全スコープ */
	private String scope = null;

	/** 比較する値 */
	private String value = null;

	/**
	 * 条件を判定します。
	 * @return 条件が成立する場合true
	 * @throws JspException
	 */
	protected abstract boolean compare() throws JspException;

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {
		// A JspException from compare() is not caught here, so the page fails instead of the body
		// being quietly skipped.
		if (compare()) {
			return Tag.EVAL_BODY_INCLUDE;
		}
		return Tag.SKIP_BODY;
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	@Override
	public void release() {
		// Superclass state is reset first, then this tag's attributes, so a reused tag instance
		// starts with none of the previous values.
		super.release();

		name = null;
		property = null;
		scope = null;
		value = null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
