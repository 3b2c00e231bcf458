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
 *         &lt;element ref="param" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class-name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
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
@XmlRootElement(name = "static-method")
public class StaticMethod {

	// Params bind to "param" elements in the package namespace and keep their document order.
	protected List<Param> param;
	// class-name and name are both required by the schema but are not checked on unmarshalling, so
	// either can be null.
	@XmlAttribute(name = "class-name", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String className;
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
	 * 
	 * 
	 */
	public List<Param> getParam() {
		// Created lazily, so a method with no param elements yields an empty list rather than
		// null.
		if (param == null) {
			param = new ArrayList<Param>();
		}
		return this.param;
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

	/**
	 * メソッド名
	 * 
	 * @return
	 * possible object is
	 * {@link String }
	 * 
	 */
	public String getName() {
		// Returned exactly as read, without trimming.
		return name;
	}

	/**
	 * 
	 * @param value
	 * allowed object is
	 * {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

}
