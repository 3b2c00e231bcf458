/*
 * Shared attribute key names for page, request and session scopes, message kinds, a line
 * separator, and a Scope enum that ties each scope name to its PageContext constant. Every key is
 * built from one of three prefixes, so the scope a key belongs to can be read from its text.
 */
package jp.co.quavebex.ffy.web;

import javax.servlet.jsp.PageContext;

import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

public class WebConstants {

	/**
	 * Each key below starts with one of these, e.g. TOKEN_KEY is SESSION_PREFIX followed by
	 * "token".
	 */
	public static final String SESSION_PREFIX = "jp.co.quavebex.ffy.web.session.";
	public static final String REQUEST_PREFIX = "jp.co.quavebex.ffy.web.request.";
	public static final String PAGE_PREFIX = "jp.co.quavebex.ffy.web.page.";

	/**
	 * request key : Exception
	 */
	public static final String REQUEST_EXCEPTION_KEY = REQUEST_PREFIX + "exception";
	/**
	 * request key : List<WebMessage>
	 */
	public static final String REQUEST_MESSAGE_KEY = REQUEST_PREFIX + "message";
	/**
	 * request key : boolean
	 */
	public static final String NO_LAST_REQUEST_KEY = REQUEST_PREFIX + "no.last.request.key";
	/**
	 * request key : List<File>
	 */
	public static final String DELETE_FILE_LIST_KEY = REQUEST_PREFIX + "delete.file.list.key";

	/************************************************************************************/

	/**
	 * page key : String
	 */
	public static final String PAGE_SELECT_TAG_KEY = PAGE_PREFIX + "selectTag";

	/************************************************************************************/

	/**
	 * session key : String
	 */
	public static final String TOKEN_KEY = SESSION_PREFIX + "token";
	/**
	 * session key prefix : Object
	 * key = STORE_RESTORE_KEY + formId + "." + propertyName
	 */
	public static final String STORE_RESTORE_KEY = SESSION_PREFIX + "restore.";
	/**
	 * page key : StringBuffer
	 */
	public static final String DYNAMIC_SCRIPT_KEY = PAGE_PREFIX + "javascript";
	/**
	 * session key : String
	 */
	public static final String LAST_FORWARD = SESSION_PREFIX + "last.forward";
	/**
	 * session key : String
	 */
	public static final String LAST_FORMID = SESSION_PREFIX + "last.formid";
	/**
	 * session key : String
	 */
	public static final String LAST_PARAMETER = SESSION_PREFIX + "last.parameter";
	/**
	 * session key : Boolean
	 */
	public static final String IS_BACK_FORWARD = SESSION_PREFIX + "is.back.forward";
	/**
	 * session key : String
	 */
	public static final String SESSION_KEY_OF_SCOPE = SESSION_PREFIX + "session.key.of.scope";


	/************************************************************************************/

	public static class MessageDivision {
		public static final String SUCCESS = "success";
		public static final String WARNING = "warning";
		public static final String ERROR = "error";
	}

	public static final String CRLF = "\r\n";

	/**
	 * Pairs the lowercase name returned by toString with the PageContext constant returned by get,
	 * so a scope given as text can be used with PageContext calls.
	 */
	public enum Scope {
		PAGE("page", PageContext.PAGE_SCOPE),
		REQUEST("request", PageContext.REQUEST_SCOPE),
		SESSION("session", PageContext.SESSION_SCOPE),
		APPLICATION("application", PageContext.APPLICATION_SCOPE),
		;

		/**
		 * Both fields are set in the constructor, so the initial null and -1 are replaced for
		 * every constant.
		 */
		private String stringScope = null;
		private int contextScope = -1;

		private Scope(String name, int value) {
			this.stringScope = name;
			this.contextScope = value;
		}

		/**
		 * Returns the PageContext constant, e.g. SESSION gives PageContext.SESSION_SCOPE.
		 */
		public int get() {
			return this.contextScope;
		}

		@Override
		public String toString() {
			return this.stringScope;
		}

		/**
		 * stringからScopeを取得する
		 * @param scope
		 * @return
		 */
		public static Scope toScope(String scope) {
			// Matching ignores case, so "Session" gives SESSION; null, empty or any other text
			// gives null, which callers must handle.
			if (ValidateUtil.isEmpty(scope)) {
				return null;
			}
			if (scope.equalsIgnoreCase("request")) {
				return Scope.REQUEST;
			}
			if (scope.equalsIgnoreCase("session")) {
				return Scope.SESSION;
			}
			if (scope.equalsIgnoreCase("page")) {
				return Scope.PAGE;
			}
			if (scope.equalsIgnoreCase("application")) {
				return Scope.APPLICATION;
			}
			return null;
		}
	}

}
