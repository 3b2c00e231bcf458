/**
 * Places every class of this package in the template configuration's XML namespace.
 */
@XmlSchema(namespace = "http://ffy.afy-system.jp/ffy_template_config")
package jp.co.quavebex.ffy.template.gens;

import javax.xml.bind.annotation.XmlSchema;
