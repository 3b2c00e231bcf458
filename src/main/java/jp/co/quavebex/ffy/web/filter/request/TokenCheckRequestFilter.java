/*
 * Compares the token stored in the session under TOKEN_KEY with the request parameter named token.
 * When ValidateUtil.isEquals reports them different, it logs whether each side was present and
 * throws TokenValidateException. A null SessionAttribute skips the check.
 */
package jp.co.quavebex.ffy.web.filter.request;

import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.TokenValidateException;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;

/**
 * トークンチェックフィルタ
 * <p>
 * セッションのトークンとパラメータのトークンを比較し、不正であれば例外とするフィルタ。<br>
 * </p>
 */
public class TokenCheckRequestFilter implements IRequestFilter {

    private static final Log log = LogManager.getLog(TokenCheckRequestFilter.class.getName());

    @Override
    public Forward filter(
            IForm form,
            IActionContext actionContext,
            RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute) throws WebException {

        // With no SessionAttribute there is nothing to compare, so no exception can be raised.
        if (sessionAttribute == null) {
            return null;
        }

        // The session value is cast to String, so a non-string value under TOKEN_KEY throws
        // ClassCastException.
        String savedToken = (String) sessionAttribute.get(WebConstants.TOKEN_KEY);
        // getParameter returns only the first value, so only the first of several token parameters
        // is compared.
        String postToken = actionContext.getHttpServletRequest().getParameter("token");

        // トークンを比較する。
        if (!ValidateUtil.isEquals(savedToken, postToken)) {
            // 等しくない場合例外をthrowする。トークン値そのものはログに出さない。
            log.error("セッショントークン：" + (savedToken == null ? "null" : "****"));
            // Logging only presence still lets a maintainer tell a missing token from a mismatched
            // one.
            log.error("パラメータトークン：" + (postToken == null ? "null" : "****"));
            throw new TokenValidateException("トークンチェックエラー");
        }

        return null;
    }

}
