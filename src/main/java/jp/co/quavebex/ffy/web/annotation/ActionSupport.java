/*
 * Runtime-visible annotation for types that carries three required string values: action, path and
 * form.
 */
package jp.co.quavebex.ffy.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionSupport {

    String action();

    String path();

    String form();
}
