/*
 * Parses an XML stream into an ElementBean tree using a StAX event reader with external entities
 * disabled. parseXml moves forward to the first start element and hands the reader to
 * parseCurrentElement. That method builds one node, recurses for each child start element and
 * returns at its own end element, so each call consumes exactly one element's events. StAX errors
 * are wrapped in BaseRuntimeException with message 0012E, and the reader is closed in a finally
 * block; closing a StAX reader does not close the underlying InputStream, which stays with the
 * caller.
 */
package jp.co.quavebex.ffy.core.util.xml;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * <pre>
 * <TT>
 * <UL>
 *   <LI>XMLに関する操作を行います。</LI>
 * </UL>
 * </TT>
 * </pre>
 *
 */
public final class XmlUtil {

    // -------------------------------------
    // Constructors
    // -------------------------------------

    /**
     * インスタンスを生成します。
     */
    private XmlUtil() {
    }

    // -------------------------------------
    // Class Methods
    // -------------------------------------

    /**
     * <pre>
     * XMLの内容をパースします。
     * </pre>
     * @param is パース対象のXML
     */
    public static final ElementBean parseXml(InputStream is) {
        XMLEventReader reader = null;
        ElementBean elementBean = null;

        try {
            final XMLInputFactory factory = XMLInputFactory.newInstance();
            // 外部エンティティを解決しない
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            // The caller's InputStream is read as-is; the reader detects the encoding from the XML
            // declaration.
            reader = factory.createXMLEventReader(is);

            while (reader.hasNext()) {
                final XMLEvent event = reader.nextEvent();

                if (event.getEventType() == XMLEvent.START_ELEMENT) {
                    // parseCurrentElement consumes everything through the root's end element, so
                    // later iterations see only trailing events such as END_DOCUMENT. If the
                    // stream holds no element, the method returns null.
                    elementBean = parseCurrentElement(reader, event.asStartElement());
                }

                if (event.getEventType() == XMLEvent.END_DOCUMENT) {
                    break;
                }
            }

        } catch (XMLStreamException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0012E", (String[]) null), e);
        } finally {
            try {
                // reader is still null when creating the factory or reader failed, so there is
                // nothing to close.
                if (reader != null) {
                    reader.close();
                }
            } catch (XMLStreamException e) {
                // An exception thrown here replaces any exception already leaving the try block.
                throw new BaseRuntimeException(MessageUtil.getMessage("0012E", (String[]) null), e);
            }
        }

        return elementBean;
    }

    /**
     * <pre>
     * 現在のタグ配下の情報を設定します。
     * </pre>
     * @param reader XMLパース用のXMLEventReader
     * @param currentStartElement 現在のタグ要素
     * @return 現在のタグのバインドされたELementBean
     */
    public static final ElementBean parseCurrentElement(XMLEventReader reader, StartElement currentStartElement) {
        XMLEvent event = null;

        // Rejected with message 0013E, before any event is read.
        if (reader == null || currentStartElement == null) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0013E", (String[]) null));
        }

        final ElementBean elementBean = new ElementBean();

        // QName.toString gives "{namespaceURI}localPart" for a namespaced name and only the local
        // part otherwise; the prefix is dropped. Attribute names below use the same form.
        elementBean.setTagName(currentStartElement.getName().toString());

        // One Properties object is shared by all attributes. It is attached only inside the loop,
        // so an element with no attributes keeps a null attribute set.
        final Properties p = new Properties();
        for (Iterator<?> i = currentStartElement.getAttributes(); i.hasNext();) {
            final Object o = i.next();

            // Both kinds of iterator entry are handled, and each stores the attribute's name and
            // value in the same way.
            if (o instanceof QName) {
                final QName qname = (QName) o;
                final Attribute a = currentStartElement.getAttributeByName(qname);
                p.setProperty(a.getName().toString(), a.getValue());
                elementBean.setAttributes(p);
            } else if (o instanceof Attribute) {
                final Attribute a = (Attribute) o;
                p.setProperty(a.getName().toString(), a.getValue());
                elementBean.setAttributes(p);
            }
        }

        try {
            boolean isFin = false;
            // Nested start elements are consumed by the recursive call, including their own end
            // element, so the first END_ELEMENT seen here belongs to this element. For
            // <a><b/>x</a>, a's loop reads START b (the recursion returns after END b), then "x",
            // then END a.
            while ((reader.hasNext()) && !isFin) {
                event = reader.nextEvent();

                switch (event.getEventType()) {
                case XMLEvent.START_ELEMENT:
                    final StartElement startElement = event.asStartElement();
                    final ElementBean childElementBean = parseCurrentElement(reader, startElement);
                    elementBean.addChildElementBean(childElementBean);
                    break;
                case XMLEvent.END_ELEMENT:
                    isFin = true;
                    break;
                // Whitespace between child elements also arrives as CHARACTERS, so <a> <b/> </a>
                // gives a the value "  " (two spaces). An element with no text keeps a null value.
                case XMLEvent.CHARACTERS:
                    // A reader may split text into several events (around an entity, or long
                    // text), so each piece is appended to the value.
                    elementBean.setValue(elementBean.getValue() == null ? event.asCharacters().getData()
                            : elementBean.getValue() + event.asCharacters().getData());
                    break;
                // Comments, processing instructions and other event types are skipped.
                default:
                    break;
                }
            }
            
            return elementBean;
        } catch (XMLStreamException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0012E", (String[]) null), e);
        }
    }
}
