/*
 * Two static network helpers: one checks whether a host answers within a timeout, and one sets the
 * JVM-wide HTTP proxy properties.
 */
package jp.co.quavebex.ffy.core.util.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;

/**
 * ネットワーク系共通処理クラス。
 * 
 */
public class NetworkUtil {

    /**
     * コンストラクタ（インスタンスを作成させないためprivate）。
     */
    private NetworkUtil() {
    }

    /**
     * 指定したアドレス(IPアドレス／ホスト名)に、指定したタイムアウト内に到達できるかどうかを調べる。
     * @param host アドレス
     * @param millis タイムアウト(ミリ秒)
     * @return 到達できるかどうか(true:できる)
     */
    public static boolean isHostReachable(final String host, final int millis) {
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            // The timeout is in milliseconds, and isReachable returns false when the host does not
            // answer in time.
            return inetAddress.isReachable(millis);
        } catch (UnknownHostException e) {
            // A name that cannot be resolved counts as unreachable rather than as an error.
            return false;
        } catch (IOException e) {
            // Any other I/O failure is rethrown unchecked.
            throw new BaseRuntimeException(e);
        }
    }

    /**
     * httpプロキシ設定をする。
     * @param proxyHost プロキシホスト名
     * @param proxyPort プロキシポート番号
     * @param nonProxyHost プロキシを使わないホスト名(パターン)
     */
    public static void setHttpProxy(final String proxyHost, final String proxyPort, final String nonProxyHost) {
        // These are JVM-wide system properties, so they affect every later HTTP connection that
        // uses the default proxy settings. A null argument makes System.setProperty throw.
        System.setProperty("http.proxyHost", proxyHost);
        System.setProperty("http.proxyPort", proxyPort);
        System.setProperty("http.nonProxyHosts", nonProxyHost);
    }
}
