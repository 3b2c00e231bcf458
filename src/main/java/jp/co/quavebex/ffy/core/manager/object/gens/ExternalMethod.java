package jp.co.quavebex.ffy.core.manager.object.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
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
 *         &lt;element ref="param" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="refid" use="required" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"param"
})
@XmlRootElement(name = "external-method")
public class ExternalMethod {

	// With no @XmlElement, entries bind to "param" elements in the package namespace, in document
	// order.
	protected List<Param> param;
	// Written as java.lang.Object because the simple name Object in this package means the bound
	// class gens.Object. As an IDREF, unmarshalling stores the object whose @XmlID matches the
	// attribute text, not the text itself; marshalling writes that object's ID back.
	@XmlAttribute(required = true)
	@XmlIDREF
	@XmlSchemaType(name = "IDREF")
	protected java.lang.Object refid;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String name;

	/**
	 * Gets the value of the param property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the param property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getParam().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Param }
	 * @return List of {@link Param}
	 */
	public List<Param> getParam() {
		// Created lazily, so an external method with no params yields an empty list, never null.
		if (param == null) {
			param = new ArrayList<Param>();
		}
		return this.param;
	}

	/**
	 * javaオブジェクトを取得します。
	 */
	public java.lang.Object getRefid() {
		return refid;
	}

	/**
	 * javaオブジェクトを設定します。
	 */
	public void setRefid(java.lang.Object value) {
		this.refid = value;
	}

	/**
	 * メソッド名
	 */
	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

}
