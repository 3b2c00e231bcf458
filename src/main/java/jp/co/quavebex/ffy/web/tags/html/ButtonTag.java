package jp.co.quavebex.ffy.web.tags.html;

/**
 * input type="button"
 */
public class ButtonTag extends InputTag{

	private static final long serialVersionUID = 1L;
	
	public ButtonTag(){
		
		super();
		
		this.setType("button");
		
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
