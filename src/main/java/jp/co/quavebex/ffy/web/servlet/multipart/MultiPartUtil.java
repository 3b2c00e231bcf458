/*
 * Decides whether a request carries a multipart body. It scans the header names for Content-Type,
 * compared case-insensitively, and looks for "multipart" anywhere in its value, also ignoring
 * case. A request with no Content-Type header counts as not multipart.
 */
package jp.co.quavebex.ffy.web.servlet.multipart;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * マルチパート処理のユーティリティクラス.
 *
 */
public class MultiPartUtil {

    /**
     * コンストラクタ.
     *
     */
    private MultiPartUtil() {
    }

    /**
     * リクエストから渡されたデータがマルチパートかどうか確認する.<br>
     * リクエストヘッダからContent-Typeを確認して、その中にmultipartが含まれているか確認する.
     *
     * @param request HttpServletRequest
     * @return マルチパートの場合true
     */
    public static boolean isMultiPart(HttpServletRequest request) {

        //クライアントから来たヘッダ情報を扱う
        Enumeration<?> e = request.getHeaderNames();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            //content-typeの確認
            if (name != null && "content-type".toLowerCase().equals(name.toLowerCase())) {
                String header = request.getHeader(name);
                //切り分け
                if (header == null || header.toLowerCase().indexOf("multipart") == -1) {
                    return false;
                }
                return true;
            }
        }

        return false;
    }

}
