/*
 * Turns each value placed in an SQL template into a JDBC bind placeholder instead of writing the
 * value into the text. A "?" is written, and the value is appended to a list kept in the template
 * parameter under BIND_PARAMETER_KEY. The list is created on first use, so its order matches the
 * order of the placeholders. For values "A" then 5, the text gets "? ... ?" and the list holds [A,
 * 5].
 */
package jp.co.quavebex.ffy.database.sql.template;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.template.DefaultTemplateImpl;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;

/**
 * SQLテンプレート実装クラス
 *
 */
public class SqlTemplateImpl extends DefaultTemplateImpl {

    /** バインド変数キー */
    public static final String BIND_PARAMETER_KEY = "bindParameterKey";

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.quavebex.ffy.template.DefaultTemplateImpl#processDependValue(java.lang
     * .String, java.lang.Object, jp.co.quavebex.ffy.template.TemplateParameter,
     * java.io.Writer)
     */
    @Override
    protected void processDependValue(
        String paramName,
        Object value,
        TemplateParameter parameter,
        Writer writer)
            throws TemplateException, IOException {
        List<Object> parameterList =
            (List<Object>) parameter.get(BIND_PARAMETER_KEY);
        if (parameterList == null) {
            parameterList = new ArrayList<Object>();
            parameter.add(BIND_PARAMETER_KEY, parameterList);
        }
        writer.write("?");
        parameterList.add(value);
    }

}
