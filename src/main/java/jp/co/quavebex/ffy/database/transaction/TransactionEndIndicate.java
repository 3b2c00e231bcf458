/*
 * Lists the actions to run on a transaction when an annotated call ends, each keyed to whether the
 * call threw. CTL_NOTHING has no comment of its own. toString returns the same text as the
 * constant's name, held in indicate.
 */
package jp.co.quavebex.ffy.database.transaction;

public enum TransactionEndIndicate {
    // 例外発生時にロールバック
    CTL_EXCEPTION_ROLLBACK("CTL_EXCEPTION_ROLLBACK"),
    // 例外発生時にロールバック（セーブポイント設置時のみ有効）
    CTL_EXCEPTION_ROLLBACK_SAVEPOINT("CTL_EXCEPTION_ROLLBACK_SAVEPOINT"),
    // 例外未発生時にコミット
    CTL_NO_EXCEPTION_COMMIT("CTL_NO_EXCEPTION_COMMIT"),
    // 例外未発生時にセーブポイント解放
    CTL_NO_EXCEPTION_SAVEPOINT_RELEASE(
        "CTL_NO_EXCEPTION_SAVEPOINT_RELEASE"),
    // 常にコミット（例外発生の有無に関係なくコミット）
    CTL_ALLWAYS_COMMIT("CTL_ALLWAYS_COMMIT"),
    // コネクションのクローズ（ロールバックした後にクローズ）
    CTL_CLOSE("CTL_CLOSE"), CTL_NOTHING("CTL_NOTHING");

    private String indicate = null;

    private TransactionEndIndicate(String value) {
        this.indicate = value;
    }

    public String toString() {
        return this.indicate;
    }
}
