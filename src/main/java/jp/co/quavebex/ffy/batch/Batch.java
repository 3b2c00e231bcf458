package jp.co.quavebex.ffy.batch;

import jp.co.quavebex.ffy.batch.exception.BatchException;

/**
 * バッチ処理のインターフェースです。
 * この実装クラスをフレームワークが生成・実行します。
 */
public interface Batch {

	/**
	 * 複数起動を許可するかどうかを判定します。
	 * 複数起動を許可する場合にはtrueを返します。
	 * 
	 * @return 複数起動を許可する場合にはtrue
	 */
	public boolean allowMultiple();
	
	/**
	 * バッチ処理を実行します。
	 * バッチ処理に必要なデータが渡されます。
	 * 
	 * @param param パラメータ
	 * @return 戻り値
	 * @throws BatchException 例外
	 */
	public int execute(Object param) throws BatchException;

}
