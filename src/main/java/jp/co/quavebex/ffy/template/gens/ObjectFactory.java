/*
 * JAXB registry that lets JAXBContext.newInstance on this package name create the configuration
 * root and its config entries.
 */
package jp.co.quavebex.ffy.template.gens;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    public FfyTemplateConfig.Config createFfyTemplateConfigConfig() {
        return new FfyTemplateConfig.Config();
    }

    public FfyTemplateConfig createFfyTemplateConfig() {
        return new FfyTemplateConfig();
    }

}
