/*
 * Renders the request's list of WebMessage objects as page text, one message per line followed by
 * <br>. The list can be narrowed by a messageKey pattern, and the preTag and postTag message
 * contents wrap it. While printing, the tag builds JavaScript that colors each message's target
 * elements with highlightColor. That script is appended to the StringBuffer that HtmlTag stores in
 * page scope under DYNAMIC_SCRIPT_KEY, and HtmlTag's end tag wraps it and prints it. So this tag
 * has to sit inside an HtmlTag whose start tag has already run.
 */
package jp.co.quavebex.ffy.web.tags.bean;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.message.WebMessage;
import jp.co.quavebex.ffy.web.tags.TagUtil;

/**
 *
 * メッセージを表示するタグです
 *
 */
public class MessageTag extends TagSupport{
		
	private static final long serialVersionUID = 1L;
	
	private String name = null;
	
	/** messageKey 指定時、条件が一致したメッセージのみを出力します。未指定時は全メッセージを出力します。 */
	private String messageKey = null;
	
	/** メッセージの前に表示するメッセージキー */
	private String preTag = null;
	
	/** メッセージの後に表示するメッセージキー */
	private String postTag = null;
	
	/** メッセージ対象フィールドをハイライトする背景色 */
	private String highlightColor = null;
	
	
	
	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {
		try {

			// tag collects the visible HTML that is printed here; hightag collects script
			// statements that go to the shared page buffer instead.
			StringBuffer tag = new StringBuffer();
			StringBuffer hightag = new StringBuffer();
			
			/* リクエストを取得 */
			@SuppressWarnings("unchecked")
			List<WebMessage> messageList = (List<WebMessage>)TagUtil.lookup(pageContext, WebConstants.Scope.REQUEST, WebConstants.REQUEST_MESSAGE_KEY, null);
			
			/* メッセージが存在することを分岐キーとしてプレタグを出力 */
			if( ValidateUtil.isNotEmpty(messageList) && ValidateUtil.isNotEmpty(preTag) ){
				
				// preTag is a message key, not markup; it is looked up with no arguments and its
				// content is appended without TagUtil.escape, unlike each message body.
				Message preTagMessage = MessageUtil.getMessage(preTag, (String[]) null);
				tag.append( preTagMessage.getContent() ).append("\r\n");
				
			}

			/* rendering start */
			if( messageList != null ){

				for (WebMessage webMessage : messageList) {

					// messageKey is used as a regular expression through String.matches, so it
					// must match the whole id: "E.*" selects "E001", while "E0" does not.
					if( ValidateUtil.isNotEmpty(messageKey) ){

						/* メッセージが合致する場合のみ */
						if( webMessage.getMessageId().matches(this.messageKey) ){

							tag.append(TagUtil.escape(webMessage.getMessage().getContent())).append("<br>").append("\r\n");
							
							// Only messages that were printed get their targets highlighted.
							renderHighlight(hightag, webMessage.getTargetId());
							
						}

					}else{

						tag.append(TagUtil.escape(webMessage.getMessage().getContent())).append("<br>").append("\r\n");
						
						renderHighlight(hightag, webMessage.getTargetId());
						
					}
					
				}
				
				/* postメッセージ処理 */
				/* メッセージがある場合のみ */
				if( ValidateUtil.isNotEmpty(messageList)  && ValidateUtil.isNotEmpty(postTag) ){
					Message postTagMessage = MessageUtil.getMessage(postTag, (String[]) null);
					tag.append( postTagMessage.getContent() ).append("\r\n");
				}
				
				if(hightag.length() != 0){
					// Declares o once ahead of every statement, because each statement from
					// renderHighlight assigns o without declaring it.
					hightag.insert(0, "\r\n" +
							"var o;\r\n");
				}
				
				/* rendering end */
				pageContext.getOut().print(tag.toString());
				
				/* ハイライトタグが存在する場合はスクリプトエンジンに出力 */
				if(hightag.length() != 0){
					
					// This is the buffer HtmlTag.doStartTag put in page scope; the statements are
					// only collected here and are printed by HtmlTag.doEndTag.
					StringBuffer script = (StringBuffer)pageContext.getAttribute(WebConstants.DYNAMIC_SCRIPT_KEY);
					script.append(hightag);
					
				}

			}
			
			// Any body of the tag is rendered after the messages.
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

		// Clears every attribute so a reused handler keeps no values from an earlier use.
		name = null;
		messageKey = null;
		preTag = null;
		postTag = null;
		highlightColor = null;
		
	}
	
	/**
	 * Appends one statement per target id; each statement finds the element and sets its
	 * background to highlightColor only if it exists. For example, ids {"a","b"} with color "#ff0"
	 * add two statements, and a null array adds nothing.
	 */
	protected void renderHighlight(StringBuffer buffer, String [] ids){
		
		if(ids == null){
			return;
		}
		
		for (String targetId : ids) {

			buffer.append("o = document.getElementById('")
				.append(targetId)
				.append("'); if( o != undefined && o != null ){ o.style.background = '")
				.append(highlightColor)
				.append("'; }; ");
			
		}
				
	}
	
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getMessageKey() {
		return messageKey;
	}
	
	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}
	
	public String getPreTag() {
		return preTag;
	}
	
	public void setPreTag(String preTag) {
		this.preTag = preTag;
	}
	
	public String getPostTag() {
		return postTag;
	}
	
	public void setPostTag(String postTag) {
		this.postTag = postTag;
	}

	public String getHighlightColor() {
		return highlightColor;
	}

	public void setHighlightColor(String highlightColor) {
		this.highlightColor = highlightColor;
	}
	

}
