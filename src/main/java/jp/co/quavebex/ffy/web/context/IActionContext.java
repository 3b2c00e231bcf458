/*
 * Per-request view handed to actions: the servlet request and response, forwards looked up by
 * name, the previous page's forward and the request parameters.
 */
package jp.co.quavebex.ffy.web.context;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.quavebex.ffy.web.forward.Forward;

public interface IActionContext {

    HttpServletRequest getHttpServletRequest();

    HttpServletResponse getHttpServletResponse();

    Forward findForward(String name);

    Forward lastPageForward();

    Map<String, String[]> getRequestParameter();
}
