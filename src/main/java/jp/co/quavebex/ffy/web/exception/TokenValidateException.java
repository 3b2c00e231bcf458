/*
 * Raised with a plain text message when the session token and the posted token differ.
 */
package jp.co.quavebex.ffy.web.exception;

public class TokenValidateException extends WebRuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ
     * @param message　例外メッセージ
     */
    public TokenValidateException( String message){
        super( message);
    }
}
