package jp.co.quavebex.ffy.service;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;

/**
 * トランザクション連続実行クラス<br>
 * 排他エラーによる連続実行を含んだトランザクション実行制御を行う。
 * 使用方法については{@link CallbackService}を参照
 */
public class TransactionTemplateServiceImpl {

  /**
   * リトライ用例外
   *
   */
  public class RetryException extends BaseApplicationException {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ
     *
     * @param e 例外
     */
    public RetryException(Exception e) {
      super(e);
    }
  }

  /**
   * リトライ時に必要な処理を定義する
   * 
   * [使用方法]
   * startTransaction()
   * execute()
   * 　もし排他エラーが発生した場合は RetryExceptionを起こしてリトライ実行する。
   * endTransaction()　RetryExceptionをキャッチしても実行する。
   */
  public interface CallbackService {

    /**
     * リトライ開始前
     * 
     * @throws Exception
     */
    public void startTransaction() throws Exception;

    /**
     * トランザクション実行
     * 
     * @throws Exception
     */
    public void execute() throws Exception;

    /**
     * リトライ後
     * 
     * @throws Exception
     */
    public void endTransaction() throws Exception;

    /**
     * 例外発生時
     * 
     * @param e
     * @throws Exception
     */
    public void closeIllegalState(Exception e) throws Exception;

  }

  /** リトライ回数 */
  private int retryCount = 3;

  /** リトライ間隔（ミリ秒） */
  private int retryInterval = 1000;

  /**
   * @param retryCount リトライ回数を設定
   */
  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  /**
   * @param retryInterval リトライ間隔を指定(ミリ秒)
   */
  public void setRetryInterval(int retryInterval) {
    this.retryInterval = retryInterval;
  }

  /**
   * トランザクション制御付きで実行する。
   *
   * @param callback トランザクションによる処理を定義する
   * @throws Exception トランザクション失敗時の例外
   */
  public void execute(CallbackService callback)
      throws Exception {
    // retry counts down from retryCount and the loop repeats while it stays at or above zero, so
    // retryCount 3 allows up to 4 attempts and 0 or less allows one.
    int retry = retryCount;
    do {
      try {
        // endTransaction runs in the finally on every attempt, including success, before either
        // catch below sees the exception; an exception from endTransaction replaces the one from
        // execute.
        try {
          // リトライ開始前実行
          callback.startTransaction();
          // トランザクション処理実行
          callback.execute();
          // 正常終了の場合
          return;
        } finally {
          // リトライ後処理
          callback.endTransaction();
        }
      } catch (RetryException e) {
        if (retry <= 0) {
          // リトライ回数を使い切った場合終了
          throw e;
        }
        if (retryInterval > 0) {
          try {
            // リトライ間隔分スリープする
            Thread.sleep(retryInterval);
          } catch (InterruptedException iex) {
            // 割り込みは無視してリトライを続ける
          }
        }
      } catch (Exception e) {
        // 例外処理
        callback.closeIllegalState(e);
        // Any exception other than RetryException goes once to closeIllegalState and is never
        // retried.
        return;
      }
    } while (--retry >= 0);
  }
}
