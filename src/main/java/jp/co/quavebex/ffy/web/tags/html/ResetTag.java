/*
 * Renders a reset input and overrides resolveValue to keep the configured value, so the label
 * never takes a submitted value.
 */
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
		
		// ボタンの値はラベル。戻る表示でも前回の送信値に置き換えない
		return this.getValue();

	}

}
