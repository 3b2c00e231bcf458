/**
 * Puts every element of this package's bound classes in one namespace, nested child elements
 * included.
 */
@XmlSchema(namespace = "http://schema.example/objects_define", elementFormDefault = XmlNsForm.QUALIFIED)
package jp.co.quavebex.ffy.core.manager.object.gens;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
