/*
 * Null-tolerant checks: isEmpty decides emptiness by runtime type, isNotEmpty and isEmpties build
 * on it, and isEquals compares strings with two nulls counted as equal.
 */
package jp.co.quavebex.ffy.core.util.validate;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 値の検証用共通処理クラス。
 * 
 */
public final class ValidateUtil {

    /**
     * コンストラクタ（インスタンスを作成させないためprivate）。
     */
    private ValidateUtil() {
    }

    /**
     * 値が空かどうかを調べる。
     * null、空文字列、要素のないCollection・Map・配列を空とする。
     * @param o 値
     * @return 空かどうか(true:空)
     */
    public static boolean isEmpty(final Object o) {
        if (o == null) {
            return true;
        } else if (o instanceof String) {
            // Only the length counts, so a string of spaces such as " " is not empty.
            return ((String) o).length() == 0;
        } else if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        } else if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        } else if (o.getClass().isArray()) {
            // Arrays of any component type, primitive ones included, are measured through
            // reflection, so an empty int[] counts as empty.
            return Array.getLength(o) == 0;
        }
        // Values of any other type, such as Integer 0 or Boolean false, count as non-empty.
        return false;
    }

    /**
     * 値が空でないかどうかを調べる。
     * @param o 値
     * @return 空でないかどうか(true:空でない)
     */
    public static boolean isNotEmpty(final Object o) {
        return !isEmpty(o);
    }

    /**
     * 文字列のいずれかが空かどうかを調べる。
     * @param values 文字列
     * @return いずれかが空かどうか(true:空がある)
     */
    public static boolean isEmpties(final String... values) {
        // A null array, as from passing (String[]) null, counts as containing an empty value,
        // while an empty argument list returns false.
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文字列が等しいかどうかを調べる(nullどうしは等しい)。
     * @param s1 文字列1
     * @param s2 文字列2
     * @return 等しいかどうか(true:等しい)
     */
    public static boolean isEquals(final String s1, final String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }
}
