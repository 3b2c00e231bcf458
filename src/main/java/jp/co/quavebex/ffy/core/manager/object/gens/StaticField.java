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
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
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
@XmlType(name = "")
@XmlRootElement(name = "static-field")
public class StaticField {

	/**
	 * Both attributes are plain strings. Nothing here checks that the named class or field exists.
	 */
	@XmlAttribute(name = "class-name", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String className;
	/**
	 * Stored as given, so surrounding whitespace is kept, unlike Object.id, which passes through
	 * CollapsedStringAdapter.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String name;

	/**
	 * クラス名
	 * 
	 * @return
	 * possible object is
	 * {@link String }
	 * 
	 */
	public String getClassName() {
		// Null if class-name was missing from the input, since required is not enforced on
		// unmarshalling.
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
	 * 変数名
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

}
