package jp.co.quavebex.ffy.core.manager.object.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>javaクラスについて以下の内容を示します。
 * 
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="constructor" minOccurs="0"/>
 *         &lt;element ref="method" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="property" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class-name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"constructor",
	"method",
	"property"
})
@XmlRootElement(name = "inner-object")
public class InnerObject {

	// Has the same child layout as Object but no id attribute, so it can never be the target of an
	// IDREF such as ExternalMethod.refid. Children are marshalled in propOrder: constructor, then
	// methods, then properties.
	protected Constructor constructor;
	protected List<Method> method;
	protected List<Property> property;
	// Maps the hyphenated attribute "class-name". required is a schema rule only, so this may
	// still be null after unmarshalling.
	@XmlAttribute(name = "class-name", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String className;

	/**
	 * 利用するコンストラクタの定義
	 * 
	 * @return
	 * possible object is
	 * {@link Constructor }
	 */
	public Constructor getConstructor() {
		// Null when the optional constructor element is absent.
		return constructor;
	}

	/**
	 * Sets the value of the constructor property.
	 * 
	 * @param value
	 * allowed object is
	 * {@link Constructor }
	 */
	public void setConstructor(Constructor value) {
		this.constructor = value;
	}

	/**
	 * メソッドの定義
	 * 
	 * Gets the value of the method property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the method property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getMethod().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Method }
	 * 
	 * 
	 */
	public List<Method> getMethod() {
		// Created on demand. A null field only means no method element was read or added.
		if (method == null) {
			method = new ArrayList<Method>();
		}
		return this.method;
	}

	/**
	 * プロパティの定義
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the property property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getProperty().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Property }
	 * 
	 * 
	 */
	public List<Property> getProperty() {
		// Same lazy creation as getMethod. The list is live, so additions are marshalled.
		if (property == null) {
			property = new ArrayList<Property>();
		}
		return this.property;
	}

	/**
	 * クラス名
	 * 
	 * @return
	 * possible object is
	 * {@link String }
	 * 
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * 
	 * @param value
	 * allowed object is
	 * {@link String }
	 *     
	 */
	public void setClassName(String value) {
		this.className = value;
	}

}
