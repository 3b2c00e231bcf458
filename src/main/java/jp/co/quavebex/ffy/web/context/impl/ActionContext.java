package jp.co.quavebex.ffy.web.context.impl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.manager.object.ObjectContext;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;
import jp.co.quavebex.ffy.web.forward.Forward;
import jp.co.quavebex.ffy.web.resolver.IResolver;

/**
 * アクションコンテキスト
 * <p>
 * リクエストスレッド毎にインスタンスを生成する。<br>
 * アクションメソッド引数でアクセス可能なリクエスト、レスポンス、フォワードを保持し、<br>
 * これらのオブジェクト以外は直接アクセスさせないようする。
 * </p>
 */
public class ActionContext implements IActionContext {

    /** リクエストスレッド時のリクエストオブジェクト */
    private HttpServletRequest threadRequest = null;

    /** リクエストスレッド時のレスポンスオブジェクト */
    private HttpServletResponse threadResponse = null;

    /** リクエストスレッド時のフォワードリスト */
    private List<Forward.ForwardInfo> threadForward = null;

    /** リクエストスレッド時のレゾルバータイプマップ */
    private Map<String, String> threadTypeMap = null;

    /** リクエストパラメータ */
    private Map<String, String[]> requestParameter = null;

    /** デフォルトのレゾルバタイプ */
    private String defaultType = null;

    /**
     * コンストラクタ
     * @param request
     * @param response
     * @param forwardList フォワードリスト
     * @param defaultType
     * @param typeMap レゾルバータイプマップ
     */
    public ActionContext(HttpServletRequest request, HttpServletResponse response, List<Forward.ForwardInfo> forwardList,
            String defaultType, Map<String, String> typeMap) {
        threadRequest = request;
        threadResponse = response;
        threadForward = forwardList;

        this.defaultType = defaultType;

        threadTypeMap = typeMap;
    }

    /**
     * http要求情報取得
     * @return
     */
    public HttpServletRequest getHttpServletRequest() {
        return threadRequest;
    }

    /**
     * http応答情報取得
     * @return
     */
    public HttpServletResponse getHttpServletResponse() {
        return threadResponse;
    }

    /**
     * フォワード情報を取得する。
     * フォワードが見付からない場合は例外とするため、Nullを返さない事が保証される。
     * @param name フォワード名称
     * @return フォワードオブジェクト
     */
    public Forward findForward(String name) {
        Forward.ForwardInfo forwardInfo = null;
        // The loop does not stop at a match, so with duplicate names the last entry wins.
        for (Forward.ForwardInfo fi : threadForward) {
            if (name.equals(fi.getName())) {
                forwardInfo = fi;
            }
        }

        // An unknown name throws, so this method never returns null.
        if (forwardInfo == null) {
            // フォワードが見付からない場合、例外とする。
            Message message = MessageUtil.getMessage("0028E", name);
            throw new WebRuntimeException(message);
        }

        // The resolver stays null when the forward's type has no map entry, or when there is
        // neither a type nor a default type. The default type's map entry is used without a check.
        IResolver resolver = null;

        // type判定
        if (ValidateUtil.isNotEmpty(forwardInfo.getType())) {
            // typeの指定がある場合
            String type = forwardInfo.getType();

            String resolverClass = threadTypeMap.get(type);

            // ResolverTypeの定義がマップ上にあるか判定する
            if (!ValidateUtil.isEmpty(resolverClass)) {
                resolver = (IResolver) ObjectContext.getInstance().createObject(resolverClass);
            }
        } else if (ValidateUtil.isNotEmpty(defaultType)) {
            // typeの指定がなく、デフォルトtypeの指定がある場合
            resolver = (IResolver) ObjectContext.getInstance().createObject(
                    threadTypeMap.get(defaultType));
        }

        String path = forwardInfo.getPath();

        return new Forward(path, null, false, resolver);
    }

    /**
     * 直前画面のフォワード情報を取得する。
     * @return 直前画面フォワードオブジェクト
     */
    public Forward lastPageForward() {
        // getSession(false) means asking for the previous page never creates a session.
        HttpSession session = threadRequest.getSession(false);

        if (session == null) {
            // セッションが存在しない場合
            return null;
        }

        Forward forward = (Forward) session.getAttribute(WebConstants.LAST_FORWARD);
        if (forward != null) {
            // The back flag is set only when a stored forward exists. Forward.execute clears it once
            // the page is shown.
            session.setAttribute(WebConstants.IS_BACK_FORWARD, Boolean.TRUE);
        }

        return forward;
    }

    /**
     * リクエストパラメータを取得する。
     * @return
     */
    public Map<String, String[]> getRequestParameter() {
        // Until binding has set them (a request filter's forward, an exception raised before
        // binding), these are the request's own parameters. Callers get a read-only view, and later
        // changes to the stored map still show through it.
        return Collections.unmodifiableMap(requestParameter == null ? threadRequest.getParameterMap() : requestParameter);
    }

    public void setRequestParameter(Map<String, String[]> requestParameter) {
        this.requestParameter = requestParameter;
    }
}
