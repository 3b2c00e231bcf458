/*
 * Sends a caller-supplied InputStream to the HTTP response as a file download. The setters
 * configure the stream, content type, file name, name charset and attachment flag, and response
 * then uses them to write headers and copy the bytes. The stream is closed on every path through
 * response, so it must be set again before each download. response returns false in every case:
 * after a copy, after a broken socket, which is logged as a warning, and after any other failure,
 * which is logged as an error and answered with status 500.
 */
package jp.co.quavebex.ffy.web.resolver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import javax.mail.internet.MimeUtility;
import javax.servlet.http.HttpServletResponse;

import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.action.IWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;

/**
 * ダウンロード用のResolver
 *
 */
public class DownloadResolverImpl implements IResolver {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /** ロガーInstance */
    private static final Log logger =
        LogManager.getLog(DownloadResolverImpl.class.getName());

    /** 添付ファイル属性有効 */
    private boolean attachment = true;

    /** ダウンロードするInputStream(WARP不要) */
    private transient InputStream inputStream = null;

    /** Content Type */
    private String contentType = "application/octet-stream";

    /** ダウンロード時のファイル名 */
    private String fileName = "download.dat";

    /** ファイル名エンコードキャラクタ */
    private String encode = "ISO-2022-JP";

    /**
     * エンコードを取得します。
     * @return エンコード
     */
    public String getEncode() {
        return encode;
    }

    /**
     * エンコードを設定します。
     * @param encode エンコード
     */
    public void setEncode(String encode) {
        // Used as the charset argument when MimeUtility encodes the file name for the
        // Content-Disposition header.
        this.encode = encode;
    }

    /**
     * 添付ファイル属性が有効かチェックします。
     * @return 添付ファイル属性有効
     */
    public boolean isAttachment() {
        return attachment;
    }

    /**
     * 添付ファイル属性を設定します。
     * @param attachment 添付ファイル属性
     */
    public void setAttachment(boolean attachment) {
        // true produces "attachment" in Content-Disposition and false produces "inline".
        this.attachment = attachment;
    }

    /**
     * ダウンロードするInputStreamを取得します。
     * @return InputStream
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * ダウンロードするInputStreamを設定します。
     * @param inputStream 取込先InputStream
     */
    public void setInputStream(InputStream inputStream) {
        // The field is transient, so a serialized resolver comes back without it; response closes
        // this stream in its finally block.
        this.inputStream = inputStream;
    }

    /**
     * Content Typeを取得します。
     * @return Content Type
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Content Typeを設定します。
     * @param contentType Content Type
     */
    public void setContentType(String contentType) {
        // Passed to setContentType unchanged.
        this.contentType = contentType;
    }

    /**
     * ダウンロード時のファイル名を取得します。
     * @return ダウンロード時のファイル名
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * ダウンロード時のファイル名を設定します。
     * @param fileName ダウンロード時のファイル名
     */
    public void setFileName(final String fileName) {
        // Sent as a B-encoded MIME word in the Content-Disposition header rather than as raw text.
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

        // Declared outside the try so the finally block can close whichever of them was created
        // before a failure.
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        HttpServletResponse response = actionContext.getHttpServletResponse();

        try {
            // 前の処理でREDIRECTかどうかをチェックし、
            // 既に行っているので、ここで強制的に「出力済」にする。
            requestAttribute.set(WebConstants.NO_LAST_REQUEST_KEY,
                Boolean.TRUE);

            // Headers are set before the output stream is opened, so they are in place before any
            // body bytes are written.
            response.setContentType(contentType);
            // ハンドリングするストリームがファイルの場合のみ、コンテント長を設定する
            if (inputStream instanceof FileInputStream) {
                // Only a FileInputStream exposes a channel whose size is the full length; any
                // other stream is sent without Content-Length.
                FileInputStream fs = (FileInputStream) inputStream;
                // The long channel size is narrowed to int because setContentLength takes an int.
                int size = (int) fs.getChannel().size();
                response.setContentLength(size);
            }

            // For example, attachment=false with fileName "a.txt" gives a header that starts with
            // "inline; filename=" followed by the encoded name.
            String method = attachment ? "attachment" : "inline";
            // encodeWord with "B" yields an RFC 2047 encoded word of the form
            // =?charset?B?base64?=, which keeps non-ASCII names intact inside the header.
            response.setHeader("Content-Disposition", method
                + "; filename="
                + MimeUtility.encodeWord(fileName,
                    encode, "B") + ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            response.setHeader("Expires", "0"); //$NON-NLS-1$ //$NON-NLS-2$
            response.setHeader("Cache-Control", "must-revalidate, post-check=0,pre-check=0"); //$NON-NLS-1$ //$NON-NLS-2$
            response.setHeader("Pragma", "private"); //$NON-NLS-1$ //$NON-NLS-2$

            // ファイルをストリームに展開する。
            in = new BufferedInputStream(inputStream);
            // Both ends are buffered, so flushing out is needed before the bytes reach the client.
            out = new BufferedOutputStream(response.getOutputStream());

            try {
                // コピーする
                IOUtil.copyTo(in, out, 10240, false);
                // The buffer is flushed before close so the last partial block is sent.
                IOUtil.flushQuietly(out);
                IOUtil.closeQuietly(out);
            } finally {
                // The input is closed even if the copy throws.
                IOUtil.closeQuietly(in);
            }

        } catch (SocketException e) {
            // A SocketException is only logged as a warning and no error response is attempted.
            logger.warning("ダウンロード中に例外が発生しました。", e); //$NON-NLS-1$
            return false;
        } catch (Exception e) {
            // エラーとして、ログに出力
            logger.error("ダウンロード中に例外が発生しました。", e); //$NON-NLS-1$

            try {
                // The exception message becomes the body of the 500 response.
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                    e.getMessage());
                return false;
            } catch (IOException io) {
                // If sending the error fails as well, the IOException is dropped and false is
                // still returned.
                return false;
            }
        } finally {
            // Every stream is closed quietly here. This covers failures that happen before the
            // buffered wrappers exist, and it also closes the raw inputStream that the inner block
            // only reaches through its wrapper.
            IOUtil.flushQuietly(out);
            IOUtil.closeQuietly(inputStream);
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(out);
        }

        return false;
    }
}
