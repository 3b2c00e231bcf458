/*
 * Marks a method with the start and end transaction actions that an interceptor applies around
 * each call to it.
 */
package jp.co.quavebex.ffy.database.transaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TransactionControl {
    TransactionStartIndicate[] start();

    TransactionEndIndicate[] end();
}
