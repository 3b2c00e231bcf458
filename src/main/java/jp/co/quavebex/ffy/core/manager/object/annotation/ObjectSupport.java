package jp.co.quavebex.ffy.core.manager.object.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * object管理用アノテーション
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectSupport {

	// オブジェクトID
	String id();

	// キャッシュの有効化
	boolean cache();
}
