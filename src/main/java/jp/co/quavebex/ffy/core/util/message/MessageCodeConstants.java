package jp.co.quavebex.ffy.core.util.message;

/**
 * メッセージコード定数クラス。
 * 
 */
public final class MessageCodeConstants {

    /** メッセージID */
    public static final String ID_0001E = "0001E";

    /** メッセージID */
    public static final String ID_0002E = "0002E";

    /** メッセージID */
    public static final String ID_0003E = "0003E";

    /** メッセージID */
    public static final String ID_0004E = "0004E";

    /** メッセージID */
    public static final String ID_0005E = "0005E";

    /** メッセージID */
    public static final String ID_0006E = "0006E";

    /** メッセージID */
    public static final String ID_0007E = "0007E";

    /** メッセージID */
    public static final String ID_0008E = "0008E";

    /** メッセージID */
    public static final String ID_0009E = "0009E";

    /** メッセージID */
    public static final String ID_0010E = "0010E";

    /** メッセージID */
    public static final String ID_0011E = "0011E";

    /** メッセージID */
    public static final String ID_0012E = "0012E";

    /** メッセージID */
    public static final String ID_0013E = "0013E";

    /** メッセージID */
    public static final String ID_0014E = "0014E";

    /** メッセージID */
    public static final String ID_0015E = "0015E";

    /** メッセージID */
    public static final String ID_0016E = "0016E";

    /** メッセージID */
    public static final String ID_0017E = "0017E";

    /** メッセージID */
    public static final String ID_0018E = "0018E";

    /** メッセージID */
    public static final String ID_0019E = "0019E";

    /** メッセージID */
    public static final String ID_0020E = "0020E";

    /** メッセージID */
    public static final String ID_0021E = "0021E";

    /** メッセージID */
    public static final String ID_0022E = "0022E";

    /** メッセージID */
    public static final String ID_0023E = "0023E";

    /** メッセージID */
    public static final String ID_0024E = "0024E";

    /** メッセージID */
    public static final String ID_0025E = "0025E";

    /** メッセージID */
    public static final String ID_0026E = "0026E";

    /** メッセージID */
    public static final String ID_0027E = "0027E";

    /** メッセージID */
    public static final String ID_0028E = "0028E";

    /** メッセージID */
    public static final String ID_0029E = "0029E";

    /** メッセージID */
    public static final String ID_0030E = "0030E";

    /** メッセージID */
    public static final String ID_0031E = "0031E";

    /** メッセージID */
    public static final String ID_0032E = "0032E";

    /** メッセージID */
    public static final String ID_0033E = "0033E";

    /** メッセージID */
    public static final String ID_0034E = "0034E";

    /** メッセージID */
    public static final String ID_0035E = "0035E";

    /** メッセージID */
    public static final String ID_0036E = "0036E";

    /** メッセージID */
    public static final String ID_0037E = "0037E";

    /** メッセージID */
    public static final String ID_0038E = "0038E";

    /** メッセージID */
    public static final String ID_0039E = "0039E";

    /** メッセージID */
    public static final String ID_0040E = "0040E";

    /** メッセージID */
    public static final String ID_0041E = "0041E";

    /** メッセージID */
    public static final String ID_0042E = "0042E";

    /** メッセージID */
    public static final String ID_0043E = "0043E";

    /** メッセージID */
    public static final String ID_0044E = "0044E";

    /** メッセージID */
    public static final String ID_0045E = "0045E";

    /** メッセージID */
    public static final String ID_0046E = "0046E";
}
