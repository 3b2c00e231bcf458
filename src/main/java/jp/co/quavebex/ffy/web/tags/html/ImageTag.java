package jp.co.quavebex.ffy.web.tags.html;

/**
 * input type="image"
 * 
 */
public class ImageTag extends InputTag{

	private static final long serialVersionUID = 1L;
	
	public ImageTag(){
		
		super();
		
		this.setType("image");
		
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
