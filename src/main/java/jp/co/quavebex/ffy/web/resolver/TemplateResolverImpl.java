/*
 * Renders a template, looked up by id and file name, into the HTTP response. response requires
 * templateId and fileName to be set and throws WebRuntimeException with message 0038E naming the
 * missing field otherwise. It adds the form, request attributes, session attributes and a
 * WebTemplateUtil to the template parameters, sets the content type from mimeType and the
 * template's output encoding, and merges straight into the servlet output stream. Template and IO
 * failures are wrapped in WebException, and a successful render returns false.
 */
package jp.co.quavebex.ffy.web.resolver;

import java.io.IOException;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.template.Template;
import jp.co.quavebex.ffy.template.TemplateManager;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;
import jp.co.quavebex.ffy.web.action.IWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.util.WebTemplateUtil;

/**
 * Template対応のResolver
 *
 */
public class TemplateResolverImpl implements IResolver {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /** テンプレートに渡すパラメータ */
    private TemplateParameter templateParameter = null;

    /** テンプレート登録ID */
    private String templateId = null;

    /** テンプレートファイル名 */
    private String fileName = null;

    /** MIMETYPE デフォルト：text/html */
    private String mimeType = "text/html";

    /**
     * ユーティリティの登録
     */
    private WebTemplateUtil webTemplateUtil = new WebTemplateUtil();

    /**
     * MIMETYPEを設定します。
     * @param mimeType MIMETYPE
     */
    public void setMimeType(final String mimeType) {
        // Combined with the template's output encoding, so "text/html" with an encoding of UTF-8
        // becomes "text/html; charset=UTF-8".
        this.mimeType = mimeType;
    }

    /**
     * テンプレートへ渡すパラメータを設定します。
     * @param templateParameter テンプレートへ渡すパラメータ
     */
    public void setTemplateParameter(final TemplateParameter templateParameter) {
        // response adds entries to this object under the keys form, request, session and util, so
        // a shared instance is modified by each call.
        this.templateParameter = templateParameter;
    }

    /**
     * テンプレートに登録されているIDを設定します。
     * @param templateId テンレートモジュールが持つID
     */
    public void setTemplateId(final String templateId) {
        // Required: response throws before rendering if this is still null.
        this.templateId = templateId;
    }

    /**
     * テンプレートファイル名を設定します。
     * @param fileName テンプレートファイル名
     */
    public void setFileName(final String fileName) {
        // Required together with templateId; both are passed to TemplateManager.getTemplate.
        this.fileName = fileName;
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.web.resolver.IResolver#response(jp.co.quavebex.ffy.web.action.IWebAction, jp.co.quavebex.ffy.web.form.IForm, jp.co.quavebex.ffy.web.context.IActionContext, jp.co.quavebex.ffy.web.attribute.request.RequestAttribute, jp.co.quavebex.ffy.web.attribute.session.SessionAttribute)
     */
    @Override
    public boolean response(final IWebAction webAction,
        final IForm form,
        final IActionContext actionContext,
        final RequestAttribute requestAttribute,
        final SessionAttribute sessionAttribute)
        throws WebException {

        // Both required values are checked before any parameter is added or any output is written.
        if (templateId == null) {
            throw new WebRuntimeException(MessageUtil.getMessage(
                "0038E", "templateId")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (fileName == null) {
            throw new WebRuntimeException(MessageUtil.getMessage(
                "0038E", "fileName")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // TemplateParameterがNullの場合はTemplateManagerから取得
        if (templateParameter == null) {
            // The default parameter is stored in the field, so later calls on the same resolver
            // reuse and add to that same object.
            templateParameter = TemplateManager.getDefaultParameter();
        }

        // パラメータ
        templateParameter.add("form", form); //$NON-NLS-1$
        // The keys form, request, session and util are the names the template uses to reach these
        // objects.
        templateParameter.add("request", requestAttribute); //$NON-NLS-1$
        templateParameter.add("session", sessionAttribute); //$NON-NLS-1$
        templateParameter.add("util", webTemplateUtil); //$NON-NLS-1$

        // テンプレートを取得する
        Template template = TemplateManager.getTemplate(templateId, fileName);

        // The charset comes from the resolved template, so the content type can only be set after
        // the template is fetched and must be set before merge writes output.
        actionContext.getHttpServletResponse().setContentType(
            mimeType + "; charset=" + template.getOutEncode()); //$NON-NLS-1$

        try {
            // Output goes directly to the servlet stream, which is not closed here.
            template.merge(actionContext.getHttpServletResponse().getOutputStream(),
                templateParameter);
        } catch (TemplateException e) {
            // Checked template and IO failures become WebException; unchecked exceptions propagate
            // unchanged.
            throw new WebException(e);
        } catch (IOException e) {
            throw new WebException(e);
        }

        return false;
    }

}
