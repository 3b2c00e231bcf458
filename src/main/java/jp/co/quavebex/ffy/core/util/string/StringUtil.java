package jp.co.quavebex.ffy.core.util.string;

/**
 * 文字列共通処理クラス。
 * 
 */
public final class StringUtil {

    /**
     * コンストラクタ（インスタンスを作成させないためprivate）。
     */
    private StringUtil() {
    }

    /**
     * nullを空文字列に変換する。
     * @param o 値
     * @return nullの場合は空文字列、それ以外は文字列表現
     */
    public static String nullToEmpty(final Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * 文字列中の対象文字列をすべて置換する(正規表現ではない)。
     * @param s 文字列
     * @param target 対象文字列
     * @param replacement 置換文字列
     * @return 置換後の文字列
     */
    public static String replaceAll(final String s, final String target, final String replacement) {
        if (s == null || target == null || target.length() == 0) {
            return s;
        }
        return s.replace(target, replacement == null ? "" : replacement);
    }

    /**
     * 文字列中の対象文字列を置換する(正規表現ではない)。
     * @param s 文字列
     * @param target 対象文字列
     * @param replacement 置換文字列
     * @return 置換後の文字列
     */
    public static String replace(final String s, final String target, final String replacement) {
        return replaceAll(s, target, replacement);
    }

    /**
     * 文字列の先頭から指定文字列を取り除く。
     * 先頭が指定文字列でない場合はそのまま返す。
     * @param s 文字列
     * @param head 先頭文字列
     * @return 取り除いた文字列
     */
    public static String cutStringOnHead(final String s, final String head) {
        if (s != null && head != null && s.startsWith(head)) {
            return s.substring(head.length());
        }
        return s;
    }

    /**
     * 先頭の文字だけを小文字にする。
     * @param s 文字列
     * @return 変換後の文字列
     */
    public static String toLowerHeadOnly(final String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * パスとファイル名を区切り文字"/"で連結する(パスが区切り文字で終わる場合は付けない)。
     * @param path パス
     * @param fileName ファイル名
     * @return 連結したパス
     */
    public static String concatPathFile(final String path, final String fileName) {
        if (path == null || path.length() == 0) {
            return fileName;
        }
        if (path.endsWith("/") || path.endsWith("\\")) {
            return path + fileName;
        }
        return path + "/" + fileName;
    }
}
