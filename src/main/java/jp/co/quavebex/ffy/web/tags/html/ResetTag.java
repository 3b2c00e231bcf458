package jp.co.quavebex.ffy.web.tags.html;

/**
 * input type="reset"
 * 
 */
public class ResetTag extends InputTag{

	private static final long serialVersionUID = 1L;
	
	public ResetTag(){
		
		super();
		
		this.setType("reset");
		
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
