/*
 * Handles one servlet request by running a pipeline driven by the web configuration, matched on
 * the servlet path. It builds the action context, wraps the request and session, and creates the
 * form. It then runs request filters, binds parameters (multipart or plain) onto the form, creates
 * the action and runs its construct, check and execute steps, and finally runs the response
 * filters. The first non-null Forward chosen by the filters or the action is executed and ends
 * processing. A thrown exception goes to the configured exception filters and is rethrown when
 * none yields a Forward. A request-scope cache transaction brackets the run, and the upload files
 * listed on a request attribute are deleted at the end; every protected step is an override point.
 */
package jp.co.quavebex.ffy.web.processor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.quavebex.ffy.core.manager.object.ObjectContext;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.action.IWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.context.impl.ActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;
import jp.co.quavebex.ffy.web.filter.exception.IExceptionFilter;
import jp.co.quavebex.ffy.web.filter.request.IRequestFilter;
import jp.co.quavebex.ffy.web.filter.response.IResponseFilter;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.forward.Forward;
import jp.co.quavebex.ffy.web.gens.FfyWebConfig;
import jp.co.quavebex.ffy.web.manager.config.WebConfigHolder;
import jp.co.quavebex.ffy.web.servlet.multipart.MultiPartData;
import jp.co.quavebex.ffy.web.servlet.multipart.MultiPartParser;
import jp.co.quavebex.ffy.web.servlet.multipart.MultiPartUtil;
import jp.co.quavebex.ffy.web.util.WebUtil;
import jp.co.quavebex.ffy.web.util.cache.RequestScopeCache;

public class ActionWebProcessorImpl implements WebProcessor
{
    private static final long serialVersionUID = 1L;
    
    private static final Log log = LogManager.getLog(ActionWebProcessorImpl.class.getName());
    
    /**
     * Key looked up in the init properties for the multipart upload size limit; only
     * populateParameter reads it, once per multipart request.
     */
    private static final String PROP_UPLOAD_MAX_SIZE = "uploadMaxSize";
    
    /**
     * Stays null until setInitParameter is called; populateParameter dereferences it on every
     * multipart request, so the init call must come before doProcess handles any upload.
     */
    private Properties properties = null;
    
    public ActionWebProcessorImpl()
    {
        
    }
    
    /* (non-Javadoc)
     * @see jp.co.quavebex.ffy.web.processor.WebProcessor#setInitParameter(java.util.Properties)
     */
    @Override
    public void setInitParameter(Properties properties)
    {
        // Keeps the caller's object itself, so later changes to that Properties instance are seen
        // by later multipart requests.
        this.properties = properties;
    }
    
    private final Map<String, String[]> parseRequestParameters(HttpServletRequest request)
    {
        // Returns the container's own parameter map; for non-multipart requests this same map is
        // bound onto the form and handed to the action context.
        return request.getParameterMap();
    }
    
