/**
 * Config XML elements must be in this namespace, or unmarshalling fails.
 */
@XmlSchema(namespace = "http://ffy.afy-system.jp/ffy_core_config")
package jp.co.quavebex.ffy.core.manager.config.gens;

import javax.xml.bind.annotation.XmlSchema;
