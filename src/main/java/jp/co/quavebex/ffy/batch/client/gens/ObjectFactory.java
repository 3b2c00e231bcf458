/*
 * JAXB registry for this package; a JAXBContext built from the package name finds it and builds
 * the root element object through createFfyBatchClientConfig.
 */
package jp.co.quavebex.ffy.batch.client.gens;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * javax.xml.bind.JAXBElement&lt;T&gt; の単一インターフェースでコンテキストを取得するコンテンツオブジェクトの作成元を、プログラムによって構築する
 * ファクトリクラスです。
 * 
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * ObjectFactory の新規インスタンスを作成します。
     */
    public ObjectFactory() {
    }

    /**
     * {@link FfyBatchClientConfig } のインスタンスを作成します。
     */
    public FfyBatchClientConfig createFfyBatchClientConfig() {
        return new FfyBatchClientConfig();
    }

}