    /* (non-Javadoc)
     * @see jp.co.quavebex.ffy.web.processor.WebProcessor#doProcess(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public final void doProcess(HttpServletRequest request, HttpServletResponse response)
            throws Throwable
    {
        // トランザクション開始
        RequestScopeCache.getInstance(request).startTransaction();
        
        // Built outside the try because the catch path and the finally block both dereference the
        // context and its request to reach filters and the delete-file list.
        IActionContext actionContext = contextConstruct(request, response);
        // These start as null so the catch and finally blocks see whatever stage was reached; for
        // example, an exception thrown in formConstruct reaches the exception filters with form
        // and webAction still null.
        RequestAttribute requestAttribute = null;
        SessionAttribute sessionAttribute = null;
        IForm form = null;
        IWebAction webAction = null;
        Forward forward = null;
        try
        {
            // リクエストデータ生成
            requestAttribute = requestConstruct(actionContext);
            // セッションデータ生成
            sessionAttribute = sessionConstruct(actionContext);
            // フォーム生成
            form = formConstruct(actionContext);
            // リクエストフィルター適用
            forward = requestFilter(webAction, form, actionContext, requestAttribute,
                    sessionAttribute);
            // Request filters run before parameter binding and before the action exists, so they
            // always receive a null action and an unbound form. A non-null Forward skips binding
            // and the action entirely, while the finally block still runs.
            if (forward != null)
            {
                forward.execute(webAction, form, actionContext, requestAttribute,
                        sessionAttribute);
                return;
            }
            
            // パラメータバインド
            populateParameter(form, actionContext);
            
            // フォームセット
            if (form != null)
            {
                // The form is stored in the request under its configured id, the same id that is
                // later saved in the session as the last form id.
                requestAttribute.set(form.getId(), form);
            }
            
            // アクションを生成
            webAction = actionConstruct(actionContext);
            
            // A null action means no action entry matched the servlet path, or its action id was
            // empty; that case answers 404 instead of running filters or forwards.
            if (webAction != null)
            {
                // 構築
                executeActionConstruct(webAction, form, actionContext, requestAttribute,
                        sessionAttribute);
                
                // アクセス制御の実行
                forward = executeActionCheck(webAction, form, actionContext, requestAttribute,
                        sessionAttribute);
                
                // 処理の実行
                if (forward == null)
                    forward = executeAction(webAction, form, actionContext, requestAttribute,
                            sessionAttribute);
                
                // 実行結果処理
                Forward rforward = responseFilter(webAction, form, actionContext, requestAttribute,
                        sessionAttribute);
                // A response filter's Forward wins over the action's; e.g. if the action returns a
                // Forward and a response filter also returns one, only the filter's is executed.
                // Response filters run even when the check step returned a Forward and execute was
                // skipped.
                if (rforward != null)
                {
                    rforward.execute(webAction, form, actionContext, requestAttribute,
                            sessionAttribute);
                    return;
                }
                
                // When both the action and the response filters return null, only a warning is
                // logged and nothing is written to the response here.
                if (forward != null)
                {
                    forward.execute(webAction, form, actionContext, requestAttribute,
                            sessionAttribute);
                    return;
                }
                else
                {
                    log.warning(request.getServletPath() + "からのForwardがありませんでした。");
                }
            }
            else
            {
                log.error(request.getServletPath() + "に対するActionが見つかりませんでした。");
                // Sends 404 with the servlet path as the message text.
                response.sendError(HttpServletResponse.SC_NOT_FOUND,
                        actionContext.getHttpServletRequest().getServletPath());
            }
        }
        catch (Throwable t)
        {
            // 例外処理
            Forward eforward = execeptionFilter(webAction, form, actionContext, requestAttribute,
                    sessionAttribute, t);
            // execeptionFilter itself rethrows t when no configured exception class matches. So
            // this point is reached either with a Forward, or with null when a matching filter
            // returned null.
            if (eforward != null)
            {
                // If executing the error Forward throws, that new exception leaves doProcess; the
                // finally block still deletes files and ends the transaction.
                eforward.execute(webAction, form, actionContext, requestAttribute, sessionAttribute);
                return;
            }
            // Only reached when a matching exception filter returned a null Forward, so the
            // original throwable propagates to the caller.
            throw t;
        }
        finally
        {
            // 最後のformIdを保持しておく。
            if (form != null && sessionAttribute != null)
                sessionAttribute.set(WebConstants.LAST_FORMID, form.getId());
            
            // ファイルを削除
            List<File> fileList = (List<File>) actionContext.getHttpServletRequest().getAttribute(
                    WebConstants.DELETE_FILE_LIST_KEY);
            // The list is filled by populateParameter for multipart requests. Deleting here, after
            // the Forward has executed, keeps uploaded files readable during the forward and
            // removes them even when processing failed.
            if (fileList != null)
            {
                for (File file : fileList)
                    file.delete();
            }
            
            // トランザクション終了
            RequestScopeCache.getInstance(request).endTransaction();
        }
    }
    
    /**
     * コンテキストを生成します。<br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return actionContext
     */
    protected IActionContext contextConstruct(HttpServletRequest request, HttpServletResponse response)
    {
        // Collects forward definitions and type resolver classes for the current servlet path into
        // an immutable context. Global forwards come first, then the forwards of the first action
        // whose path matches.
        IActionContext actionContext = null;
        
        // Entries keep configuration order and duplicate names are not merged, so a forward named
        // in both the global and the action section appears twice in the list.
        List<Forward.ForwardInfo> forwardInfoList = new ArrayList<Forward.ForwardInfo>();
        
        FfyWebConfig ffyWebConfig = WebConfigHolder.getInstance().getFfyWebConfig();
        
        // タイプリゾルバの情報を格納
        Map<String, String> resolverMap = new HashMap<String, String>();
        // If several resolvers are flagged as default, the last one in configuration order sets
        // this value; it stays null when none is flagged.
        String defaultType = null;
        
        FfyWebConfig.TypeResolvers typeResolvers = ffyWebConfig.getTypeResolvers();
        // Later entries with an already seen type overwrite earlier ones in this map, so after
        // this loop each type maps to its last configured class.
        for (FfyWebConfig.TypeResolvers.Resolver tr : typeResolvers.getResolver())
        {
            resolverMap.put(tr.getType(), tr.getClazz());
            if (tr.isDefault())
                defaultType = tr.getType();
        }
        
        // グローバル設定のForward情報を格納
        FfyWebConfig.GlobalForwards globalForwards = ffyWebConfig.getGlobalForwards();
        List<FfyWebConfig.GlobalForwards.Forward> globalForwardsList = globalForwards.getForward();
        // A null global forward list is tolerated, leaving only the matched action's forwards.
        if (globalForwardsList != null)
        {
            for (FfyWebConfig.GlobalForwards.Forward forward : globalForwardsList)
            {
                String name = forward.getName();
                String path = forward.getPath();
                String type = forward.getType();
                
                forwardInfoList.add(new Forward.ForwardInfo(name, path, type));
            }
        }
        
        // アクション設定からForward情報を格納
        FfyWebConfig.Actions actions = ffyWebConfig.getActions();
        if (actions != null)
        {
            List<FfyWebConfig.Actions.Action> actionList = actions.getAction();
            
            for (FfyWebConfig.Actions.Action action : actionList)
            {
                String actionPath = action.getPath();
                // Only an exact servlet path match counts, and the break after the inner loop
                // means the first matching action is the only one used.
                if (!actionPath.equals(request.getServletPath()))
                    continue;
                
                List<FfyWebConfig.Actions.Action.Forward> forwardList = action.getForward();
                
                for (FfyWebConfig.Actions.Action.Forward forward : forwardList)
                {
                    String name = forward.getName();
                    String path = forward.getPath();
                    String type = forward.getType();
                    
                    // typeのリゾルバを設定
                    for (FfyWebConfig.TypeResolvers.Resolver tr : typeResolvers.getResolver())
                    {
                        // This loop picks the first resolver with the forward's type, unlike the
                        // last-wins loop above. Example: resolvers (jsp→A) then (jsp→B) leave
                        // jsp→B at first, and an action forward of type jsp resets it to jsp→A.
                        if (tr.getType().equals(type))
                        {
                            resolverMap.put(type, tr.getClazz());
                            break;
                        }
                    }
                    
                    forwardInfoList.add(new Forward.ForwardInfo(name, path, type));
                }
                
                break;
            }
            
            // Both return paths build the context the same way; the lists are wrapped unmodifiable
            // so actions and filters cannot alter the config-derived data.
            actionContext = new ActionContext(request, response,
                    Collections.unmodifiableList(forwardInfoList), defaultType,
                    Collections.unmodifiableMap(resolverMap));
            
            return actionContext;
        }
        
        actionContext = new ActionContext(request, response,
                Collections.unmodifiableList(forwardInfoList), defaultType,
                Collections.unmodifiableMap(resolverMap));
        
        return actionContext;
    }
    
