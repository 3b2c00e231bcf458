/*
 * Renders a checkbox input whose checked state comes from the request. The tag adds
 * checked="checked" when the bound request value equals this box's value, or contains it when the
 * bound value is an array or a list. After the input it can print a label element tied to the box
 * by id. The checked attribute given on the tag overrides the bound value.
 */
package jp.co.quavebex.ffy.web.tags.html;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.tags.TagUtil;

/**
 * input type="checkbox"
 * 
 */
public class CheckboxTag extends InputTag{

	private static final long serialVersionUID = 1L;
	
	/** チェックの横に表示するラベル */
	private String label = null;

	
	public CheckboxTag(){
		
		super();
		
		this.setType("checkbox");
		
	}
	
	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		
		// The label is printed after the input, and its for attribute uses the id field from
		// TagSupport, so an id must be set for the label to point at this box.
		if( !ValidateUtil.isEmpty(this.label) ){
			
			 try {
				 
				 StringBuffer tag = new StringBuffer();
				 
				 tag.append("<label for=\"");
				 tag.append(this.id);
				 tag.append("\">");
				 tag.append(this.label);
				 tag.append("</label>");
				
				pageContext.getOut().print(tag.toString());
				
			} catch (Exception e) {

				throw new JspException(e);
				
			}  
			
		}
		
		// The label output comes before the parent's end handling.
		return super.doEndTag();

	}


	/**
	 * @see jp.co.quavebex.ffy.web.tags.html.InputTag#resolveValue()
	 */
	protected String resolveValue(){
		
		// 値は選択肢そのもの。戻る表示でも前回の送信値に置き換えない
		return this.getValue();

	}
	
	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	public void release() {
		
		super.release();
		
		label = null;
		
	}
	
	
	/** ラベルを取得します */
	public String getLabel() {
		return label;
	}

	/** ラベルを設定します */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @see jp.co.quavebex.ffy.web.tags.html.InputTag#renderAttribute(java.lang.StringBuffer)
	 */
	protected void renderAttribute(StringBuffer tag) {

		// Parent attributes are written first, so checked comes after them.
		super.renderAttribute(tag);
		
		/* checkedが指定されていなければチェック処理 */
		if( ValidateUtil.isEmpty( this.getChecked() ) ){
		
			/* バインド値は文字列、文字列配列、リストのいずれにも対応 */
			Object boundValue = null;
			try {
				
				/* バインド情報を取得 */
				if( !ValidateUtil.isEmpty(getName()) ){
					// Unlike RadioTag, the lookup here is limited to request scope.
					boundValue = TagUtil.lookup(pageContext, WebConstants.Scope.REQUEST, this.getName(), this.getProperty());
				}
				
			}catch (BaseRuntimeException e) {
				
				/* 空チェックなし例外もあるため、エラーが発生しても何もしない */
				boundValue = null;
				
			}
			
			if( boundValue != null ){
			
				if(boundValue instanceof String){
					
					if(((String)boundValue).equals(this.getValue())){
						TagUtil.createTagAttribute(tag, "checked", "checked");
					}
					
				}else if(boundValue instanceof String []){
					
					/* 文字列配列 */
					String [] bindedValues = (String [])boundValue;
					// Any element equal to the value checks the box; for example, bound {"a","c"}
					// with value "c" checks it.
					for (int i = 0; i < bindedValues.length; i++) {
						
						if(bindedValues[i].equals(this.getValue())){
							TagUtil.createTagAttribute(tag, "checked", "checked");
							// Returning after the first match writes checked only once.
							return;
						}
						
					}
					
				}else if(boundValue instanceof List){
					
					/* 文字列リスト（リストであれば、型はわからない想定） */
					List list = (List)boundValue;		
					
					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
						
						Object o = iterator.next();
						// Elements are compared by toString, so an Integer 3 matches the value
						// "3".
						String v = o.toString();
						
						if( v.equals(this.getValue()) ){
							TagUtil.createTagAttribute(tag, "checked", "checked");
							return;
						}
						
					}
					
				}else{
					/* 文字列であることを想定 */
					if(boundValue.toString().equals(this.getValue())){
						// Other types are compared through toString.
						TagUtil.createTagAttribute(tag, "checked", "checked");
					}
					
				}
				
				
			}
			
		}			
		
	}
	
	
}
