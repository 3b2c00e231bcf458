package jp.co.quavebex.ffy.core.manager.object.gens;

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
 *     &lt;extension base="any">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "property")
public class Property
		extends Any {

	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String name;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String value;

	/**
	 * プロパティ名
	 * 
	 * @return
	 * possible object is
	 * {@link String }
	 * 
	 */
	public String getName() {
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

	/**
	 * 値
	 * 
	 * @return
	 * possible object is
	 * {@link String }
	 * 
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 
	 * @param value
	 * allowed object is
	 * {@link String }
	 *     
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