    /**
     * リクエストデータを生成します。<br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param actionContext actionContext
     * @return requestAttribute
     * @throws ServletException 例外が発生した場合
     * @throws IOException 例外が発生した場合
     */
    protected RequestAttribute requestConstruct(IActionContext actionContext)
            throws ServletException, IOException
    {
        return new RequestAttribute(actionContext.getHttpServletRequest());
    }
    
    /**
     * セッションデータを生成します。<br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param actionContext actionContext
     * @return sessionAttributeを生成します。セッションが存在しない場合にはnullを返します。
     * @throws ServletException 例外が発生した場合
     * @throws IOException 例外が発生した場合
     */
    protected SessionAttribute sessionConstruct(IActionContext actionContext)
            throws ServletException, IOException
    {
        // getSession(false) never creates a session, so for a request without one every later step
        // receives a null session attribute, and the last form id is not recorded.
        HttpSession session = actionContext.getHttpServletRequest().getSession(false);
        if (session == null)
            return null;
        
        return new SessionAttribute(session);
    }
    
    /**
     * フォームを生成します。<br/>
     * アクション設定にフォーム設定がない場合はnullを返します。
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param actionContext actionContext
     * @return actionContextからリクエストのパスをキーとしてフォームを生成します。
     * @throws ServletException 例外が発生した場合
     * @throws IOException 例外が発生した場合
     */
    protected IForm formConstruct(IActionContext actionContext) throws ServletException, IOException
    {
        FfyWebConfig ffyWebConfig = WebConfigHolder.getInstance().getFfyWebConfig();
        FfyWebConfig.Actions actions = ffyWebConfig.getActions();
        if (actions == null)
            return null;
        
        String formid = null;
        List<FfyWebConfig.Actions.Action> actionList = actions.getAction();
        // The first action whose path equals the servlet path decides the form id; no match leaves
        // it null.
        for (FfyWebConfig.Actions.Action action : actionList)
        {
            String path = action.getPath();
            if (path.equals(actionContext.getHttpServletRequest().getServletPath()))
            {
                formid = action.getForm();
                break;
            }
        }
        
        // A null or empty form id yields no form. Otherwise the id serves both as the object key
        // for ObjectContext and as the form's own id, and the created object must implement IForm
        // or the cast fails.
        if (ValidateUtil.isNotEmpty(formid))
        {
            IForm form = (IForm) ObjectContext.getInstance().createObject(formid);
            form.setId(formid);
            return form;
        }
        
        return null;
    }
    
