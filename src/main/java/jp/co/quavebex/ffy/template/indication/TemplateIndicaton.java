/*
 * Contract for a template directive, given its name, parameter text, body, shared
 * TemplateParameter and Writer, and returning a String.
 */
package jp.co.quavebex.ffy.template.indication;

import java.io.Writer;

import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;

public interface TemplateIndicaton {

	public String execute(String indication, String param, String body,
			TemplateParameter parameter, Writer writer)
			throws TemplateException;

}
