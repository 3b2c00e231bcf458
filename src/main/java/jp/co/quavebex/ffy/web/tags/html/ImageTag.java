/*
 * Renders an image input and overrides resolveValue to keep the configured value, so it is never
 * replaced by a submitted value.
 */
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
		
		// ボタンの値はラベル。戻る表示でも前回の送信値に置き換えない
		return this.getValue();

		
	}

}