    /**
     * パラメータをバインドします。<br/>
     * このメソッドでformに対して、各種パラメータセットされます。<br/>
     * マルチパートされた場合にも対応しています。 <br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param form form
     * @param actionContext actionContext
     * @throws ServletException 例外が発生した場合
     * @throws IOException 例外が発生した場合
     */
    @SuppressWarnings("unchecked")
    protected void populateParameter(IForm form, IActionContext actionContext)
            throws ServletException, IOException
    {
        // マルチパートの場合の処理
        if (MultiPartUtil.isMultiPart(actionContext.getHttpServletRequest()))
        {
            MultiPartParser multiPartParser = new MultiPartParser();
            
            // Stays -1 when the property is missing or cannot be converted, and that value is
            // passed to the parser unchanged.
            int uploadMaxSize = -1;
            try
            {
                uploadMaxSize = ConvertionUtil.toInt(properties.get(PROP_UPLOAD_MAX_SIZE));
            }
            catch (UnConvertionException e)
            {
                // 変換できない場合(存在しない場合)は無視する。
            }
            multiPartParser.setMaxSize(uploadMaxSize);
            
            String contentType = actionContext.getHttpServletRequest().getHeader("Content-Type");
            // Per the servlet API, getIntHeader returns -1 when the Content-Length header is
            // absent.
            int contentLength = actionContext.getHttpServletRequest().getIntHeader("Content-Length");
            ServletInputStream servletInputStream = actionContext.getHttpServletRequest()
                    .getInputStream();
            
            // parse
            multiPartParser.parse(contentType, contentLength, servletInputStream, actionContext
                    .getHttpServletRequest().getCharacterEncoding());
            
            // バインド&request設定
            List<MultiPartData> multiPartDataList = multiPartParser.getEachParts();
            // An existing list on the request is reused and extended; otherwise a new one is
            // created. Either way it is put back below so the finally block in doProcess can
            // delete these files.
            List<File> fileList = (List<File>) actionContext.getHttpServletRequest().getAttribute(
                    WebConstants.DELETE_FILE_LIST_KEY);
            if (fileList == null)
                fileList = new ArrayList<File>();
            for (MultiPartData multiPartData : multiPartDataList)
            {
                // Every file part's file is queued for deletion before binding. The part itself,
                // not its file name, is bound to the form property named after the part.
                File file = multiPartData.getFile();
                fileList.add(file);
                String filename = multiPartData.getFileName();
                // DEBUG
                log.trace("file:" + file);
                log.trace("filename:" + filename);
                // バインド
                WebUtil.bindPropertyValue(form, -1, multiPartData.getName(),
                        multiPartData);
            }
            // Setting the attribute is needed when the list was newly created here; without it the
            // uploaded files would not be deleted after the request.
            actionContext.getHttpServletRequest().setAttribute(
                    WebConstants.DELETE_FILE_LIST_KEY, fileList);
            
            // The parser's text fields stand in for the request parameters, since the body has
            // already been read from the input stream.
            Map<String, String[]> params = multiPartParser.getParams();
            for (Map.Entry<String, String[]> entry : params.entrySet())
            {
                String key = entry.getKey();
                String[] value = entry.getValue();
                
                // A single value is bound as a String, any other count as the whole array; e.g.
                // "a=1" binds "1", while "a=1&a=2" binds {"1","2"}, and an empty array also takes
                // the array branch.
                if (value.length == 1)
                    WebUtil.bindPropertyValue(form, -1, key, value[0]);
                else
                    WebUtil.bindPropertyValue(form, -1, key, value);
            }
            
            // リクエストパラメータをコンテキストに設定
            if (actionContext instanceof ActionContext)
            {
                ((ActionContext) actionContext).setRequestParameter(params);
            }
        }
        else
        {
            // For non-multipart requests the container's parameters are used directly, bound by
            // the same one-value-or-array rule as the multipart branch.
            Map<String, String[]> params = parseRequestParameters(actionContext
                    .getHttpServletRequest());
            
            // バインド
            Set<Map.Entry<String, String[]>> set = params.entrySet();
            for (Map.Entry<String, String[]> entry : set)
            {
                String key = entry.getKey();
                String[] value = entry.getValue();
                
                // Index -1 is passed to bindPropertyValue in every call in this method.
                if (value.length == 1)
                    WebUtil.bindPropertyValue(form, -1, key, value[0]);
                else
                    WebUtil.bindPropertyValue(form, -1, key, value);
            }
            
            // リクエストパラメータをコンテキストに設定
            if (actionContext instanceof ActionContext)
            {
                ((ActionContext) actionContext).setRequestParameter(params);
            }
        }
        
    }
    
