package jp.co.quavebex.ffy.batch.client.gens;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ffy-batch-client-config 要素に関する Java クラス.</p>
 * <p>batchClientProcessor 要素を1つ持ちます。</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "batchClientProcessor" })
@XmlRootElement(name = "ffy-batch-client-config")
public class FfyBatchClientConfig {

    // Bound straight to the field (FIELD access). Unmarshalling does not enforce required by
    // itself, so a file without this element leaves the value null.
    @XmlElement(required = true)
    protected String batchClientProcessor;

    /**
     * batchClientProcessor プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBatchClientProcessor() {
        return batchClientProcessor;
    }

    /**
     * batchClientProcessor プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBatchClientProcessor(String value) {
        this.batchClientProcessor = value;
    }

}
