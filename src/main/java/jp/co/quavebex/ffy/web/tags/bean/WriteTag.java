/*
 * Prints one value found by TagUtil.lookup from the name, property and scope attributes. The value
 * is converted to a string, replaced with replaceTo when it equals replaceIf, and then escaped
 * unless escape is false.
 */
package jp.co.quavebex.ffy.web.tags.bean;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.tags.TagUtil;

/**
 * JSPの出力タグです。
 * 
 */
public class WriteTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private boolean escape = true;

	private String name = null;

	private String property = null;

	private String scope = null;
	
	private String replaceIf = null;
	
	private String replaceTo = null;  
	
	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {
		try {
			
			Object o = TagUtil.lookup(pageContext, scope, name, property);
			
			// The value is compared and printed as a string from here on.
			String value = ConvertionUtil.toString(o);
			
			
			/* 置換への設定があれば処理 */
			if(ValidateUtil.isNotEmpty(this.replaceIf)){
				
				// "#null#" is a marker that matches a null value. Any other replaceIf is compared
				// to the value with ValidateUtil.isEquals; for example, replaceIf "0" with
				// replaceTo "-" prints "-" for a value of "0".
				if( replaceIf.equals("#null#") && value == null ){
					value = this.replaceTo;
				}else if( ValidateUtil.isEquals(this.replaceIf, value) ){
					value = this.replaceTo;
				}
				
			}
			
			/* エスケープが有効なら処理 */
			if (escape) {
				// Escaping runs after replacement, so replaceTo text is escaped as well.
				value = TagUtil.escape(value);
			}
			
			pageContext.getOut().print(value);
			
			return Tag.EVAL_BODY_INCLUDE;
			 
		} catch (IOException e) {
			throw new JspException(e);
		}  
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		return Tag.EVAL_PAGE;
	}
	
	
	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	@Override
	public void release() {
		super.release();
		
		// Restores the default, so escaping is on again for the next use.
		escape = true;
		name = null;
		property = null;
		scope = null;
		replaceIf = null;
		replaceTo = null;
		
	}

	public boolean isEscape() {
		return escape;
	}

	public String getName() {
		return name;
	}

	public String getProperty() {
		return property;
	}

	public String getScope() {
		return scope;
	}

	public void setEscape(boolean escape) {
		this.escape = escape;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getReplaceIf() {
		return replaceIf;
	}

	public void setReplaceIf(String replaceIf) {
		this.replaceIf = replaceIf;
	}

	public String getReplaceTo() {
		return replaceTo;
	}

	public void setReplaceTo(String replaceTo) {
		this.replaceTo = replaceTo;
	} 
	  
	

}
