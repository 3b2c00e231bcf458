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
 *         &lt;element ref="annotation-support-library" maxOccurs="unbounded"/>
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
	"library"
})
@XmlRootElement(name = "annotation-support")
public class AnnotationSupport {

	// Binds to the annotation-support-library child elements in the package namespace.
	// required only affects the schema, so unmarshalling leaves the list empty when no such
	// element appears.
	@XmlElement(name = "annotation-support-library", required = true)
	protected List<String> library;

	/**
	 * Gets the value of the library property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the library property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getLibrary().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * @return List of {@link String}
	 */
	public List<String> getLibrary() {
		// Created on first access so callers never get null. The field itself is returned, so
		// additions are what gets marshalled.
		if (library == null) {
			library = new ArrayList<String>();
		}
		return this.library;
	}

}
