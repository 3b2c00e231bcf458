/*
 * Loads the web configuration once, when the container initializes the servlet, and never serves
 * requests. Initialization first reads the config file name from init parameters, then runs
 * FfyInitializer with the web app's real path, then unmarshals the XML with JAXB. The result goes
 * into the WebConfigHolder singleton, where other code can read it. If the XML has an actions
 * section, load then scans the listed libraries for classes annotated with ActionSupport and
 * appends one action entry per annotated class to that same stored object.
 */
package jp.co.quavebex.ffy.web.manager.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.resource.ResourceUtil;
import jp.co.quavebex.ffy.web.annotation.ActionSupport;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;
import jp.co.quavebex.ffy.web.gens.FfyWebConfig;

/**
 * Manage web configurations.
 */
public class WebConfigManager extends HttpServlet {
    
    /** シリアルバージョンＩＤ */
    private static final long serialVersionUID = -959974522398078130L;
    
    /** コンフィグファイル名 */
    private String configFile = "ffy_web_config.xml";
    
    /**
     * Invoked when the servlet container class is initialized.
     * 
     * @throws ServletException
     *             the servlet exception
     * @see javax.servlet.GenericServlet#init()
     */
    @Override
    public void init() throws ServletException {
        super.init();
        initial();
    }
    
    /**
     * Invoked when the servlet container class is initialized.
     * 
     * @param config
     *            ServletConfig
     * @throws ServletException
     *             the servlet exception
     * @see javax.servlet.GenericServlet#init(ServletConfig)
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        // GenericServlet.init(ServletConfig) stores the config and then calls the no-argument
        // init(), so this call is what triggers initial(); getServletContext and getInitParameter
        // depend on the stored config.
        super.init(config);
    }
    
    /**
     * 初期化メソッド。 初期化したい項目をここで設定する。
     */
    private void initial() {
        
        // パラメータ設定
        parameterSetting();
        
        // アプリケーション初期化
        FfyInitializer.initialize(getServletContext().getRealPath(""));
        
        // コンフィグファイルロード
        load();
        
    }
    
    /**
     * Loads the configuration file.
     */
    public void load() {
        // Declared outside the try so the finally block can close whichever stream was found.
        InputStream is = null;
        try {
            is = ResourceUtil.findResource(configFile);
            // Falls back to the file name resolved against the web app's real path when the plain
            // name finds nothing.
            if (is == null) {
                is = ResourceUtil.findResource(this.getServletContext().getRealPath(configFile));
            }
            
            // Neither lookup found the file, so startup fails here rather than continuing with no
            // configuration.
            if (is == null) {
                throw new WebRuntimeException(MessageUtil.getMessage("0005E", configFile));
            }
            
            JAXBContext context = JAXBContext.newInstance("jp.co.quavebex.ffy.web.gens");
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // Passing null disables schema validation, so the XML is bound without being checked
            // against a schema.
            unmarshaller.setSchema(null);
            FfyWebConfig ffyWebConfig = (FfyWebConfig) unmarshaller.unmarshal(is);
            
            // Stored before the scan below, which appends to this same object's action list.
            WebConfigHolder.getInstance().setFfyWebConfig(ffyWebConfig);
            
            FfyWebConfig.Actions actions = ffyWebConfig.getActions();
            
            if (actions != null) {
                // Read after FfyInitializer.initialize has run, since initial() calls it before
                // load.
                String rootPath = System.getProperty(FfyInitializer.FFY_ROOT_PATH);
                StringBuffer sb = new StringBuffer();
                String pathSeparator = System.getProperty("path.separator");
                String fileSeparator = System.getProperty("file.separator");
                String javaClassPath = System.getProperty("java.class.path");
                // With rootPath /app on a Unix system the search path becomes the JVM class path,
                // then /app/classes, /app/WEB-INF/classes and /app/WEB-INF/lib, each followed by a
                // colon.
                sb.append(javaClassPath).append(pathSeparator);
                sb.append(rootPath + fileSeparator + "classes").append(pathSeparator);
                sb.append(rootPath + fileSeparator + "WEB-INF" + fileSeparator + "classes").append(pathSeparator);
                sb.append(rootPath + fileSeparator + "WEB-INF" + fileSeparator + "lib").append(pathSeparator);
                List<String> libraryList = actions.getAnnotationSupportLibrary();
                for (String library : libraryList) {
                    // Class names found in this one library, resolved against the combined search
                    // path built above.
                    List<String> classNameList = ReflectionUtil.getClassNameListByLibrary(sb.toString(), library);
                    for (String className : classNameList) {
                        
                        Class<?> cls = ReflectionUtil.getClassFromName(className);
                        
                        // Classes without the annotation are skipped; each annotated class adds
                        // exactly one action.
                        ActionSupport as = cls.getAnnotation(ActionSupport.class);
                        if (as != null) {
                            String path = as.path();
                            String form = as.form();
                            String action = as.action();
                            FfyWebConfig.Actions.Action actionItem = new FfyWebConfig.Actions.Action();
                            actionItem.setAction(action);
                            actionItem.setForm(form);
                            actionItem.setPath(path);
                            
                            // Nothing checks for actions already declared in the XML, so a path
                            // declared both there and by annotation appears twice.
                            actions.getAction().add(actionItem);
                        }
                    }
                }
            }
            
        } catch (JAXBException e) {
            // Only JAXB binding failures are logged here; other runtime exceptions, such as the
            // missing-file error, propagate without this log.
            LogManager.getLog(getClass().getName()).fatal(e.getMessage(), e);
            throw new WebRuntimeException(e);
        } finally {
            IOUtil.closeQuietly(is);
        }
        
    }
    
    /**
     * パラメータ設定 (web.xmlより)
     */
    private void parameterSetting() {
        Enumeration<?> enumeration = getInitParameterNames();
        while (enumeration.hasMoreElements()) {
            String param = (String) enumeration.nextElement();
            String s = getInitParameter(param);
            
            // The name is lowercased before comparison, so configFile and CONFIGFILE both match;
            // with no match the default file name stays.
            if ("configfile".equals(param.toLowerCase())) {
                configFile = s;
            }
        }
        
    }
    
    /**
     * リクエストを受けた時、サービスする。
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @throws ServletException
     *             ServletException
     * @throws IOException
     *             IOException
     */
    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // 常に405エラーを返す。
        response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
        // Every HTTP method gets this error response, because service is overridden and never
        // dispatches to doGet or the other handlers.
        response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
    }
    
}
