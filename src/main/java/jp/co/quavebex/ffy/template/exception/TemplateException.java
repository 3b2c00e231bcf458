package jp.co.quavebex.ffy.template.exception;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.manager.message.Message;

/**
 * テンプレート処理例外
 *
 */
public class TemplateException extends BaseApplicationException {

	/**
	 * 	シリアルバージョン
	 */
	private static final long serialVersionUID = 1;

	/**
	 * 	コンストラクタ。
	 * @param mi メッセージオブジェクト
	 * @param t 例外オブジェクト
	 */
	public TemplateException(Message mi, Throwable t) {
		super(mi, t);
	}

	/**
	 * 	コンストラクタ。
	 * @param mi メッセージオブジェクト
	 */
	public TemplateException(Message mi) {
		super(mi);
	}

	/**
	 * コンストラクタ。
	 *
	 * @param t 例外オブジェクト
	 */
	public TemplateException(Throwable t) {
		// Lets I/O and URL failures pass out of indications as this checked type.
		super(t);
	}
}
