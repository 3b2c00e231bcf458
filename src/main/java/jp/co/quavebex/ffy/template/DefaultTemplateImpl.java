package jp.co.quavebex.ffy.template;

import java.io.IOException;
import java.io.Writer;

import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.template.exception.TemplateException;

/**
 * デフォルトテンプレート解析クラス
 * 
 */
public class DefaultTemplateImpl extends Template {

    /**
     * values解析メソッド
     * 
     * @param paramName
     *            パラメータ名
     * @param value
     *            値
     * @throws TemplateException
     *             テンプレート例外
     * @throws IOException
     *             IO例外
     * @param parameter
     * @param writer
     */
    @Override
    protected void processDependValue(String paramName, Object value,
            TemplateParameter parameter, Writer writer)
            throws TemplateException, IOException {
        try {
            // On a conversion failure the error comment is written in place of the value, and the
            // exception is rethrown only when errorOnStop is set.
            writer.write(toConvertValue(paramName, value, parameter));
        } catch (TemplateException e) {
            writer.write(getErrorComment(config, paramName));
            if (config.isErrorOnStop()) {
                throw e;
            }
        }
    }

    /**
     * 値を文字列へ変換します。
     * 
     * 拡張して独自に実装が可能です。
     * 例えば、NULL値の場合は空文字 && &#36A の場合は、&A の補間 && トリムする等
     * 
     * @param parameter
     * @param paramName
     * 
     * @param value
     *            値
     * @return 文字列
     * @throws TemplateException
     *             テンプレート例外
     */
    protected String toConvertValue(String paramName, Object value,
            TemplateParameter parameter) throws TemplateException {
        // paramName and parameter are unused here; they are passed so a subclass can convert per
        // parameter.
        return ConvertionUtil.toString(value);
    }

}