    /**
     * リクエストに対するアクションを生成します。<br/>
     * 設定にない場合はnullを返します。 <br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param actionContext actionContext
     * @return 設定からactionContextのリクエストのパスに対するアクションを生成します。設定にない場合はnullを返します。
     * @throws ServletException 例外が発生した場合
     * @throws IOException 例外が発生した場合
     */
    protected IWebAction actionConstruct(IActionContext actionContext) throws ServletException,
            IOException
    {
        // Looks up the action id of the first action entry whose path equals the servlet path,
        // mirroring formConstruct.
        FfyWebConfig ffyWebConfig = WebConfigHolder.getInstance().getFfyWebConfig();
        FfyWebConfig.Actions actions = ffyWebConfig.getActions();
        if (actions == null)
            return null;
        
        String actionid = null;
        List<FfyWebConfig.Actions.Action> actionList = actions.getAction();
        for (FfyWebConfig.Actions.Action action : actionList)
        {
            String path = action.getPath();
            if (path.equals(actionContext.getHttpServletRequest().getServletPath()))
            {
                actionid = action.getAction();
                break;
            }
        }
        
        // A null or empty action id returns null, which doProcess answers with 404; otherwise the
        // created object must implement IWebAction or the cast fails.
        if (ValidateUtil.isNotEmpty(actionid))
        {
            IWebAction action = (IWebAction) ObjectContext.getInstance().createObject(actionid);
            return action;
        }
        
        return null;
    }
    
