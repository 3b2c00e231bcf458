/*
 * JAXB registry that creates empty instances of the configuration root and its two nested types.
 * BatchServerConfigManager builds its JAXBContext from this package name, and JAXB looks up this
 * class in that package to learn which types it binds. Each factory method simply calls the
 * matching no-argument constructor.
 */
package jp.co.quavebex.ffy.batch.server.gens;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * このパッケージ内で使用されるJavaコンテンツ・インターフェースをプログラム的に構成するファクトリ・クラス。
 *
 */
@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    /**
     * {@link FfyBatchServerConfig.Batchs }のインスタンスを作成します。
     *
     * @return
     *     {@link FfyBatchServerConfig.Batchs }
     */
    public FfyBatchServerConfig.Batchs createFfyBatchServerConfigBatchs() {
        return new FfyBatchServerConfig.Batchs();
    }

    /**
     * {@link FfyBatchServerConfig.Batchs.Batch }のインスタンスを作成します。
     *
     * @return
     *     {@link FfyBatchServerConfig.Batchs.Batch }
     */
    public FfyBatchServerConfig.Batchs.Batch createFfyBatchServerConfigBatchsBatch() {
        return new FfyBatchServerConfig.Batchs.Batch();
    }

    /**
     * {@link FfyBatchServerConfig }のインスタンスを作成します。
     *
     * @return
     *     {@link FfyBatchServerConfig }
     */
    public FfyBatchServerConfig createFfyBatchServerConfig() {
        return new FfyBatchServerConfig();
    }

}
