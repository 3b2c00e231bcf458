/**
 * Assigns this package's JAXB-mapped elements to the configuration XML namespace.
 */
@XmlSchema(namespace = "http://ffy.afy-system.jp/ffy_database_config")
package jp.co.quavebex.ffy.database.gens;

import javax.xml.bind.annotation.XmlSchema;
