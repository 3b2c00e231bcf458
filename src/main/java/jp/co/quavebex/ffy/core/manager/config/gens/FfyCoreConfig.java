package jp.co.quavebex.ffy.core.manager.config.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>FfyCoreConfigクラスのJavaクラス。
 * 
 * <p>次のスキーマー・フラグメントは、このクラス内に包含される予想されるコンテンツを指定します。
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="aop-handler">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="listener" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;attribute name="matcher" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="listener" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="property-manager">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="property" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *                 &lt;attribute name="class" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "aopHandler", "propertyManager" })
@XmlRootElement(name = "ffy-core-config")
public class FfyCoreConfig {
    
    // Field access is used, so JAXB fills these fields directly. propOrder names these fields and
    // must change with them. required is not checked on unmarshal, because ConfigManager sets no
    // schema.
    @XmlElement(name = "aop-handler", required = true)
    protected FfyCoreConfig.AopHandler aopHandler;
    // This can be null after unmarshalling when the element is absent. ConfigManager.load then
    // fails with 0027E.
    @XmlElement(name = "property-manager", required = true)
    protected FfyCoreConfig.PropertyManager propertyManager;
    
    /**
     * aopHandlerプロパティの値を取得します。
     * 
     * @return
     *         {@link FfyCoreConfig.AopHandler }
     * 
     */
    public FfyCoreConfig.AopHandler getAopHandler() {
        // There is no setter for this field. It returns null when the aop-handler element was
        // absent.
        return aopHandler;
    }
    
    /**
     * propertyManagerプロパティの値を取得します。
     * 
     * @return
     *         {@link FfyCoreConfig.PropertyManager }
     * 
     */
    public FfyCoreConfig.PropertyManager getPropertyManager() {
        return propertyManager;
    }
    
    /**
     * propertyManagerプロパティの値を設定します。
     * 
     * @param value
     *            許可されたオブジェクト は
     *            {@link FfyCoreConfig.PropertyManager }
     * 
     */
    public void setPropertyManager(FfyCoreConfig.PropertyManager value) {
        this.propertyManager = value;
    }
    
    /**
     * <p>anyType complex typeクラスのJavaクラス。
     * 
     * <p>次のスキーマー・フラグメントは、このクラス内に包含される予想されるコンテンツを指定します。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="listener" maxOccurs="unbounded" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;attribute name="matcher" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 &lt;attribute name="listener" type="{http://www.w3.org/2001/XMLSchema}string" />
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "listener" })
    public static class AopHandler {
        
        // Without @XmlElement, field access names the element after the field, so each entry comes
        // from a listener element.
        protected List<FfyCoreConfig.AopHandler.Listener> listener;
        
        /**
         * Gets the value of the listener property.
         * 
         * <p>JavaBeanのプロパティにおける取得メソッドの場合と同じように、
         * このメソッドは、実際の設定プロパティオブジェクトへの<em>ライブ</em>のリストを返します。
         * この機能が要求されるのは、JAXBにおいては、未設定プロパティを検出するために何らかのテクノロジー（getterおよびsetterメソッドなど）を使用しないからです。
         * たとえば以下の取得メソッドでは、新しいコレクションを作成し、コレクションに値を追加します。その後のgetメソッドの呼び出しにより、インスタンスに含まれる
         * このコレクション・プロパティを調べる場合、新規に追加したオブジェクトが存在しません。
         * 
         *  <p>このプロパティのオブジェクトでは、原本の返されるプロパティ・リストが直接更新されるという挙動となります。設定プロパティは、真のgetメソッドです。
         * {@link FfyCoreConfig.AopHandler.Listener }
         * のインスタンスのコレクションは、このリストを作成して返すgetの際に作成されます。
         * 
         * <p>
         * たとえば、以下は、要素を設定するためのメソッドとなります。
         * 
         * <pre>
         * getListener().add(newItem);
         * </pre>
         * 
         * 
         * <p>このメソッドにより置換されるオブジェクトは次のタイプです。 {@link List }
         * {@link FfyCoreConfig.AopHandler.Listener }
         * 
         * 
         * @return
         *         {@link FfyCoreConfig.AopHandler.Listener }
         * 
         */
        public List<FfyCoreConfig.AopHandler.Listener> getListener() {
            // The list is created lazily so callers never receive null. An aop-handler with no
            // listener children yields an empty list, and ConfigManager registers nothing.
            if (listener == null) {
                listener = new ArrayList<FfyCoreConfig.AopHandler.Listener>();
            }
            // The live list is returned, so adding or removing entries changes this config object
            // itself.
            return this.listener;
        }
        
        /**
         * <p>anyType complex typeクラスのJavaクラス。
         * 
         * <p>次のスキーマー・フラグメントは、このクラス内に包含される予想されるコンテンツを指定します。
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;attribute name="matcher" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="listener" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Listener {
            
            /**
             * The attribute names default to the field names, matcher and listener. An absent
             * attribute leaves the field null.
             */
            @XmlAttribute
            protected String matcher;
            @XmlAttribute
            protected String listener;
            
