package jp.co.quavebex.ffy.web.attribute.request;

import javax.servlet.http.HttpServletRequest;

/**
 * Wraps an HttpServletRequest: get and set read and write the request's attributes.
 */
public class RequestAttribute {

    private HttpServletRequest request = null;

    /**
     * コンストラクタ
     * @param request
     */
    public RequestAttribute(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * リクエスト属性値を取得する。
     * @param key
     * @return 属性値。無い場合はnull
     */
    public Object get(String key) {
        return request.getAttribute(key);
    }

    /**
     * リクエスト属性値をセットする。
     * @param key
     * @param o
     */
    public void set(String key, Object o) {
        request.setAttribute(key, o);
    }
}