    /**
     * アクションの構築メソッドを実行します。<br/>
     * アクション構築メソッドをオーバーライドして拡張する場合に使用するメソッドです。<br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param webAction webAction
     * @param form form
     * @param actionContext actionContext
     * @param requestAttribute requestAttribute
     * @param sessionAttribute sessionAttribute
     * @throws ServletException 例外が発生した場合
     * @throws IOException 例外が発生した場合
     * @throws WebException 例外が発生した場合
     */
    protected void executeActionConstruct(IWebAction webAction, IForm form,
            IActionContext actionContext, RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute) throws ServletException, IOException, WebException
    {
        // Construct always runs before check and execute, so the action can prepare state from the
        // bound form; any exception it throws goes to the exception filters.
        webAction.construct(form, requestAttribute, sessionAttribute, actionContext);
    }
    
    /**
     * アクションの実行許可チェックを行います。<br/>
     * アクションの実行許可チェックメソッドをオーバーライドして拡張する場合に使用するメソッドです。<br/>
     * このメソッドでnullを返さない場合は処理の実行が行われません。
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param webAction webAction
     * @param form form
     * @param actionContext actionContext
     * @param requestAttribute requestAttribute
     * @param sessionAttribute sessionAttribute
     * @return 遷移名。全ての処理が実行される場合にはnullが返ります。
     * @throws ServletException 例外が発生した場合
     * @throws IOException 例外が発生した場合
     * @throws WebException 例外が発生した場合
     */
    protected Forward executeActionCheck(IWebAction webAction, IForm form,
            IActionContext actionContext, RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute) throws ServletException, IOException, WebException
    {
        // A non-null result skips executeAction, but the response filters still run and this
        // Forward is used unless a response filter returns its own.
        return webAction.check(form, requestAttribute, sessionAttribute, actionContext);
    }
    
    /**
     * アクションの処理を実行します。<br/>
     * アクションの処理メソッドをオーバーライドして拡張する場合に使用するメソッドです。<br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param webAction webAction
     * @param form form
     * @param actionContext actionContext
     * @param requestAttribute requestAttribute
     * @param sessionAttribute sessionAttribute
     * @return 遷移名
     * @throws ServletException 例外が発生した場合
     * @throws IOException 例外が発生した場合
     * @throws WebException 例外が発生した場合
     */
    protected Forward executeAction(IWebAction webAction, IForm form, IActionContext actionContext,
            RequestAttribute requestAttribute, SessionAttribute sessionAttribute)
            throws ServletException, IOException, WebException
    {
        // The returned Forward may be null; doProcess then only logs a warning unless a response
        // filter supplies one.
        return webAction.execute(form, requestAttribute, sessionAttribute, actionContext);
    }
    
