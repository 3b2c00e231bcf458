/**
 * Binds every JAXB class in this package to the declared XML namespace.
 */
@XmlSchema(namespace = "http://ffy.afy-system.jp/ffy_batch_client_config")
package jp.co.quavebex.ffy.batch.client.gens;

import javax.xml.bind.annotation.XmlSchema;
