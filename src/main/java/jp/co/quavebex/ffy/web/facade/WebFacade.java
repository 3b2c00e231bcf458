/*
 * Front servlet that hands the seven overridden HTTP methods to one WebProcessor. init starts the
 * application-scope cache, builds the processor from the class named in the webProcessor init
 * parameter, gives it all init parameters and registers a JVM shutdown hook; destroy ends the
 * cache. Each method handler first checks its own switch in WebConfigHolder and answers 405 when
 * that method is off; otherwise it calls doProcess. doProcess can trace headers and parameters,
 * delegates to the processor, and turns any Throwable that escapes into a logged 500 response.
 */
package jp.co.quavebex.ffy.web.facade;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.quavebex.ffy.core.manager.object.ObjectContext;
import jp.co.quavebex.ffy.core.system.ShutdownHooker;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.web.manager.config.WebConfigHolder;
import jp.co.quavebex.ffy.web.processor.WebProcessor;
import jp.co.quavebex.ffy.web.util.cache.WebApplicationScopeCache;

public class WebFacade extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /**
     * Set once in init. The container shares one servlet instance across request threads, so this
     * single processor serves concurrent requests.
     */
    private WebProcessor webProcessor = null;

    private static final Log log = LogManager.getLog(WebFacade.class.getName());

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        // アプリケーション共有スレッドローカル機能を有効にする。
        WebApplicationScopeCache.getInstance().startTransaction();

        // webプロセッサ取得＆初期化
        String processor = config.getInitParameter("webProcessor");
        // Built through ObjectContext and then cast, so a configured class that is not a
        // WebProcessor fails here with ClassCastException during init.
        webProcessor = (WebProcessor) ObjectContext.getInstance().createObjectFromClass(processor);

        Enumeration<?> e = config.getInitParameterNames();
        // All init parameters, the webProcessor entry included, are copied so the processor sees
        // the whole servlet configuration.
        Properties properties = new Properties();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            properties.put(key, config.getInitParameter(key));
        }
        webProcessor.setInitParameter(properties);

        Runtime.getRuntime().addShutdownHook(new ShutdownHooker());
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest
     * , javax.servlet.http.HttpServletResponse)
     */
    @Override
    final protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        // The switch is read on every request. A disabled method gets only a 405 status and never
        // reaches the processor.
        if (!WebConfigHolder.getInstance().isEnableGet()) {
            response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }

        doProcess(request, response);
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest
     * , javax.servlet.http.HttpServletResponse)
     */
    @Override
    final protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        if (!WebConfigHolder.getInstance().isEnablePost()) {
            response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }

        doProcess(request, response);
    }

    /**
     * The handlers are final, so subclasses cannot skip these switches.
     */
    @Override
    final protected void doDelete(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        if (!WebConfigHolder.getInstance().isEnableDelete()) {
            response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }

        doProcess(request, response);
    }

    /**
     * Overriding doHead puts HEAD under its own switch instead of HttpServlet's default, which
     * routes HEAD through doGet.
     */
    @Override
    final protected void doHead(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        if (!WebConfigHolder.getInstance().isEnableHead()) {
            response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }

        doProcess(request, response);
    }

    /**
     * OPTIONS and TRACE go to the processor instead of HttpServlet's built-in replies, which list
     * the allowed methods or echo the request.
     */
    @Override
    final protected void doOptions(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        if (!WebConfigHolder.getInstance().isEnableOptions()) {
            response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }

        doProcess(request, response);
    }

    @Override
    final protected void doPut(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        if (!WebConfigHolder.getInstance().isEnablePut()) {
            response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }

        doProcess(request, response);
    }

    @Override
    final protected void doTrace(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        if (!WebConfigHolder.getInstance().isEnableTrace()) {
            response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }

        doProcess(request, response);
    }

    /**
     * 処理の起点になるメソッドです。
     *
     * @param request
     * @param response
     * @throws ServletException
     * @throws IOException
     */
    final private void doProcess(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        // Errors are caught as well, so a processor failure ends as a 500 response rather than
        // propagating to the container.
        try {
            // 全アクセスのヘッダとパラメータをトレースログに出力する。
            if (log.isTraceEnable()) {
                // Headers come first, then parameters. A parameter with several values logs one
                // key=value line per value.
                log.trace("--- headers ---");
                Enumeration<?> h = request.getHeaderNames();
                while (h.hasMoreElements()) {
                    String key = h.nextElement().toString();
                    log.trace(key + "=" + request.getHeader(key));
                }

                log.trace("--- parameter ---");
                Enumeration<?> p = request.getParameterNames();
                while (p.hasMoreElements()) {
                    String key = p.nextElement().toString();
                    String[] values = request.getParameterValues(key);

                    for (String v : values) {
                        log.trace(key + "=" + v);
                    }
                }
            }

            webProcessor.doProcess(request, response);
        } catch (Throwable t) {
            // この例外は予期せぬ例外。
            log.error("未フィルタの例外がスローされました。", t);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, t.getMessage());
        }
    }

    @Override
    public void destroy() {
        // アプリケーション共有スレッドローカル機能を無効にする。
        WebApplicationScopeCache.getInstance().endTransaction();

        // The cache is ended before super.destroy, the reverse of init, which starts it right
        // after super.init.
        super.destroy();
    }

}
