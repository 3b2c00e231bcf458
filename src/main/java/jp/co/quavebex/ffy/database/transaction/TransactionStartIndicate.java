package jp.co.quavebex.ffy.database.transaction;

/**
 * トランザクション開始時指示enum
 *
 */
public enum TransactionStartIndicate {

    // 無処理
    CTL_NONE("CTL_NONE"),
    // セーブポイント設置
    CTL_SET_SAVEPOINT("CTL_SET_SAVEPOINT"),
    // 読み取り専用設定（true）
    CTL_SET_REAONLY_TRUE("CTL_SET_REAONLY_TRUE"),
    // 読み取り専用設定（false）
    CTL_SET_REAONLY_FALSE("CTL_SET_REAONLY_FALSE"),
    // オートコミット設定（true）
    CTL_SET_AUTOCOMMIT_TRUE("CTL_SET_AUTOCOMMIT_TRUE"),
    // オートコミット設定（false）
    CTL_SET_AUTOCOMMIT_FALSE("CTL_SET_AUTOCOMMIT_FALSE");

    private String indicate = null;

    private TransactionStartIndicate(String value) {
        this.indicate = value;
    }

    public String toString() {
        return this.indicate;
    }
}
