/*
 * Stores a newly generated token in the session under WebConstants.TOKEN_KEY after an action,
 * unless the request sets NO_TOKEN_UPDATE to Boolean true. It never redirects the response: each
 * normal path returns null, and a missing digest algorithm is logged as fatal and rethrown
 * unchecked.
 */
package jp.co.quavebex.ffy.web.filter.response;

import java.security.NoSuchAlgorithmException;

import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;
import jp.co.quavebex.ffy.web.forward.Forward;
import jp.co.quavebex.ffy.web.util.WebUtil;

/**
 * トークンを生成するフィルタ.<br>
 * request属性に{@link TokenUpdateResponseFilter#NO_TOKEN_UPDATE}を,
 * true で設定すると, 当フィルタは未動作となる.
 * セッション属性に保存されるキーは "jp.co.quavebex.ffy.web.session.token".
 */
public class TokenUpdateResponseFilter implements IResponseFilter {
	/** ロガー */
	private static final Log log = LogManager.getLog(TokenUpdateResponseFilter.class.getName());

	/**
	 * リクエスト属性にtrueで設定すると,
	 * tokenの更新が行われなくなる．
	 */
	public static final String NO_TOKEN_UPDATE = "NO_TOKEN_UPDATE";

	public Forward filter(
			IActionContext actionContext,
			RequestAttribute reqAttr,
			SessionAttribute sessAttr) throws WebException {
		// Without a session attribute holder there is nowhere to keep the token, so the filter
		// does nothing.
		if (sessAttr == null) {
			return null;
		}
		try {
			Boolean b = (Boolean)reqAttr.get(NO_TOKEN_UPDATE);
			if (b == null || !b) {
				// getSession(false) never creates a session; when none exists it yields null,
				// which is handed to generateToken unchanged.
				String token = WebUtil.generateToken(actionContext.getHttpServletRequest().getSession(false));
				sessAttr.set(WebConstants.TOKEN_KEY, token);
			}
			return null;
		} catch (NoSuchAlgorithmException e) {
			log.fatal("MD5アルゴリズムが提供されていません。", e);
			// Wrapping in WebRuntimeException lets the checked exception leave a method that
			// declares only WebException.
			throw new WebRuntimeException(e);
		}
	}
}
