package jp.co.quavebex.ffy.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DIを自動的に行うクラスのアノテーションです<br>
 */
@Target({ElementType.TYPE,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoInjection {

   /**
    * <pre>
    * 指定したクラスまたはメソッドにおいてDIを自動的に行います<br>
    * trueの場合は自動的に行い、falseの場合は自動的に行いません<br>
    * 自動的にDIする場合は、すべてのプロパティに対してDIを行います<br>
    * 自動的にDIを行わない場合は、個別にDIを行う必要があります(@ManualInjection)<br>
    *
    * classに指定した場合は当該classのすべてのフィールドのDIを行います<br>
    * methodに指定した場合は当該method名がsetXX(プロパティ名)と一致する
    * publicメソッド(引数１個かつ戻り型はvoidのみ判別対象)を表します<br>
    * </pre>
    */
   boolean value();
}
