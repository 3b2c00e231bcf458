package jp.co.quavebex.ffy.core.manager.object.gens;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the jp.co.quavebex.ffy.core.manager.object.gens package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Uses the same namespace as package-info, so these are the names Objects uses for its import
	 * and annotation-support-library elements.
	 */
	private final static QName _Import_QNAME = new QName("http://schema.example/objects_define", "import");
	private final static QName _AnnotationSupportLibrary_QNAME = new QName("http://schema.example/objects_define", "annotation-support-library");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: jp.co.quavebex.ffy.core.manager.object.gens
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link ExternalMethod }
	 * 
	 */
	public ExternalMethod createExternalMethod() {
		// Each create method only calls the no-argument constructor. Lists in the returned objects
		// start unset and are filled lazily by their getters.
		return new ExternalMethod();
	}

	/**
	 * Create an instance of {@link Any }
	 * 
	 */
	public Any createAny() {
		return new Any();
	}

	/**
	 * Create an instance of {@link Objects }
	 * 
	 */
	public Objects createObjects() {
		return new Objects();
	}

	/**
	 * Create an instance of {@link Method }
	 * 
	 */
	public Method createMethod() {
		return new Method();
	}

	/**
	 * Create an instance of {@link StaticMethod }
	 * 
	 */
	public StaticMethod createStaticMethod() {
		return new StaticMethod();
	}

	/**
	 * Create an instance of {@link InnerObject }
	 * 
	 */
	public InnerObject createInnerObject() {
		return new InnerObject();
	}

	/**
	 * Create an instance of {@link Param }
	 * 
	 */
	public Param createParam() {
		return new Param();
	}

	/**
	 * Create an instance of {@link StaticField }
	 * 
	 */
	public StaticField createStaticField() {
		return new StaticField();
	}

	/**
	 * Create an instance of {@link Object }
	 * 
	 */
	public Object createObject() {
		// Returns this package's Object class, not java.lang.Object.
		return new Object();
	}

	/**
	 * Create an instance of {@link Property }
	 * 
	 */
	public Property createProperty() {
		return new Property();
	}

	/**
	 * Create an instance of {@link Constructor }
	 * 
	 */
	public Constructor createConstructor() {
		return new Constructor();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schema.example/objects_define", name = "import")
	public JAXBElement<String> createImport(String value) {
		// Wraps a bare string as a global "import" element. The null scope marks it as declared at
		// top level rather than inside another type.
		return new JAXBElement<String>(_Import_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schema.example/objects_define", name = "annotation-support-library")
	public JAXBElement<String> createAnnotationSupportLibrary(String value) {
		// Wraps strings the same way as createImport, for annotation-support-library elements.
		return new JAXBElement<String>(_AnnotationSupportLibrary_QNAME, String.class, null, value);
	}

}
