package jp.co.quavebex.ffy.web.tags.values;

import java.io.Serializable;

/**
 * 値とラベルの組を保持するBean
 */
public class ValueLabelBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 値
     */
    private final String value;

    /**
     * ラベル
     */
    private final String label;

    /**
     * コンストラクタ
     * 
     * @param value 値
     * @param label ラベル
     */
    public ValueLabelBean(String value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * @return 値
     */
    public String getValue() {
        return value;
    }

    /**
     * @return ラベル
     */
    public String getLabel() {
        return label;
    }
}
