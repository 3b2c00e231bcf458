package jp.co.quavebex.ffy.core.util.converter;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;

/**
 * データ型の変換時に発生する例外を表す。
 *
 *
 */
public class UnConvertionException extends BaseRuntimeException
{
	/** シリアルバージョンIDです。 */
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ。
	 * @param message メッセージ
	 * @param original 原因
	 */
	public UnConvertionException(final Message message, final Throwable original) {
		// This exception is unchecked. convertTo calls methods that throw it without declaring it,
		// and that only compiles for a runtime exception.
		super(message, original);
	}

	/**
	 * コンストラクタ。
	 * @param message メッセージ
	 */
	public UnConvertionException(final Message message) {
		super(message);
	}
}
