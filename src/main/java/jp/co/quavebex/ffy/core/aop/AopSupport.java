package jp.co.quavebex.ffy.core.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * AOP処理を行うクラスのアノテーションです<br>
 * 指定したクラスにおいてAOPをサポートの有無を指定します<br>
 * trueの場合はAOP処理対象となります<br>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AopSupport {
   /**
    * AOP処理のサポートの有無を記述します<br>
    */
   boolean value();
}
