package jp.co.quavebex.ffy.core.util.object;

import java.util.Map;

import jp.co.quavebex.ffy.core.manager.object.ObjectContext;

/**
 * オブジェクトユーティリティクラス。
 * 
 */
public final class ObjectUtil {

    /**
     * クラスIDに対応するクラスのインスタンスを生成して返す。
     * 
     * @param id クラスID
     * @return インスタンス化したクラス
     */
    public static final Object createObject(final String id) {
        // All methods here except createObjectAtOnce delegate to the shared ObjectContext
        // instance.
        return ObjectContext.getInstance().createObject(id);
    }

    /**
     * 指定したクラスのインスタンスを、Mapの値を用いて生成して返す。
     * 
     * @param className クラス
     * @param values フィールド名と値のペア
     * @return インスタンス化したクラス
     */
    public static final Object createObjectFromMap(final String className, final Map<String, Object> values) {
        return ObjectContext.getInstance().createObjectFromMap(className, values);
    }

    /**
     * クラス名からそのインスタンスを生成して返す。
     * 
     * @param className クラス名
     * @return インスタンス化したクラス
     */
    public static final Object createObjectFromClass(final String className) {
        return ObjectContext.getInstance().createObjectFromClass(className);
    }

    /**
     * 設定ファイルを指定して、クラスIDに対応するクラスのインスタンスを生成して返す。
     *
     * @param resourceName 設定ファイル
     * @param id クラスID
     * @return インスタンス化したクラス
     */
    public static final Object createObjectAtOnce(final String resourceName, final String id) {
        // This calls a static method with an explicit resource name, so the shared ObjectContext
        // instance is not used.
        return ObjectContext.createObjectAtOnce(resourceName, id);
    }
}
