package jp.co.quavebex.ffy.web.tags;

import javax.servlet.jsp.PageContext;

import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;

/**
 * タグ共通ユーティリティ
 */
public final class TagUtil {

	private TagUtil() {
	}

	/**
	 * スコープからnameのオブジェクトを取得し、propertyの値を返します。
	 * @param pageContext
	 * @param scope スコープ。nullの場合は全スコープ(page, request, session, application の順)から探す
	 * @param name オブジェクト名
	 * @param property プロパティ名(ネスト可)。空の場合はオブジェクトそのもの
	 * @return 値。オブジェクトが無い場合はnull
	 */
	public static Object lookup(PageContext pageContext, WebConstants.Scope scope, String name, String property) {
		Object bean = null;
		if (scope == null) {
			bean = pageContext.findAttribute(name);
		} else {
			bean = pageContext.getAttribute(name, scope.get());
		}
		if (bean == null || ValidateUtil.isEmpty(property)) {
			return bean;
		}
		return ReflectionUtil.findPropertyValue(bean, property);
	}

	/**
	 * スコープ名を指定してlookupします。
	 * @see #lookup(PageContext, WebConstants.Scope, String, String)
	 */
	public static Object lookup(PageContext pageContext, String scope, String name, String property) {
		return lookup(pageContext, WebConstants.Scope.toScope(scope), name, property);
	}

	/**
	 * 値が空でない場合のみ、タグに属性( name="value")を追加します。値はエスケープします。
	 * @param tag
	 * @param name 属性名
	 * @param value 属性値
	 */
	public static void createTagAttribute(StringBuffer tag, String name, String value) {
		if (ValidateUtil.isEmpty(value)) {
			return;
		}
		tag.append(" ").append(name).append("=\"").append(escape(value)).append("\"");
	}

	/**
	 * HTMLの特殊文字をエスケープします。nullは空文字になります。
	 * @param value
	 * @return エスケープした文字列
	 */
	public static String escape(String value) {
		if (value == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