    /**
     * リクエストフィルターを実行します。<br/>
     * このメソッドをオーバーライドして再定義することで従来のフィルタとは異なり、
     * 処理の前に必ず一度だけ実行するフィルタを追加できます。<br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param webAction webAction
     * @param form form
     * @param actionContext actionContext
     * @param requestAttribute requestAttribute
     * @param sessionAttribute sessionAttribute
     * @return 遷移名。nullの場合は処理を続行します。
     * @throws WebException 例外が発生した場合
     * @see IRequestFilter
     */
    protected Forward requestFilter(IWebAction webAction, IForm form, IActionContext actionContext,
            RequestAttribute requestAttribute, SessionAttribute sessionAttribute)
            throws WebException
    {
        // Filters run in configuration order, and the first non-null Forward stops the loop, so
        // later filters are not run for that request.
        FfyWebConfig ffyWebConfig = WebConfigHolder.getInstance().getFfyWebConfig();
        FfyWebConfig.RequestFilters requestFilters = ffyWebConfig.getRequestFilters();
        List<FfyWebConfig.RequestFilters.RequestFilter> requestFilterList = requestFilters
                .getRequestFilter();
        
        for (FfyWebConfig.RequestFilters.RequestFilter requestFilter : requestFilterList)
        {
            String filter = requestFilter.getFilter();
            IRequestFilter rfilter = null;
            try
            {
                // Entries with an empty filter name are skipped without error.
                if (!ValidateUtil.isEmpty(filter))
                    rfilter = (IRequestFilter) ObjectContext.getInstance().createObject(filter);
            }
            catch (ClassCastException e)
            {
                // Raised when the created object does not implement the request filter interface.
                // It is wrapped in an unchecked WebRuntimeException, which doProcess's catch then
                // passes to the exception filters.
                log.error(
                        "filterはjp.co.afy.ffy.web.filter.request.IRequestFilterを実装している必要があります。",
                        e);
                throw new WebRuntimeException(e);
            }
            
            if (rfilter != null)
            {
                Forward forward = rfilter.filter(form, actionContext, requestAttribute,
                        sessionAttribute);
                if (forward != null)
                    return forward;
            }
        }
        
        return null;
    }
    
    /**
     * 実行結果のフィルターを実行します。<br/>
     * このメソッドをオーバーライドして再定義することで従来のフィルタとは異なり、
     * 処理の後に必ず一度だけ実行するフィルタを追加できます。<br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param webAction webAction
     * @param form form
     * @param actionContext actionContext
     * @param requestAttribute requestAttribute
     * @param sessionAttribute sessionAttribute
     * @return 遷移名。nullを設定した場合は、元のForwardの設定が残ります。
     * @throws WebException 例外が発生した場合
     * @see IResponseFilter
     */
    protected Forward responseFilter(IWebAction webAction, IForm form,
            IActionContext actionContext, RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute) throws WebException
    {
        // Response filters get only the context, request and session attributes, not the form or
        // the action, and the first non-null Forward returned ends the loop.
        FfyWebConfig ffyWebConfig = WebConfigHolder.getInstance().getFfyWebConfig();
        FfyWebConfig.ResponseFilters responseFilters = ffyWebConfig.getResponseFilters();
        List<FfyWebConfig.ResponseFilters.ResponseFilter> responseFilterList = responseFilters
                .getResponseFilter();
        
        for (FfyWebConfig.ResponseFilters.ResponseFilter responseFilter : responseFilterList)
        {
            String filter = responseFilter.getFilter();
            IResponseFilter rfilter = null;
            try
            {
                // As with request filters, an empty filter name is skipped and a wrong type is
                // logged and rethrown wrapped.
                if (!ValidateUtil.isEmpty(filter))
                    rfilter = (IResponseFilter) ObjectContext.getInstance().createObject(filter);
            }
            catch (ClassCastException e)
            {
                log.error(
                        "filterはjp.co.afy.ffy.web.filter.response.IResponseFilterを実装している必要があります。",
                        e);
                throw new WebRuntimeException(e);
            }
            
            if (rfilter != null)
            {
                Forward forward = rfilter.filter(actionContext, requestAttribute, sessionAttribute);
                if (forward != null)
                    return forward;
            }
        }
        
        return null;
    }
    
