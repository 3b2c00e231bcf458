/**
 * Only the root element is in this namespace; with no elementFormDefault, its children are unqualified.
 */
@XmlSchema(namespace = "http://ffy.afy-system.jp/ffy_core_config")
package jp.co.quavebex.ffy.core.manager.config.gens;

import javax.xml.bind.annotation.XmlSchema;
