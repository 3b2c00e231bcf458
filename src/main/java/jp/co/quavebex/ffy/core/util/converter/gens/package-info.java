/**
 * Places every JAXB-mapped element of this package in one XML namespace.
 */
@XmlSchema(namespace = "http://ffy.afy-system.jp/ffy_converters")
package jp.co.quavebex.ffy.core.util.converter.gens;

import javax.xml.bind.annotation.XmlSchema;
