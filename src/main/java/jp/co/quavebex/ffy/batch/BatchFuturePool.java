/*
 * Keeps a process-wide registry of running batch threads and their Future results, keyed by the
 * thread object, so callers can find or count runs by batch name. add and remove take the thread
 * itself, while lookups scan all entries and compare getBatchName with equals. Because the map is
 * a LinkedHashMap, scans follow insertion order, so getBatchThread and getFuture return the
 * earliest registered match. Every method is static synchronized on the class, so changes and
 * scans from different threads never interleave.
 */
package jp.co.quavebex.ffy.batch;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

import jp.co.quavebex.ffy.batch.server.process.BatchServerProcessorImpl;

/**
 * バッチ情報を保持するインスタンスです。
 * Future値をバッチスレッドをキーに登録します。
 * おもに、処理中のバッチを検索する場合に利用されます。
 */
public final class BatchFuturePool {

	/**
	 * バッチ情報のインスタンス
	 * 受付スレッドとバッチスレッドから使われるため、各メソッドで同期します。
	 */
	private static final Map<BatchServerProcessorImpl.BatchThread, Future<Integer>> pool = new LinkedHashMap<BatchServerProcessorImpl.BatchThread, Future<Integer>>();

	/**
	 * バッチ情報を登録します。
	 * 
	 * @param batchThread バッチスレッド
	 * @param future Future値
	 */
	public static synchronized void add(final BatchServerProcessorImpl.BatchThread batchThread, final Future<Integer> future) {
		BatchFuturePool.pool.put(batchThread, future);
	}
	
	/**
	 * バッチ情報を取得します。
	 *  
	 * @param batchName バッチ名
	 * @return バッチ実行スレッド
	 */
	public static synchronized BatchServerProcessorImpl.BatchThread getBatchThread(final String batchName) {
		// Linear scan over every registered thread; returns null when no entry carries this batch
		// name.
		Iterator<Map.Entry<BatchServerProcessorImpl.BatchThread, Future<Integer>>> iterator = BatchFuturePool.pool.entrySet().iterator(); 
		while (iterator.hasNext()){
			Map.Entry<BatchServerProcessorImpl.BatchThread, Future<Integer>> entry = iterator.next();
			if (entry.getKey().getBatchName().equals(batchName)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * バッチ情報を取得します。
	 *  
	 * @param batchName バッチ名
	 * @return Future値
	 */
	public static synchronized Future<Integer> getFuture(final String batchName) {
		// Same scan as getBatchThread, but returns the Future of the first matching thread, or
		// null if none matches.
		Iterator<Map.Entry<BatchServerProcessorImpl.BatchThread, Future<Integer>>> iterator = BatchFuturePool.pool.entrySet().iterator(); 
		while (iterator.hasNext()){
			Map.Entry<BatchServerProcessorImpl.BatchThread, Future<Integer>> entry = iterator.next();
			if (entry.getKey().getBatchName().equals(batchName)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * バッチ情報を削除します。
	 * 
	 * @param batchThread バッチスレッド
	 */
	public static synchronized void remove(final BatchServerProcessorImpl.BatchThread batchThread) {
		// Removing a thread that was never added, or was already removed, leaves the map
		// unchanged.
		BatchFuturePool.pool.remove(batchThread);
	}
	
	/**
	 * 指定されたバッチが、処理中かどうかを判定します。
	 * 
	 * @param batchName バッチ名
	 * @return バッチが処理中の場合はtrue、それ以外はfalse
	 */
	public static synchronized boolean isPooled(final String batchName) {
		Iterator<Map.Entry<BatchServerProcessorImpl.BatchThread, Future<Integer>>> iterator = BatchFuturePool.pool.entrySet().iterator(); 
		while (iterator.hasNext()){
			Map.Entry<BatchServerProcessorImpl.BatchThread, Future<Integer>> entry = iterator.next();
			if (entry.getKey().getBatchName().equals(batchName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 指定したバッチが処理中の場合には処理中の件数を返します。
	 * バッチ処理中でない場合は0を返します。
	 * 
	 * @param batchName バッチ名
	 * @return 指定したバッチが処理中の場合には処理中の件数、それ以外は0
	 */
	public static synchronized int countPooling(final String batchName) {
		// Counts every entry with the name, so two registered threads both named X give 2 and an
		// unknown name gives 0; isPooled is true exactly when this count is above 0.
		int i = 0;
		Iterator<Map.Entry<BatchServerProcessorImpl.BatchThread, Future<Integer>>> iterator = BatchFuturePool.pool.entrySet().iterator(); 
		while (iterator.hasNext()){
			Map.Entry<BatchServerProcessorImpl.BatchThread, Future<Integer>> entry = iterator.next();
			if (entry.getKey().getBatchName().equals(batchName)) {
				i += 1;
			}
		}
		return i;
	}

}
