package jp.co.quavebex.ffy.database.gens;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the jp.co.quavebex.ffy.database.gens package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: jp.co.quavebex.ffy.database.gens
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create a new FfyDatabaseConfig.DatabaseManager object.
     * 
     */
    public FfyDatabaseConfig.DatabaseManager createFfyDatabaseConfigDatabaseManager() {
        // JAXBContext.newInstance with this package name finds the bindable classes through this
        // @XmlRegistry factory.
        return new FfyDatabaseConfig.DatabaseManager();
    }

    /**
     * Create a new FfyDatabaseConfig object.
     * 
     */
    public FfyDatabaseConfig createFfyDatabaseConfig() {
        // Without this factory, or a jaxb.index file, the context for this package cannot be
        // created.
        return new FfyDatabaseConfig();
    }
}
