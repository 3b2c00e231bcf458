/*
 * Picks the value of a password input. After going back, it uses the first value from the last
 * submission. Otherwise it uses the string form of the object found by lookup in any scope, and
 * the configured value when nothing is found.
 */
package jp.co.quavebex.ffy.web.tags.html;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.tags.TagUtil;

/**
 * input type="password"
 *
 */
public class PasswordTag extends InputTag{

	private static final long serialVersionUID = 1L;
	
	public PasswordTag(){
		
		super();
		
		this.setType("password");
		
	}
	
	/**
	 * @see jp.co.quavebex.ffy.web.tags.html.InputTag#resolveValue()
	 */
	protected String resolveValue(){
		
		if(isBack()){
			// Only index 0 is used; lastPostParameter always returns at least one element.
			return lastPostParameter(getName(), getProperty())[0];
		}else{

			Object sourceObj = null;
			try {
				
				if(!ValidateUtil.isEmpty(this.getName()))
					sourceObj = TagUtil.lookup(pageContext, (WebConstants.Scope) null, getName(), getProperty());
				
			}catch (BaseRuntimeException e) {
				
				// A failed lookup is logged as a warning and then treated as not found.
				LogManager.getLog(this.getClass().getName()).warning(this.getName() + "." + this.getProperty() + "の値が見つかりませんでした。", e);
				sourceObj = null;
				
			}

			if(sourceObj != null){
				return ConvertionUtil.toString(sourceObj);
			}else{
				return this.getValue();
			}

		}
		
	}

	
}
