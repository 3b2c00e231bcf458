/*
 * Writes the form and its request messages to the HTTP response as a UTF-8 XML document using
 * StAX. The root bean element carries the form id and class name. It holds an optional messages
 * element built from the request's WebMessage list, followed by one element per getter-derived
 * property, each containing value children. The getters are found by reflection, and a failure on
 * one property is printed while the loop continues with the next. Stream errors are printed rather
 * than thrown, and the method returns false in every case; subclasses can change how values are
 * rendered by overriding converteValue.
 */
package jp.co.quavebex.ffy.web.resolver;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.WebConstants;
import jp.co.quavebex.ffy.web.action.IWebAction;
import jp.co.quavebex.ffy.web.attribute.request.RequestAttribute;
import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;
import jp.co.quavebex.ffy.web.context.IActionContext;
import jp.co.quavebex.ffy.web.exception.WebException;
import jp.co.quavebex.ffy.web.form.IForm;
import jp.co.quavebex.ffy.web.message.WebMessage;

/**
 * XML形式でResponseに結果を出力します。
 *
 */
@Deprecated
public class XMLResolverImpl implements IResolver {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * レスポンスにXMLを出力します。
     * @see jp.co.quavebex.ffy.web.resolver.IResolver#response(jp.co.quavebex.ffy.web.action.IWebAction, jp.co.quavebex.ffy.web.form.IForm, jp.co.quavebex.ffy.web.context.IActionContext, jp.co.quavebex.ffy.web.attribute.request.RequestAttribute, jp.co.quavebex.ffy.web.attribute.session.SessionAttribute)
     */
    @Override
    public boolean response(final IWebAction webAction,
        final IForm form,
        final IActionContext actionContext,
        final RequestAttribute requestAttribute,
        final SessionAttribute sessionAttribute)
        throws WebException {

        XMLOutputFactory xof = XMLOutputFactory.newInstance();
        OutputStream os = null;

        try {
            os = actionContext.getHttpServletResponse().getOutputStream();

            // The writer is created on the servlet stream, so everything written goes straight
            // into the response body.
            XMLStreamWriter xtw = xof.createXMLStreamWriter(os, "UTF-8"); //$NON-NLS-1$

            //xmlドキュメント開始
            xtw.writeStartDocument();

            //bean開始
            xtw.writeStartElement("bean"); //$NON-NLS-1$
            // The id and class are written as attributes here, which is why getId and getClass are
            // skipped in the property loop.
            xtw.writeAttribute("id", form.getId()); //$NON-NLS-1$
            xtw.writeAttribute("class", form.getClass().getName()); //$NON-NLS-1$

            // The messages are read from the request attributes under REQUEST_MESSAGE_KEY, and the
            // cast is unchecked.
            List<WebMessage> webMessageList = (List<WebMessage>) requestAttribute
                .get(WebConstants.REQUEST_MESSAGE_KEY); //$NON-NLS-1$

            // The messages element is written only when ValidateUtil.isNotEmpty accepts the list.
            if (ValidateUtil.isNotEmpty(webMessageList)) {
                xtw.writeStartElement("messages"); //$NON-NLS-1$
                // bean.messagesを処理する。
                for (WebMessage webMessage : webMessageList) {
                    Message message = webMessage.getMessage();
                    String messageId = webMessage.getMessageId();
                    String content = message.getContent();
                    // Several target ids are joined into one attribute, for example
                    // {"name","mail"} becomes "name,mail".
                    String targetId = unionComma(webMessage.getTargetId());

                    xtw.writeStartElement("message"); //$NON-NLS-1$
                    xtw.writeAttribute("id", messageId); //$NON-NLS-1$
                    xtw.writeAttribute("targetId", targetId); //$NON-NLS-1$
                    // writeCharacters escapes markup characters in the message text.
                    xtw.writeCharacters(content);
                    xtw.writeEndElement();
                }
                xtw.writeEndElement();
            }

            // bean.propertyを処理する。

            List<Method> methodList = ReflectionUtil.findGetter(form.getClass());

            for (Method method : methodList) {

                String methodName = method.getName();

                // Messages were already written in the messages element above.
                if (methodName.equals("getMessageList")) { //$NON-NLS-1$
                    continue;
                }

                if (methodName.equals("getClass")) { //$NON-NLS-1$
                    continue;
                }

                if (methodName.equals("getId")) { //$NON-NLS-1$
                    continue;
                }
                try {
                    // The element name is derived from the getter name by
                    // ReflectionUtil.makePropertyName.
                    String propertyName = ReflectionUtil
                        .makePropertyName(methodName);
                    xtw.writeStartElement(propertyName);

                    // The getter is called with no arguments on the form.
                    Object obj = ReflectionUtil.invokeMethod(form, method,
                        (Object[]) null);

                    // A null property still yields one empty value element, for example a null
                    // name gives a name element holding an empty value.
                    if (obj == null) {
                        xtw.writeStartElement("value"); //$NON-NLS-1$
                        xtw.writeCharacters(""); //$NON-NLS-1$  
                        xtw.writeEndElement();
                    } else {

                        // Each list element becomes its own value element, in list order.
                        if (obj instanceof List) {
                            List<?> list = (List<?>) obj;

                            for (Object object : list) {
                                xtw.writeStartElement("value"); //$NON-NLS-1$
                                xtw.writeCharacters(converteValue(object));
                                xtw.writeEndElement();
                            }

                        } else if (obj.getClass().isArray()) {

                            // Each array element, primitive or not, gets its own value element in
                            // order, as for a List.
                            for (int i = 0; i < Array.getLength(obj); i++) {
                                Object object = Array.get(obj, i);
                                xtw.writeStartElement("value"); //$NON-NLS-1$
                                xtw.writeCharacters(converteValue(object));
                                xtw.writeEndElement();
                            }

                        } else {

                            // Any other object produces a single value element holding its
                            // converted string.
                            xtw.writeStartElement("value"); //$NON-NLS-1$
                            xtw.writeCharacters(converteValue(obj));
                            xtw.writeEndElement();

                        }

                    }
                    // Closes the property element opened before the getter was called.
                    xtw.writeEndElement();
                } catch (BaseRuntimeException e) {
                    // The stack trace is printed and the loop moves on to the next property.
                    e.printStackTrace();
                } catch (Throwable e) {
                    // For other throwables, such as reflection wrappers, the cause is printed
                    // first, then the throwable itself.
                    Throwable t = e.getCause();
                    if (t != null) {
                        t.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }

            // writeEndDocument closes any elements still open, including bean.
            xtw.writeEndDocument();
            xtw.flush();
            // StAX close does not close the underlying stream, so the servlet stream is closed
            // separately on the next line.
            xtw.close();
            IOUtil.closeQuietly(os);

        } catch (XMLStreamException e) {
            // XML and IO errors are printed, not rethrown, so the caller cannot tell a partial
            // document from a full one.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * オーバーライドしてXMLに出力するオブジェクトの変換を実施することができます。
     * @param obj 出力対象
     * @return 変換済
     */
    protected String converteValue(final Object obj) {
        // By default this delegates to ConvertionUtil.toString; a subclass can override it to
        // format dates, numbers or other types before they are written.
        return ConvertionUtil.toString(obj);
    }

    /**
     * Comma区切りの文字列に変換して戻します。
     * @param sa 文字列配列
     * @return Comma区切りの文字列
     */
    private String unionComma(final String[] sa) {
        // A message with no target ids gets an empty targetId attribute.
        if (sa == null) {
            return ""; //$NON-NLS-1$
        }

        // Each id is followed by a comma, and the trailing comma is then cut off. For example
        // {"a","b"} builds "a,b," and returns "a,b", while an empty array builds nothing and
        // returns "".
        StringBuffer sb = new StringBuffer();
        for (String s : sa) {
            sb.append(s).append(","); //$NON-NLS-1$
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }

        return ""; //$NON-NLS-1$
    }
}
