package jp.co.quavebex.ffy.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 個別にDIを行う場合は本アノテーションをつけます<br>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ManualInjection {

   /**
    * 個別にインジェクションをする場合のアノテーションです<br>
    * 引数にインジェクションするファクトリ名を指定します<br>
    * 名前が空の場合は、そのタイプのファクトリを取得します<br>
    */
   String value();
}
