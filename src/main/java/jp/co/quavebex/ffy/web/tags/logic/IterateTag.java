/*
 * Repeats its body once for each element of an array, Collection or Iterator found by name,
 * property and scope. doStartTag turns the value into an Iterator kept in a field. doStartTag and
 * doAfterBody each take one element and publish it as page attributes named from indexId before
 * the body runs, so doStartTag must come first. release clears every field so that a reused
 * instance starts blank.
 */
package jp.co.quavebex.ffy.web.tags.logic;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.web.tags.TagUtil;

public class IterateTag implements IterationTag {

	/**
	 * Parent tag, stored by setParent and returned by getParent.
	 */
	private Tag tag = null;

	private PageContext pageContext = null;

	private String name = null;

	private String property = null;

	private String scope = null;

	/**
	 * Shared by doStartTag, which creates it, and doAfterBody, which keeps advancing it.
	 */
	private Iterator<?> iterator = null;

	private String indexId = null;

	/**
	 * Next value for the indexId + "Count" attribute; doStartTag resets it so a reused tag numbers
	 * from zero again.
	 */
	private int count = 0;

	@Override
	public int doAfterBody() throws JspException {
		// With indexId "row" over [a, b], doStartTag left rowCount 0 and row a; this call sets
		// rowCount 1 and row b and repeats the body, and the next call finds no element and ends
		// the loop.
		if (this.iterator.hasNext()) {
			this.pageContext.setAttribute(this.indexId + "Count", this.count++);
			this.pageContext.setAttribute(this.indexId + "Property", this.property);
			this.pageContext.setAttribute(this.indexId, this.iterator.next());
			return EVAL_BODY_AGAIN;
		} else {
			return SKIP_BODY;
		}
	}

	@Override
	public int doEndTag() throws JspException {
		// The page always continues after the loop.
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		this.count = 0;
		// Unlike the condition tags, the raw scope string is passed to TagUtil.lookup unconverted.
		Object obj = TagUtil.lookup(this.pageContext, this.scope, this.name, this.property);
		if (obj == null) {
			throw new JspException(MessageUtil.getMessage("0032E", this.scope, this.name, this.property).getMessage());
		} else if (obj instanceof Iterator) {
			// A supplied Iterator is used directly, so this tag consumes its elements.
			this.iterator = (Iterator<?>) obj;
		} else if (obj.getClass().isArray()) {
			try {
				// The cast works for arrays of reference types; arrays of primitives throw
				// ClassCastException and are boxed one element at a time below, e.g. int[]{3, 5}
				// becomes a list of Integer 3 and 5.
				this.iterator = Arrays.asList((Object[]) obj).iterator();
			} catch (ClassCastException e) {
				int length = Array.getLength(obj);
				List<Object> list = new ArrayList<Object>(length);
				for (int i = 0; i < length; i++) {
					list.add(Array.get(obj, i));
				}
				this.iterator = list.iterator();
			}
		} else if (obj instanceof Collection) {
			this.iterator = ((Collection<?>) obj).iterator();
		} else {
			// Any other type is rejected, with its class name in the message.
			throw new JspException(MessageUtil.getMessage("0031E", obj.getClass().getName()).getMessage());
		}
		// An empty source skips the body, and the indexId attributes are not set at all.
		if (this.iterator.hasNext()) {
			this.pageContext.setAttribute(this.indexId + "Count", this.count++);
			this.pageContext.setAttribute(this.indexId + "Property", this.property);
			this.pageContext.setAttribute(this.indexId, this.iterator.next());
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

	@Override
	public Tag getParent() {
		return tag;
	}

	@Override
	public void release() {
		this.tag = null;
		this.pageContext = null;
		this.count = 0;
		this.indexId = null;
		this.iterator = null;
		this.name = null;
		this.property = null;
		this.scope = null;
	}

	@Override
	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;
	}

	@Override
	public void setParent(Tag tag) {
		this.tag = tag;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name セットする name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return property
	 */
	public String getProperty() {
		return this.property;
	}

	/**
	 * @param property セットする property
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * @return scope
	 */
	public String getScope() {
		return this.scope;
	}

	/**
	 * @param scope セットする scope
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * @return indexId
	 */
	public String getIndexId() {
		return this.indexId;
	}

	/**
	 * @param indexId セットする indexId
	 */
	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}

}
