package jp.co.quavebex.ffy.template.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly (FIELD access), so JAXB does not call the getters or setters. The root
 * element name is ffy-template-config.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "config"
})
@XmlRootElement(name = "ffy-template-config")
public class FfyTemplateConfig {

    // Stays null until getConfig is called or unmarshalling adds an entry.
    protected List<FfyTemplateConfig.Config> config;

    /**
     * Gets the value of the config property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the config property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConfig().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FfyTemplateConfig.Config }
     *
     *
     */
    public List<FfyTemplateConfig.Config> getConfig() {
        // Created lazily, so a document with no config entries yields an empty list, never null.
        if (config == null) {
            config = new ArrayList<FfyTemplateConfig.Config>();
        }
        return this.config;
    }


    // One config entry. propOrder gives the expected order of its child elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "objectId",
        "path",
        "cache",
        "inEncode",
        "outEncode",
        "lineSeparator",
        "errorOnStop",
        "errorStartComment",
        "errorEndComment"
    })
    public static class Config {

        // required affects only schema generation and validation. Without a schema at unmarshal
        // time, a missing element is left null.
        @XmlElement(name = "object-id", required = true)
        protected String objectId;
        @XmlElement(required = true)
        protected String path;
        // A JAXB element defaultValue applies only when the element is present but empty. When the
        // element is absent the field stays null, which is why TemplateManager maps null to true.
        @XmlElement(name = "cache", defaultValue = "true")
        protected Boolean cache;
        // Same rule: an absent in-encode stays null and is copied to TemplateConfig as null.
        @XmlElement(name = "in-encode", defaultValue = "UTF-8")
        protected String inEncode;
        @XmlElement(name = "out-encode", defaultValue = "UTF-8")
        protected String outEncode;
        // No default: an empty line-separator leaves Template's platform line separator.
        @XmlElement(name = "line-separator")
        protected String lineSeparator;
        // Also null when the element is absent; TemplateManager treats null as true.
        @XmlElement(name = "error-on-stop", defaultValue = "true")
        protected Boolean errorOnStop;
        // No default applies; null when the element is absent, as with the end comment.
        @XmlElement(name = "error-start-comment")
        protected String errorStartComment;
        @XmlElement(name = "error-end-comment")
        protected String errorEndComment;
        // The id attribute is the key in TemplateManager's map. CollapsedStringAdapter trims the
        // value and collapses inner whitespace runs, so " a  b " becomes "a b".
        @XmlAttribute(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        protected String id;

        /**
         * テンプレートオブジェクトIDを取得します。
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getObjectId() {
            return objectId;
        }

        /**
         * テンプレートオブジェクトIDを設定します。
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setObjectId(String value) {
            this.objectId = value;
        }

        /**
         * テンプレートパスを取得します。
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getPath() {
            return path;
        }

        /**
         * テンプレートパスを設定します。
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setPath(String value) {
            this.path = value;
        }

        /**
         * キャッシュフラグを取得します。
         *
         * @return
         *     possible object is
         *     {@link Boolean }
         *
         */
        public Boolean isCache() {
            return cache;
        }

        /**
         * キャッシュフラグを設定します。
         *
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *
         */
        public void setCache(Boolean value) {
            this.cache = value;
        }

        /**
         * 入力エンコードを取得します。
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getInEncode() {
            return inEncode;
        }

        /**
         * 入力エンコードを設定します。
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setInEncode(String value) {
            this.inEncode = value;
        }

        /**
         * 出力エンコードを取得します。
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getOutEncode() {
            return outEncode;
        }

        /**
         * 出力エンコードを設定します。
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setOutEncode(String value) {
            this.outEncode = value;
        }

        /**
         * 改行コードを取得します。
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getLineSeparator() {
            return lineSeparator;
        }

        /**
         * 改行コードを設定します。
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setLineSeparator(String value) {
            this.lineSeparator = value;
        }

        /**
         * エラー発生時解析停止を取得します。
         *
         * @return
         *     possible object is
         *     {@link Boolean }
         *
         */
        public Boolean isErrorOnStop() {
            return errorOnStop;
        }

        /**
         * エラー発生時解析停止を設定します。
         *
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *
         */
        public void setErrorOnStop(Boolean value) {
            this.errorOnStop = value;
        }

        /**
         * エラー時コメント開始文字列を取得します。
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getErrorStartComment() {
            return errorStartComment;
        }

        /**
         * エラー時コメント開始文字列を設定します。
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setErrorStartComment(String value) {
            this.errorStartComment = value;
        }

        /**
         * エラー時コメント終了文字列を取得します。
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getErrorEndComment() {
            return errorEndComment;
        }

        /**
         * エラー時コメント終了文字列を設定します。
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setErrorEndComment(String value) {
            this.errorEndComment = value;
        }

        /**
         * テンプレート識別IDを取得します。
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getId() {
            return id;
        }

        /**
         * テンプレート識別IDを設定します。
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setId(String value) {
            this.id = value;
        }

    }

}
