package jp.co.quavebex.ffy.core.manager.object.gens;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>javaクラスについて以下の内容を示します。
 * 
 * <p>
 * <pre>
 * &lt;complexType name="any">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice minOccurs="0">
 *         &lt;element ref="inner-object"/>
 *         &lt;element ref="external-method"/>
 *         &lt;element ref="static-method"/>
 *         &lt;element ref="static-field"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "any", propOrder = {
	"content"
})
public class Any {

	// The one optional child element, bound to its gens class.
	@XmlElementRefs({
		@XmlElementRef(type = InnerObject.class, required = false),
		@XmlElementRef(type = ExternalMethod.class, required = false),
		@XmlElementRef(type = StaticMethod.class, required = false),
		@XmlElementRef(type = StaticField.class, required = false)
	})
	protected java.lang.Object content;

	/**
	 * 子要素
	 * 
	 * @return
	 * possible object is
	 * {@link InnerObject }
	 * {@link ExternalMethod }
	 * {@link StaticMethod }
	 * {@link StaticField }
	 * 
	 */
	public java.lang.Object getContent() {
		return content;
	}

	/**
	 * 
	 * @param value
	 * allowed object is
	 * {@link java.lang.Object }
	 *     
	 */
	public void setContent(java.lang.Object value) {
		this.content = value;
	}

}
