/*
 * Describes where a response goes and sends it there: a path, an optional query map, a redirect
 * flag and an optional resolver. execute lets the resolver veto first, then either redirects or
 * forwards through the servlet RequestDispatcher, adding a query string built by
 * createQueryString. On every exit, including a veto or an exception, the finally block clears the
 * session back flag. Unless the request opts out, it also records the request parameters and this
 * Forward in the session for the next screen. ForwardInfo is a separate immutable name, path and
 * type triple.
 */
package jp.co.quavebex.ffy.web.forward;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.string.Base64Util;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.action.IWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.resolver.IResolver;

/**
 * フォワードのラッパー
 */
public class Forward implements Serializable {
	private static final long serialVersionUID = 1L;
	/** ロガー */
	private transient static final Log log = LogManager.getLog(Forward.class.getName());

	/** リゾルバ. デフォルトはnull */
	private IResolver resolver = null;
	/** リダイレクトフラグ */
	private boolean redirect = false;
	/** フォワード先のパス */
	private String path = null;
	/** 引数 */
	private Map<String, String> query = new HashMap<String, String>();

	
	/**
	 * コンストラクタ
	 * @param path
	 * @see Forward#Forward(String, Map, boolean, IResolver)
	 */
	public Forward(String path) {
		// No query map, so no query string is appended; the response is forwarded rather than
		// redirected, and no resolver is consulted.
		this(path, null, false, null);
	}

	
	/**
	 * コンストラクタ
	 * @param path
	 * @param query
	 * @see Forward#Forward(String, Map, boolean, IResolver)
	 */
	public Forward(String path, Map<String, String> query) {
		this(path, query, false, null);
	}


	/**
	 * コンストラクタ
	 * @param path
	 * @param query
	 * @param redirect
	 * @see Forward#Forward(String, Map, boolean, IResolver)
	 */
	public Forward(String path, Map<String, String> query, boolean redirect) {
		this(path, query, redirect, null);
	}
	

	/**
	 * コンストラクタ
	 * @param path
	 * @param query
	 * @param redirect
	 * @param resolver nullの場合はリゾルバを使わない
	 */
	public Forward(String path, Map<String, String> query, boolean redirect, IResolver resolver) {
		this.path = path;
		// The map is kept by reference as passed, so later changes by the caller appear in the
		// generated URL; null means no query string at all.
		this.query = query;
		this.redirect = redirect;
		this.resolver = resolver;
	}
	

	/**
	 * パスを設定する
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}
	
	
	/**
	 * 引数を設定する
	 * @param query
	 */
	public void setQuery(Map<String, String> query) {
		this.query = query;
	}
	
	
	/**
	 * リダイレクトフラグを設定する
	 * @param redirect
	 */
	public void setRedirect(boolean redirect) {
		this.redirect = redirect;
	}
	
	
	/**
	 * リゾルバを設定する
	 * @param resolver
	 */
	public void setResolver(IResolver resolver) {
		this.resolver = resolver;
	}
	
	
	/**
	 * リゾルバを取得する
	 * @return resolver
	 */
	public IResolver getResolver() {
		return this.resolver;
	}
	
	
	/**
	 * フォワード処理を実行する.
	 * @param webAction
	 * @param form
	 * @param actionContext
	 * @param requestAttribute
	 * @param sessionAttribute
	 * @see javax.servlet.RequestDispatcher#forward(javax.servlet.ServletRequest, javax.servlet.ServletResponse)
	 */
	public void execute(
			IWebAction webAction,
			IForm form,
			IActionContext actionContext,
			RequestAttribute requestAttribute,
			SessionAttribute sessionAttribute) throws ServletException, IOException, BaseApplicationException {
		try {
			// リゾルバがfalseを返した場合は処理を中断する
			if (resolver != null) {
				boolean b = this.resolver.response(webAction, form, actionContext, requestAttribute, sessionAttribute);
				if (!b) {
					// Returning here still runs the finally block, so the session bookkeeping
					// happens even when the resolver vetoes.
					return;
				}
			}
			
			HttpServletRequest httpReq = actionContext.getHttpServletRequest();
			HttpServletResponse httpRes = actionContext.getHttpServletResponse();
			
			// リダイレクトしたい場合
			if (this.redirect) {
				log.trace("redirect to " + path + createQueryString());
				// The redirect target is the path followed by the encoded query string, if any.
				httpRes.sendRedirect(path + createQueryString());
				return;
			}
			// フォワードする場合
			RequestDispatcher reqDispatcher = httpReq.getRequestDispatcher(path + createQueryString());
			log.trace("forward to " + path + createQueryString());
			reqDispatcher.forward(httpReq, httpRes);
		} finally {
			// Runs after success, a veto or any exception. requestAttribute is read whenever
			// sessionAttribute is non-null, so callers must pass both together.
			if (sessionAttribute != null) {
				// lastPageForward's back flag holds for the page just shown only.
				sessionAttribute.remove(WebConstants.IS_BACK_FORWARD);
				// 次の画面のために, リクエスト属性の「jp.co.quavebex.ffy.web.request.no.last.request.key」がnullもしくはfalseの場合のみ保存する
				Boolean b = (Boolean)requestAttribute.get(WebConstants.NO_LAST_REQUEST_KEY);
				// Only Boolean.TRUE skips saving; an absent value or false both save.
				if (b == null || !b) {
					sessionAttribute.set(WebConstants.LAST_PARAMETER, actionContext.getRequestParameter());
					// The whole Forward is stored, including its query map, redirect flag and
					// resolver, not just the path.
					sessionAttribute.set(WebConstants.LAST_FORWARD, this);
				}
			}
		}
	}
	
	
	/**
	 * クエリ文字列を作成する.<br>
	 * @return
	 * @throws BaseApplicationException 
	 */
	private String createQueryString() throws BaseApplicationException {
		// A null map yields an empty string, so the path is used unchanged.
		if (query != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("?");
			// Entry order follows the map's own iteration, which for HashMap is unspecified; a
			// null key or value is concatenated as the text "null".
			for (Map.Entry<String, String> entry : query.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				// 「キー=値」をBase64でエンコードする
				sb.append(Base64Util.encode(key + "=" + value));
				sb.append("&");
			}
			// Example: entries a->1 and b->2 build "?" + enc("a=1") + "&" + enc("b=2") + "&", and
			// dropping the last character removes the trailing "&". An empty map leaves just "?",
			// which this cut turns into "".
			return sb.substring(0, sb.length() - 1);
		} else {
			return "";
		}
	}

	
	/**
	 * Static nested class, so it holds no reference to an enclosing Forward; it stores name, path
	 * and type from construction and offers only getters.
	 */
	public static class ForwardInfo implements Serializable {
		private static final long serialVersionUID = -8411996552727470312L;
		private String name = null;
		private String path = null;
		private String type = null;
		
		public ForwardInfo(String name, String path, String type) {
			this.name = name;
			this.path = path;
			this.type = type;
		}
		
		public String getName() {
			return this.name;
		}
		
		public String getPath() {
			return this.path;
		}
		
		public String getType() {
			return this.type;
		}
	}
}
