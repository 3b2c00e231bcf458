/*
 * Serializable form contract for request input and output, identified by a string id.
 */
package jp.co.quavebex.ffy.web.form;

import java.io.Serializable;

/**
 * HTTPリクエストから持ってきた入力情報や出力情報を保持するフォーム.
 * God Class(肥大クラス)になりやすいため，細分化に努めること．
 */
public interface IForm extends Serializable {
	void setId(String id);
	String getId();
}