    /**
     * 例外発生時のフィルターを実行します。<br/>
     * このメソッドをオーバーライドして再定義することでアクション処理実行中の例外発生時の処理を行います。<br/>
     * 
     * <pre>
     * このメソッドをオーバーライドすることで拡張が可能です。
     * </pre>
     * 
     * @param webAction webAction
     * @param form form
     * @param actionContext actionContext
     * @param requestAttribute requestAttribute
     * @param sessionAttribute sessionAttribute
     * @param t 発生した例外
     * @return 遷移名
     * @throws Throwable 例外が発生した場合
     * @see IRequestFilter
     * @see IResponseFilter
     */
    protected Forward execeptionFilter(IWebAction webAction, IForm form,
            IActionContext actionContext, RequestAttribute requestAttribute,
            SessionAttribute sessionAttribute, Throwable t) throws Throwable
    {
        // Matches the thrown exception against the configured exception classes in order and lets
        // the first matching entry with a filter decide the Forward.
        HttpServletRequest request = actionContext.getHttpServletRequest();
        
        // target is the unwrapped cause used for matching and for the filter. For a WebException
        // with a non-null source, that source is used; otherwise the thrown object itself.
        Throwable target = t;
        if (t instanceof WebException)
        {
            target = ((WebException) t).getSource() == null ? t : ((WebException) t).getSource();
        }
        
        // The unwrapped exception is stored in the request before any filter runs, so error views
        // can read it even when no filter matches.
        request.setAttribute(WebConstants.REQUEST_EXCEPTION_KEY, target);
        
        FfyWebConfig ffyWebConfig = WebConfigHolder.getInstance().getFfyWebConfig();
        FfyWebConfig.ExceptionFilters exceptionFilters = ffyWebConfig.getExceptionFilters();
        List<FfyWebConfig.ExceptionFilters.ExceptionFilter> exceptionFilterList = exceptionFilters
                .getExceptionFilter();
        
        for (FfyWebConfig.ExceptionFilters.ExceptionFilter exceptionFilter : exceptionFilterList)
        {
            String exception = exceptionFilter.getException();
            // An entry matches when either the thrown exception or its unwrapped source is an
            // instance of the configured class. Example: an entry for IOException matches a
            // WebException whose source is a FileNotFoundException.
            Class<?> eclass = ReflectionUtil.getClassFromName(exception);
            
            // 成功の設定としては
            // 投げられた例外または、ラップ前例外が対象の例外のインスタンスであること。
            // 投げられた例外または、ラップ前例外が対象の例外と一致すること。
            if (eclass.isInstance(target) || eclass.isInstance(t)
                    || eclass.equals(target.getClass()) || eclass.equals(t.getClass()))
            {
                String filter = exceptionFilter.getFilter();
                IExceptionFilter efilter = null;
                try
                {
                    if (!ValidateUtil.isEmpty(filter))
                        efilter = (IExceptionFilter) ObjectContext.getInstance().createObject(filter);
                }
                catch (ClassCastException e)
                {
                    log.error(
                            "filterはjp.co.afy.ffy.web.filter.exception.IExceptionFilterを実装している必要があります。",
                            e);
                    throw new WebRuntimeException(e);
                }
                
                // The first matching entry with a non-empty filter returns its result even when
                // that is null. Matching entries with no filter name are passed over and the
                // search continues.
                if (efilter != null)
                {
                    Forward forward = efilter.filter(target, actionContext, requestAttribute,
                            sessionAttribute);
                    // The filter receives the unwrapped exception, not the WebException that
                    // carried it.
                    return forward;
                }
            }
        }
        
        // レスポンス設定なければ呼び出し元に投げ直し。
        throw t;
    }
}
