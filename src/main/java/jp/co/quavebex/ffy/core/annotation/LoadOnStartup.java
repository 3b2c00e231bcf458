package jp.co.quavebex.ffy.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * システム起動時に一度だけインスタンスを作成します
 * インスタンスを保持することによるメモリ使用量に注意してください
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LoadOnStartup {
}
