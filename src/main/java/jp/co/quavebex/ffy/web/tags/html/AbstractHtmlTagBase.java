/*
 * Base class for the HTML tags, with two session readers used when a form is shown again after
 * going back. One returns the parameter values of the last submission, and the other reads the
 * back-navigation flag.
 */
package jp.co.quavebex.ffy.web.tags.html;

import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.tagext.TagSupport;

import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;

public abstract class AbstractHtmlTagBase  extends TagSupport{

	
	private static final long serialVersionUID = 1L;
	

	/**
	 * セッションに保存された前回送信時のパラメータを取得します。
	 */
	protected String[] lastPostParameter(String formid, String property){
		
		// Every fallback returns a one-element array holding "", so callers can read index 0
		// without a length check; the map is looked up by property alone.
		if(ValidateUtil.isEmpty(property)) return new String[]{""};
		
		HttpSession session = this.pageContext.getSession();
		if(session != null){
			@SuppressWarnings("unchecked")
			Map<String, String[]> parameters= (Map<String, String[]>) session.getAttribute(WebConstants.LAST_PARAMETER);
			
			// The session map holds each parameter name with all of its submitted values.
			String [] params = parameters.get(property);
			
			if(params == null ){
				return new String[]{""};
			}else{
				
				return params;
				
			}
			
		}
		
		return new String[]{""};
		
	}
	
	protected boolean isBack(){
		
		HttpSession session = this.pageContext.getSession();
		if(session != null){
			
			Boolean isBack = (Boolean) session.getAttribute(WebConstants.IS_BACK_FORWARD);
			// Only a stored Boolean true counts; a missing attribute, or no session at all, gives
			// false.
			if( isBack != null && isBack ) return true;
			else return false;
			
		}
		
		return false;

	}
	
}
