package jp.co.quavebex.ffy.web.tags.html;

/**
 * input type="submit"
 * 
 */
public class SubmitTag extends InputTag{

	private static final long serialVersionUID = 1L;
	
	public SubmitTag(){
		
		super();
		
		this.setType("submit");
		
	}
	
	/**
	 * @see jp.co.quavebex.ffy.web.tags.html.InputTag#resolveValue()
	 */
	protected String resolveValue(){
		
		if(isBack()){
			return lastPostParameter(getName(), getProperty())[0];
		}else{
			return this.getValue();
		}

	}
	
}
