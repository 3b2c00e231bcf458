/*
 * Writes the html opening and closing elements with optional dir, lang and version attributes. It
 * also owns the page-scope StringBuffer under DYNAMIC_SCRIPT_KEY. The start tag creates the
 * buffer, nested tags such as MessageTag append script statements to it, and the end tag prints
 * the collected script inside a script element just before </html>.
 */
package jp.co.quavebex.ffy.web.tags.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.tags.TagUtil;

/**
 * html
 */
public class HtmlTag extends AbstractHtmlTagBase {

	private static final long serialVersionUID = 1L;

	/** DIR属性 */
	private String dir = "";
	
	/** LANG属性 */
	private String lang = "";

	/** version属性 */
	private String version = "";

		/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {
	
		try {

			StringBuffer tag = new StringBuffer();
			
			tag.append("<html");
			
			renderAttribute(tag);
			tag.append(">");
			
			pageContext.getOut().print(tag.toString());
			
			/* JSタグ生成用バッファをpageScopeに格納 */
			StringBuffer script = new StringBuffer();
			// A new buffer is made on each start, so script from an earlier html element never
			// carries over; nested tags need this attribute to exist.
			pageContext.setAttribute(WebConstants.DYNAMIC_SCRIPT_KEY, script);

			
			// Nested tags run between here and doEndTag, which is what fills the buffer.
			return Tag.EVAL_BODY_INCLUDE;
			
		} catch (Exception e) {
			
			throw new JspException(e);
			
		} 
	
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		
		/* htmlを閉じる */
		try {

			StringBuffer tag = new StringBuffer();
			
			tag.append("</html>");
			
			// This reads back the buffer made in doStartTag.
			StringBuffer script = (StringBuffer)pageContext.getAttribute(WebConstants.DYNAMIC_SCRIPT_KEY);
			 
			/* 生成されている場合のみ追加 */
			if( script.length() != 0 ){
			
				// A buffer holding "x" becomes "\r\n<script
				// language='javascript'>\r\nx\r\n</script>\r\n"; when the buffer is empty, no
				// script element is written.
				script.insert(0, "\r\n<script language='javascript'>\r\n");
				script.append("\r\n").append("</script>").append("\r\n");
			
				pageContext.getOut().print(script.toString());
				
			}
				
			// The closing tag is printed last, so the script stays inside the html element.
			pageContext.getOut().print(tag.toString());
			
			return Tag.EVAL_PAGE;
			
		} catch (Exception e) {
			
			throw new JspException(e);
			
		} 

	
	  }
	

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	@Override
	public void release() {
		super.release();
		
		dir = null;
		lang = null;
		version = null;
		
	}
	
	/**
	 * タグに属性を出力します
	 */
	protected void renderAttribute(StringBuffer tag){

		// Attributes are written in the fixed order dir, lang, version.
		TagUtil.createTagAttribute(tag, "dir", this.dir);
		TagUtil.createTagAttribute(tag, "lang", this.lang);
		TagUtil.createTagAttribute(tag, "version", this.version);
		
	}

	
	/** DIR属性を取得します */
	public String getDir() {
		return dir;
	}

	/** DIR属性を設定します */
	public void setDir(String dir) {
		this.dir = dir;
	}

	/** LANG属性を取得します */
	public String getLang() {
		return lang;
	}

	/** LANG属性を設定します */
	public void setLang(String lang) {
		this.lang = lang;
	}

	/** version属性を取得します */
	public String getVersion() {
		return version;
	}

	/** version属性を設定します */
	public void setVersion(String version) {
		this.version = version;
	}
	
}
