package jp.co.quavebex.ffy.core.util.converter.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

//
// この生成済みソース・コードの変更は、
// JavaTM Architecture for XML Binding(JAXB)バインディング・コンパイラを破棄して
// ソース・スキーマを再コンパイルした際に失われる可能性があります。
//

// CHECKSTYLE:OFF

/**
 * 設定ファイルのスキーマを表すJavaBeanです。
 * 
 * <p>
 * <strong> スキーマ ファイルの独自部分は書き換えないでください。 </strong>
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "converter" })
@XmlRootElement(name = "converters")
public class Converters {

	// With field access this list is bound directly. required only shapes the schema, so a
	// document without converter elements still unmarshals and leaves the field null until
	// getConverter is called.
	@XmlElement(required = true)
	protected List<Converters.Converter> converter;

	/**
	 * Gets the value of the converter property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the converter property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getConverter().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Converters.Converter }
	 * 
	 * 
	 */
	public List<Converters.Converter> getConverter() {
		// The list is created lazily, so callers never get null. The returned list is the live
		// one, and changes to it are marshalled.
		if (converter == null) {
			converter = new ArrayList<Converters.Converter>();
		}
		return this.converter;
	}

	/**
	 * <p>
	 * anonymous complex typeについてのJavaクラス。
	 * 
	 * <p>
	 * 次のスキーマ断片は、このクラス内に含まれる所望のコンテンツを指定します。
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="class-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="converter-class-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "className", "converterClassName" })
	public static class Converter {

		// propOrder puts class-name before converter-class-name, matching the schema sequence.
		// Either field may still be null after unmarshalling if its element is missing.
		@XmlElement(name = "class-name", required = true)
		protected String className;
		@XmlElement(name = "converter-class-name", required = true)
		protected String converterClassName;

		/**
		 * classNameプロパティの値を取得します。
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getClassName() {
			return className;
		}

		/**
		 * classNameプロパティの値を設定します。
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setClassName(String value) {
			this.className = value;
		}

		/**
		 * converterClassNameプロパティの値を取得します。
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getConverterClassName() {
			return converterClassName;
		}

		/**
		 * converterClassNameプロパティの値を設定します。
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setConverterClassName(String value) {
			this.converterClassName = value;
		}

	}

}
// CHECKSTYLE:ON
