/**
 * Places every JAXB-bound element in this package under one XML namespace.
 */
@XmlSchema(namespace = "http://ffy.afy-system.jp/ffy_batch_server_config")
package jp.co.quavebex.ffy.batch.server.gens;

import javax.xml.bind.annotation.XmlSchema;
