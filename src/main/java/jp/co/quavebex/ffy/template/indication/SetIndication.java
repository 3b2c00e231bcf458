/*
 * Handles a set directive: the parameter is split at a colon into a variable name and an
 * expression. The expression is evaluated through Template, and the result is stored in the shared
 * TemplateParameter under the name minus its first character. Bad parameters raise
 * TemplateException.
 */
package jp.co.quavebex.ffy.template.indication;

import java.io.Writer;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.template.Template;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;

public class SetIndication extends AbstractTemplateIndication {

	@Override
	public String execute(String indication, String param, String body,
			TemplateParameter parameter, Writer writer) throws TemplateException {

		if (ValidateUtil.isEmpty(param)) {
			throw new TemplateException(MessageUtil.getMessage("0013E"));
		}

		// Exactly one colon is required: "a:b:c" gives three parts and "a:" gives one, and both
		// are refused.
		String[] vars = param.split(":");
		if (vars.length != 2) {
			throw new TemplateException(MessageUtil.getMessage("0031E", param));
		}

		String variable = vars[0].trim();
		String expression = vars[1].trim();

		Object o = null;
		// For "${!fmt(y)}", before is 6 and after is 8, so the keys are "y" and the method text is
		// "${!fmt()".
		if (expression.startsWith("${!")) {
			int before = expression.indexOf("(");
			int after = expression.indexOf(")", before);
			String paramKeys = expression.substring(before+1, after);
			String method = "${!" + expression.substring(3, before) + "()";
			o = Template.processMethod(method, paramKeys, parameter);
		} else {
			o = Template.findValue(vars[1], parameter);
		}
		parameter.add(variable.substring(1), o);

		return Template.BODY_SKIP;
	}

}
