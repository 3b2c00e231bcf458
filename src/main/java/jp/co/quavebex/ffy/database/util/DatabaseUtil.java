package jp.co.quavebex.ffy.database.util;

/**
 * DB関連処理の便利クラス
 * 
 */
public final class DatabaseUtil {
}
