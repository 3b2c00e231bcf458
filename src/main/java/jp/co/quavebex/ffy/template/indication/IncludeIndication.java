/*
 * Runs the #include directive in one of two forms, chosen by the number of comma-separated parts.
 * With two parts it merges the template file named by a TemplateManager id and file name into the
 * caller's writer, using the caller's parameter object. With one part it opens the text as a URL
 * and copies the response to the writer. Both forms return BODY_SKIP; any other part count raises
 * 0031E.
 */
package jp.co.quavebex.ffy.template.indication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.template.Template;
import jp.co.quavebex.ffy.template.TemplateManager;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;

/**
 *
 * ファイルのインクルードを行う。
 *
 *　#include(TemplateID, FileName)</br>
 *　TemplateIDの設定のテンプレートパスからFileNameで参照されたファイルをインクルードする。<br/>
 * <br/>
 *　#include(URL)</br>
 *　URLの内容をそのまま出力する。<br/>
 *
 */
public class IncludeIndication extends AbstractTemplateIndication {

	public IncludeIndication() {

	}

	/**
	 * インクルードを実行する。</br>
	 * <p/>
	 *
	 * @param indication 指示名。</br>
	 * @param param パラメタ。</br>
	 * @param body 本体。</br>
	 * @param parameter テンプレートパラメタ。</br>
	 * @param writer ライター。
	 * @return 本体の処理方法。
	 * @throws TemplateException パラメタ不正または読込失敗時。
	 * <p/>
	 */
	public String execute(String indication, String param, String body, TemplateParameter parameter, Writer writer) throws TemplateException {
		
		if(ValidateUtil.isEmpty(param)) {
			throw new TemplateException(MessageUtil.getMessage("0013E"));
		}

		// A URL containing commas is therefore read as a template id and file name, or rejected.
		String[] vars = param.split(",");

		String urls = null;

		String templateId = null;
		String fileName = null;

		if(vars.length == 2) {
			templateId = vars[0].trim();
			fileName = vars[1].trim();

			Template template = TemplateManager.getTemplate(templateId, fileName);

			template.merge(writer, parameter);
		}
		else if(vars.length == 1) {
			urls = vars[0].trim();
			
			BufferedReader in = null;
			BufferedWriter out = null;

			try {
				URL url = new URL(urls);
			    URLConnection con = url.openConnection();

			    // The charset parameter of the content type decodes the stream; without one, the
			    // platform default charset is used.
			    String type = con.getContentType() == null ? "" : con.getContentType().toLowerCase();
			    // Example: text/html; charset="UTF-8" is lowercased and yields utf-8 after cutting
			    // at the next semicolon and removing quotes; an unsupported name fails in
			    // InputStreamReader with an IOException, rethrown as TemplateException.
			    String encode = type.indexOf("charset=") == -1 ? null : type.substring(type.indexOf("charset=") + 8).split(";")[0].replace("\"", "").trim();
			    in = new BufferedReader(encode == null ? new InputStreamReader(con.getInputStream()) : new InputStreamReader(con.getInputStream(), encode));
			    out = new BufferedWriter(writer);

			    IOUtil.copyTo(in, out, 10 * 1024, false);

			}
			catch(MalformedURLException e ) {
				throw new TemplateException(e);
			} catch (IOException e) {
				throw new TemplateException(e);
			} catch (BaseApplicationException e) {
				throw new TemplateException(e);
			}
			finally {
				// Only the reader is closed; the BufferedWriter wraps the caller's writer, which
				// is left open.
				IOUtil.closeQuietly(in);
			}
		}
		else {
			throw new TemplateException(MessageUtil.getMessage("0031E", param));
		}

		return Template.BODY_SKIP;
	}

}
