package jp.co.quavebex.ffy.batch.server.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>FfyBatchServerConfigのJavaクラス。
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "batchServerProcessor",
    "batchs"
})
@XmlRootElement(name = "ffy-batch-server-config")
public class FfyBatchServerConfig {

    // The unmarshaller has no schema set, so a missing element leaves this null instead of failing
    // the read.
    @XmlElement(required = true)
    protected String batchServerProcessor;
    // Optional. When the element is absent this stays null, and the manager skips annotation
    // scanning entirely.
    protected FfyBatchServerConfig.Batchs batchs;

    /**
     * batchServerProcessorプロパティの値を取得します。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBatchServerProcessor() {
        return batchServerProcessor;
    }

    /**
     * batchServerProcessorプロパティの値を設定します。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBatchServerProcessor(String value) {
        this.batchServerProcessor = value;
    }

    /**
     * batchsプロパティの値を取得します。
     *
     * @return
     *     possible object is
     *     {@link FfyBatchServerConfig.Batchs }
     *
     */
    public FfyBatchServerConfig.Batchs getBatchs() {
        return batchs;
    }

    /**
     * batchsプロパティの値を設定します。
     *
     * @param value
     *     allowed object is
     *     {@link FfyBatchServerConfig.Batchs }
     *
     */
    public void setBatchs(FfyBatchServerConfig.Batchs value) {
        this.batchs = value;
    }


    /**
     * <p>anonymous complex typeのJavaクラス。
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "annotationSupportLibrary",
        "batch"
    })
    public static class Batchs {

        // The XML element name differs from the field name. Each entry names a library that is
        // scanned for @BatchSupport classes.
        @XmlElement(name = "annotation-support-library")
        protected List<String> annotationSupportLibrary;
        // Holds the entries read from XML and also the ones appended after scanning, with the XML
        // entries first.
        protected List<FfyBatchServerConfig.Batchs.Batch> batch;

        /**
         * Gets the value of the annotationSupportLibrary property.
         *
         * <p>
         * このアクセッサーメソッドのためのターゲットの実際のプロパティを変換して戻すには、次のように、getterメソッドからこのメソッドを使います。
         * <pre>
         * getAnnotationSupportLibrary().add(newItem);
         * </pre>
         *
         *
         * <p>
         * 次のクラスのオブジェクトはこのプロパティタイプになります。
         * {@link String }
         *
         *
         * @return
         *     The value of the annotationSupportLibrary property.
         */
        public List<String> getAnnotationSupportLibrary() {
            // Created lazily so callers never receive null and can add to the returned list
            // directly. An absent element yields an empty list.
            if (annotationSupportLibrary == null) {
                annotationSupportLibrary = new ArrayList<String>();
            }
            return this.annotationSupportLibrary;
        }

        /**
         * Gets the value of the batch property.
         *
         * <p>
         * このアクセッサ・メソッドのターゲットとなる実際のプロパティを変換して戻すには、次のように、getterメソッドからこのメソッドを使います。
         * <pre>
         * getBatch().add(newItem);
         * </pre>
         *
         *
         * <p>
         * 次のクラスのオブジェクトはこのプロパティタイプになります。
         * {@link FfyBatchServerConfig.Batchs.Batch }
         *
         *
         * @return
         *     The value of the batch property.
         */
        public List<FfyBatchServerConfig.Batchs.Batch> getBatch() {
            // Also created lazily. The manager relies on this to append scanned entries even when
            // the XML listed none.
            if (batch == null) {
                batch = new ArrayList<FfyBatchServerConfig.Batchs.Batch>();
            }
            return this.batch;
        }


        /**
         * <p>anonymous complex typeのJavaクラス。
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Batch {

            /**
             * Both values are read from attributes, not child elements. Each is marked required
             * but is not checked without a schema.
             */
            @XmlAttribute(required = true)
            protected String batch;
            @XmlAttribute(required = true)
            protected String param;

            /**
             * batchプロパティの値を取得します。
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getBatch() {
                return batch;
            }

            /**
             * batchプロパティの値を設定します。
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setBatch(String value) {
                this.batch = value;
            }

            /**
             * paramプロパティの値を取得します。
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getParam() {
                return param;
            }

            /**
             * paramプロパティの値を設定します。
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setParam(String value) {
                this.param = value;
            }

        }

    }

}
