package jp.co.quavebex.ffy.core.manager.object.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 *         &lt;element ref="import" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="annotation-support-library" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="object" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"_import",
	"annotationSupportLibrary",
	"object"
})
@XmlRootElement(name = "objects")
public class Objects {

	// The field is named _import because import is a Java keyword, while the element name stays
	// "import". propOrder refers to the field name, so both must change together.
	@XmlElement(name = "import")
	protected List<String> _import;
	// Holds plain strings in the package namespace, from the same annotation-support-library
	// elements that AnnotationSupport binds.
	@XmlElement(name = "annotation-support-library")
	protected List<String> annotationSupportLibrary;
	// Holds elements of the bound class gens.Object, not java.lang.Object. Per propOrder, they are
	// marshalled after all import and annotation-support-library entries.
	protected List<Object> object;

	/**
	 * Gets the value of the import property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the import property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getImport().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getImport() {
		// Never returns null. The list is empty when the document had no import elements.
		if (_import == null) {
			_import = new ArrayList<String>();
		}
		return this._import;
	}

	/**
	 * Gets the value of the annotationSupportLibrary property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the annotationSupportLibrary property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getAnnotationSupportLibrary().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getAnnotationSupportLibrary() {
		// Created lazily in the same way. The live list is what gets marshalled.
		if (annotationSupportLibrary == null) {
			annotationSupportLibrary = new ArrayList<String>();
		}
		return this.annotationSupportLibrary;
	}

	/**
	 * Gets the value of the object property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the object property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getObject().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Object }
	 * 
	 * 
	 */
	public List<Object> getObject() {
		// There is no setter, so object definitions are added through this list.
		if (object == null) {
			object = new ArrayList<Object>();
		}
		return this.object;
	}

}
