/*
 * Renders a button input and overrides resolveValue to keep the configured value, so the label
 * never takes a submitted value.
 */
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
		
		// ボタンの値はラベル。戻る表示でも前回の送信値に置き換えない
		return this.getValue();
		
	}

}
