/*
 * Renders one HTML input element when the tag starts: doStartTag opens "<input", renderAttribute
 * appends each non-empty attribute, and the closed element is printed to the page output.
 * Subclasses supply the value attribute through resolveValue. The field's name attribute comes
 * from property, while name only names the object that values are read from.
 */
package jp.co.quavebex.ffy.web.tags.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import jp.co.quavebex.ffy.web.tags.TagUtil;

/**
 * input
 * <p>
 * name属性にはpropertyを出力します(フォームへのバインド名)。
 * タグのnameはフォームのID(値を取得するオブジェクト名)です。
 * </p>
 */
public abstract class InputTag extends AbstractHtmlTagBase {

	private static final long serialVersionUID = 1L;

	/** type属性 */
	private String type = null;

	/** 値を取得するオブジェクト名 */
	private String name = null;

	/** プロパティ名 */
	private String property = null;

	/** value属性 */
	private String value = null;

	/** checked属性 */
	private String checked = null;

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {

		try {

			StringBuffer tag = new StringBuffer();

			tag.append("<input");

			renderAttribute(tag);
			tag.append(">");

			pageContext.getOut().print(tag.toString());

			// The tag has no body, so any content between its start and end tags is not processed.
			return Tag.SKIP_BODY;

		} catch (Exception e) {

			// Failures in writing the output or in a subclass's resolveValue, runtime ones
			// included, surface as JspException.
			throw new JspException(e);

		}

	}

	/**
	 * 出力する値を返します。
	 */
	protected abstract String resolveValue();

	/**
	 * タグに属性を出力します
	 */
	protected void renderAttribute(StringBuffer tag) {

		TagUtil.createTagAttribute(tag, "type", this.type);
		TagUtil.createTagAttribute(tag, "name", this.property);
		// id is inherited from the base tag; null or empty attributes are omitted, so an empty
		// resolved value produces no value attribute at all.
		TagUtil.createTagAttribute(tag, "id", this.id);
		TagUtil.createTagAttribute(tag, "value", resolveValue());
		TagUtil.createTagAttribute(tag, "checked", this.checked);

	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	@Override
	public void release() {
		super.release();

		name = null;
		property = null;
		value = null;
		checked = null;

	}

	/** type属性を設定します */
	public void setType(String type) {
		this.type = type;
	}

	/** オブジェクト名を取得します */
	public String getName() {
		return name;
	}

	/** オブジェクト名を設定します */
	public void setName(String name) {
		this.name = name;
	}

	/** プロパティ名を取得します */
	public String getProperty() {
		return property;
	}

	/** プロパティ名を設定します */
	public void setProperty(String property) {
		this.property = property;
	}

	/** value属性を取得します */
	public String getValue() {
		return value;
	}

	/** value属性を設定します */
	public void setValue(String value) {
		this.value = value;
	}

	/** checked属性を取得します */
	public String getChecked() {
		return checked;
	}

	/** checked属性を設定します */
	public void setChecked(String checked) {
		this.checked = checked;
	}

}
