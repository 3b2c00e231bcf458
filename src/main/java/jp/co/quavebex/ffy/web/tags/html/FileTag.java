/*
 * Picks the value of a file input. After going back, it uses the first value from the last
 * submission. Otherwise it looks up the bound object in any scope, using the file name of
 * MultiPartData or the string form of anything else. When nothing is found, it keeps the
 * configured value.
 */
package jp.co.quavebex.ffy.web.tags.html;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.servlet.multipart.MultiPartData;
import jp.co.quavebex.ffy.web.tags.TagUtil;

/**
 * input type="file"
 *
 */
public class FileTag extends InputTag{

	private static final long serialVersionUID = 1L;
	
	public FileTag(){
		
		super();
		
		this.setType("file");
		
	}
	
	/**
	 * @see jp.co.quavebex.ffy.web.tags.html.InputTag#resolveValue()
	 */
	protected String resolveValue(){
		
		if(isBack()){
			// The back-navigation check runs first, so the session value wins over any bound
			// object.
			return lastPostParameter(getName(), getProperty())[0];
		}
		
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
			
			if(sourceObj instanceof MultiPartData){
				// For an uploaded part, the file name is shown rather than its data.
				return ((MultiPartData)sourceObj).getFileName();
			}else{
				return ConvertionUtil.toString(sourceObj);
			}
			
		}else{
			return this.getValue();
		}

	  }
	
}
