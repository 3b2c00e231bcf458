/*
 * Runtime-visible, class-level marker whose batch and param values BatchServerConfigManager copies
 * into a batch entry of the server configuration.
 */
package jp.co.quavebex.ffy.batch.server.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * バッチにバインディングするための、バッチサポートクラスにより使用される。
 * バッチ定義アノテーションを定義する。
 *
 */
@Target({ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface BatchSupport {
	String batch();
	String param();
}
