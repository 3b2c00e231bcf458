package jp.co.quavebex.ffy.core.util.converter.gens;

import javax.xml.bind.annotation.XmlRegistry;

//
// この生成済みソース・コードの変更は、
// JavaTM Architecture for XML Binding(JAXB)バインディング・コンパイラを破棄して
// ソース・スキーマを再コンパイルした際に失われる可能性があります。 
//

// CHECKSTYLE:OFF
/**
 * このクラスによってスキーマ派生コンテンツを作成するための新しいインスタンスをプログラムで
 * ファクトリ用に使用します。この場合、javax.xml.bind.JAXBElementは 
 * XML スキーマ セグメントにより参照されるクラスからインスタンスを作成するためのファクトリ メソッドを提供します(@XmlElementRef アノテーション
 * 参照)。
 * 
 *
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * 新しいObjectFactoryを作成します。
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * {@link Converters.Converter} インスタンスを作成します。
	 * 
	 * @return {@link Converters.Converter}
	 */
	public Converters.Converter createConvertersConverter() {
		// JAXB finds this @XmlRegistry class when a context is built for the package. Both
		// factories return empty instances.
		return new Converters.Converter();
	}

	/**
	 * {@link Converters} インスタンスを作成します。
	 * 
	 * @return {@link Converters}
	 */
	public Converters createConverters() {
		return new Converters();
	}

}
// CHECKSTYLE:ON
