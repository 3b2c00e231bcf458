/*
 * Empty base class that directives extend to implement TemplateIndicaton.
 */
package jp.co.quavebex.ffy.template.indication;

public abstract class AbstractTemplateIndication implements TemplateIndicaton {

}