            /**
             * matcherプロパティの値を取得します。
             * 
             * @return
             *         {@link String }
             * 
             */
            public String getMatcher() {
                // ConfigManager passes this value to ObjectContext.createObject and casts the
                // result to AopMatcher.
                return matcher;
            }
            
            /**
             * matcherプロパティの値を設定します。
             * 
             * @param value
             *            許可されたオブジェクト は
             *            {@link String }
             * 
             */
            public void setMatcher(String value) {
                this.matcher = value;
            }
            
            /**
             * listenerプロパティの値を取得します。
             * 
             * @return
             *         {@link String }
             * 
             */
            public String getListener() {
                // This is passed unchanged to AopHandler.addHandleListener together with the
                // matcher object.
                return listener;
            }
            
            /**
             * listenerプロパティの値を設定します。
             * 
             * @param value
             *            許可されたオブジェクト は
             *            {@link String }
             * 
             */
            public void setListener(String value) {
                this.listener = value;
            }
        }
    }
    
    /**
     * <p>anyType complex typeクラスのJavaクラス。
     * 
     * <p>次のスキーマー・フラグメントは、このクラス内に包含される予想されるコンテンツを指定します。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="property" maxOccurs="unbounded" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *       &lt;attribute name="class" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "property" })
    public static class PropertyManager {
        
        // Bound to the repeated property element by field name, as with AopHandler.listener.
        protected List<FfyCoreConfig.PropertyManager.Property> property;
        // The name is given explicitly because class is a Java keyword: the field is clazz, but
        // the XML attribute is class. ConfigManager.load does not read it.
        @XmlAttribute(name = "class")
        protected String clazz;
        
        /**
         * Gets the value of the property property.
         * 
         * <p>JavaBeanのプロパティにおける取得メソッドの場合と同じように、
         * このメソッドは、実際の設定プロパティオブジェクトへの<em>ライブ</em>のリストを返します。
         * この機能が要求されるのは、JAXBにおいては、未設定プロパティを検出するために何らかのテクノロジー（getterおよびsetterメソッドなど）を使用しないからです。
         * たとえば以下の取得メソッドでは、新しいコレクションを作成し、コレクションに値を追加します。その後のgetメソッドの呼び出しにより、インスタンスに含まれる
         * このコレクション・プロパティを調べる場合、新規に追加したオブジェクトが存在しません。
         * 
         *  <p>このプロパティのオブジェクトでは、原本の返されるプロパティ・リストが直接更新されるという挙動となります。設定プロパティは、真のgetメソッドです。
         * {@link FfyCoreConfig.PropertyManager.Property }
         * のインスタンスのコレクションは、このリストを作成して返すgetの際に作成されます。
         * 
         * <p>
         * たとえば、以下は、要素を設定するためのメソッドとなります。
         * 
         * <pre>
         * getProperty().add(newItem);
         * </pre>
         * 
         * 
         * <p>このメソッドにより置換されるオブジェクトは次のタイプです。 {@link List }
         * {@link FfyCoreConfig.PropertyManager.Property }
         * 
         * 
         * @return
         *         {@link FfyCoreConfig.PropertyManager.Property }
         * 
         */
        public List<FfyCoreConfig.PropertyManager.Property> getProperty() {
            // The list is created lazily and is never null. A property-manager with no property
            // children yields an empty list, and no property files are set.
            if (property == null) {
                property = new ArrayList<FfyCoreConfig.PropertyManager.Property>();
            }
            // The live list is returned, so changes made through it affect this config.
            return this.property;
        }
        
        /**
         * classプロパティの値を取得します。
         * 
         * @return
         *         {@link String }
         * 
         */
        public String getClazz() {
            return clazz;
        }
        
        /**
         * classプロパティの値を設定します。
         * 
         * @param value
         *            許可されたオブジェクト は
         *            {@link String }
         * 
         */
        public void setClazz(String value) {
            this.clazz = value;
        }
        
        /**
         * <p>anyType complex typeクラスのJavaクラス。
         * 
         * <p>次のスキーマー・フラグメントは、このクラス内に包含される予想されるコンテンツを指定します。
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Property {
            
            /**
             * Either attribute may be null if omitted. Both are handed as is to
             * PropertiesContext.setPropertyFile by ConfigManager.
             */
            @XmlAttribute
            protected String id;
            @XmlAttribute
            protected String name;
            
            /**
             * idプロパティの値を取得します。
             * 
             * @return
             *         {@link String }
             * 
             */
            public String getId() {
                return id;
            }
            
            /**
             * idプロパティの値を設定します。
             * 
             * @param value
             *            許可されたオブジェクト は
             *            {@link String }
             * 
             */
            public void setId(String value) {
                this.id = value;
            }
            
            /**
             * nameプロパティの値を取得します。
             * 
             * @return
             *         {@link String }
             * 
             */
            public String getName() {
                return name;
            }
            
            /**
             * nameプロパティの値を設定します。
             * 
             * @param value
             *            許可されたオブジェクト は
             *            {@link String }
             * 
             */
            public void setName(String value) {
                this.name = value;
            }
        }
    }
}
