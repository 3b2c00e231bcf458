/**
 * Places every JAXB class in this package under the configuration's XML namespace.
 */
@XmlSchema(namespace = "http://ffy.afy-system.jp/ffy_web_config")
package jp.co.quavebex.ffy.web.gens;

import javax.xml.bind.annotation.XmlSchema;
