/*
 * Renders template values into HTML output, escaping each converted value with TagUtil.escape
 * before it is written. A conversion error writes an error comment in place of the value, and
 * rendering stops only when the configuration's error-on-stop flag is set.
 */
package jp.co.quavebex.ffy.web.template;

import java.io.IOException;
import java.io.Writer;

import jp.co.quavebex.ffy.template.DefaultTemplateImpl;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;
import jp.co.quavebex.ffy.web.tags.TagUtil;

/**
 * HTMLテンプレートクラス<br>
 *
 */
public class HtmlTemplateImpl extends DefaultTemplateImpl {

    /**
     * @see jp.co.quavebex.ffy.template.DefaultTemplateImpl#processDependValue(java.lang.String, java.lang.Object, jp.co.quavebex.ffy.template.TemplateParameter, java.io.Writer)
     */
    protected void processDependValue(
            String templateValue, 
            Object binder, 
            TemplateParameter tp, 
            Writer out) throws TemplateException, IOException {
        try {
            out.write(TagUtil.escape(toConvertValue(templateValue, binder, tp)));
        } catch (TemplateException e) {
            // The error comment is written before any rethrow, so the output marks the failing
            // value even when rendering stops.
            out.write(getErrorComment(config, templateValue));
            if (config.isErrorOnStop()) {
                throw e;
            }
        }
    }
}
