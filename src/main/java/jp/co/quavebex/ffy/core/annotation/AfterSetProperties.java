package jp.co.quavebex.ffy.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * BeanDIの設定が終わったときに処理されるメッソドにつけるアノテーションです<br>
 * BeanDIで設定されたクラスのプロパティをもとに初期処理を行う場合などに利用します<br>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterSetProperties {
}
