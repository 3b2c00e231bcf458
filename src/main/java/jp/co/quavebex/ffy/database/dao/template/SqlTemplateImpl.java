package jp.co.quavebex.ffy.database.dao.template;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.template.DefaultTemplateImpl;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;

/**
 * SQL用のテンプレートを扱うクラスです。
 * <p>
 * テンプレート内の置き換え箇所は値そのものではなく「?」として出力され、
 * 置き換えられるはずだった値はパラメータとして順に保持されます。
 * <p>
 * 利用方法は、{@link DefaultTemplateImpl} とほぼ同じです。
 * マージ処理の終了後に、{@link #getParameter()}
 * メソッドにて、「?」にバインドするパラメータを取得できます。
 * <p>
 * パラメータはインスタンスに蓄積されるため、テンプレートは使用のたびに生成してください。
 */
public class SqlTemplateImpl extends jp.co.quavebex.ffy.database.sql.template.SqlTemplateImpl {

    /**
     * Values build up across merges and are never cleared, so a reused instance would also bind
     * values left from earlier merges.
     */
    private List<Object> parameters = new ArrayList<>();

    /**
     * 置き換え箇所に「?」を出力し、値をパラメータとして保持します。
     */
    @Override
    protected void processDependValue(
            String paramName,
            Object value,
            TemplateParameter parameter,
            Writer writer) throws TemplateException, IOException {
        // The parent writes "?" and keeps the value in the parameter too, where the values of an
        // included template join it.
        super.processDependValue(paramName, value, parameter, writer);

        // Values are stored in the order the "?" are written, and null values are stored too, so
        // list positions line up with placeholder positions.
        parameters.add(value);
    }

    /**
     * マージ処理で出力された「?」に対応するパラメータを、出力された順に取得します。<br>
     * 各値は{@link List#get(int)}を使用して取得してください。
     * 
     * @return 「?」にバインドするパラメータ
     */
    public List<Object> getParameter() {
        // Returns the stored list itself, not a copy.
        return parameters;
    }
}
