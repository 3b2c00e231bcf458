package jp.co.quavebex.ffy.core.manager.object.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="class-name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="injection" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="cache" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="aop-support" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="load-on-startup" type="{http://www.w3.org/2001/XMLSchema}boolean" />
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
@XmlRootElement(name = "object")
public class Object {

	// Within this package the simple name Object refers to this class and shadows
	// java.lang.Object, so code here needs the full name for the latter.
	protected Constructor constructor;
	protected List<Method> method;
	protected List<Property> property;
	// The adapter collapses whitespace before the value is used as an XML ID, e.g. "  svc   main "
	// becomes "svc main". As the @XmlID, this value is what ExternalMethod.refid resolves against,
	// so it must be unique within a document.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String id;
	@XmlAttribute(name = "class-name", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String className;
	// Boolean wrappers stay null when the attribute is absent, and a null value is left out on
	// marshalling.
	@XmlAttribute
	protected Boolean injection;
	@XmlAttribute
	protected Boolean cache;
	@XmlAttribute(name = "aop-support", required = false)
	protected Boolean aopSupport;
	@XmlAttribute(name = "load-on-startup", required = false)
	protected Boolean loadOnStartup;

	/**
	 * コンストラクタの定義
	 * 
	 * @return
	 * possible object is
	 * {@link Constructor }
	 */
	public Constructor getConstructor() {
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
	 * @return
	 * The value of the method property.
	 */
	public List<Method> getMethod() {
		// Created lazily. The field itself is returned, so changes show up when marshalling.
		if (method == null) {
			method = new ArrayList<Method>();
		}
		return this.method;
	}

	/**
	 * プロパティの定義
	 * 
	 * @return
	 * The value of the property property.
	 */
	public List<Property> getProperty() {
		if (property == null) {
			property = new ArrayList<Property>();
		}
		return this.property;
	}

	/**
	 * オブジェクトID
	 * 
	 * 
	 * @return
	 * possible object is
	 * {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 * allowed object is
	 * {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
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
	 * テンプレートで処理しないプロパティについてDIの対象とするか否かを指定します。
	 * 
	 * @return
	 * possible object is
	 * {@link Boolean }
	 * 
	 */
	public boolean isInjection() {
		// An absent attribute reads as false, so through this getter a missing attribute and an
		// explicit false look the same.
		if (injection == null) {
			return false;
		} else {
			return injection;
		}
	}

	/**
	 * 
	 * @param value
	 * allowed object is
	 * {@link Boolean }
	 * 
	 */
	public void setInjection(Boolean value) {
		this.injection = value;
	}

	/**
	 * キャッシュの有効化
	 * 
	 * @return
	 * possible object is
	 * {@link Boolean }
	 * 
	 */
	public boolean isCache() {
		// Uses the same rule as isInjection: an absent cache attribute means false.
		if (cache == null) {
			return false;
		} else {
			return cache;
		}
	}

	/**
	 * 
	 * @param value
	 * allowed object is
	 * {@link Boolean }
	 * 
	 */
	public void setCache(Boolean value) {
		this.cache = value;
	}

	/**
	 * judge.aopSupport
	 * 
	 * @return
	 * possible object is
	 * {@link Boolean }
	 * 
	 */
	public boolean isAopSupport() {
		// Defaults to false when aop-support is absent.
		if (aopSupport == null) {
			return false;
		} else {
			return aopSupport;
		}
	}

	/**
	 * 
	 * @param value
	 * allowed object is
	 * {@link Boolean }
	 * 
	 */
	public void setAopSupport(Boolean value) {
		this.aopSupport = value;
	}

	/**
	 * judge.loadOnStartup
	 * 
	 * @return
	 * possible object is
	 * {@link Boolean }
	 * 
	 */
	public boolean isLoadOnStartup() {
		// Defaults to false when load-on-startup is absent.
		if (loadOnStartup == null) {
			return false;
		} else {
			return loadOnStartup;
		}
	}

	/**
	 * 
	 * @param value
	 * allowed object is
	 * {@link Boolean }
	 * 
	 */
	public void setLoadOnStartup(Boolean value) {
		this.loadOnStartup = value;
	}

}
