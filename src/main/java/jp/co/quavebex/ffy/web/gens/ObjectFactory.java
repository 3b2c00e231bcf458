/*
 * Registry that JAXB consults to build the FfyWebConfig object tree when reading or writing
 * ffy-web-config XML. There is one method for each of the fourteen generated classes, the root
 * included. Each method takes no arguments and returns a new, empty instance: fields are null, and
 * list properties are created lazily by their getters.
 */
package jp.co.quavebex.ffy.web.gens;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * jp.co.quavebex.ffy.web.gens パッケージのJavaクラスの場合は，このXML コンテンツの各種インターフェースを作成します。
 * このクラスには、スキーマ派生クラスのファクトリ・メソッドが含まれています。
 * 
 * ファクトリ・メソッドまたはこのクラスに対して、Java表現を使用したXML コンテンツのプログラミングを引き受けます。
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 *  jp.co.quavebex.ffy.web.gens: デフォルトのJAXBContextクラスを構築してください。
	 * 
	 */
	public ObjectFactory() {}

	/**
	 * {@link FfyWebConfig.TypeResolvers }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.TypeResolvers createFfyWebConfigTypeResolvers() {
		return new FfyWebConfig.TypeResolvers();
	}

	/**
	 * {@link FfyWebConfig.Actions }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.Actions createFfyWebConfigActions() {
		return new FfyWebConfig.Actions();
	}

	/**
	 * {@link FfyWebConfig.GlobalForwards }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.GlobalForwards createFfyWebConfigGlobalForwards() {
		return new FfyWebConfig.GlobalForwards();
	}

	/**
	 * {@link FfyWebConfig.RequestFilters }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.RequestFilters createFfyWebConfigRequestFilters() {
		return new FfyWebConfig.RequestFilters();
	}

	/**
	 * {@link FfyWebConfig.RequestFilters.RequestFilter }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.RequestFilters.RequestFilter createFfyWebConfigRequestFiltersRequestFilter() {
		// A request filter entry holds only its required filter attribute string.
		return new FfyWebConfig.RequestFilters.RequestFilter();
	}

	/**
	 * {@link FfyWebConfig.ResponseFilters }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.ResponseFilters createFfyWebConfigResponseFilters() {
		return new FfyWebConfig.ResponseFilters();
	}

	/**
	 * {@link FfyWebConfig.Actions.Action }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.Actions.Action createFfyWebConfigActionsAction() {
		// An Action requires path, form and action attributes; its forward list starts empty on
		// first access.
		return new FfyWebConfig.Actions.Action();
	}

	/**
	 * {@link FfyWebConfig.ExceptionFilters.ExceptionFilter }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.ExceptionFilters.ExceptionFilter createFfyWebConfigExceptionFiltersExceptionFilter() {
		// On an ExceptionFilter the exception attribute is required and filter is optional.
		return new FfyWebConfig.ExceptionFilters.ExceptionFilter();
	}

	/**
	 * {@link FfyWebConfig }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig createFfyWebConfig() {
		// The root's six section fields start null; five are marked required in the annotations,
		// but actions is not.
		return new FfyWebConfig();
	}

	/**
	 * {@link FfyWebConfig.Actions.Action.Forward }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.Actions.Action.Forward createFfyWebConfigActionsActionForward() {
		// Per-action forward whose path attribute is optional, unlike the global forward below,
		// where path is required.
		return new FfyWebConfig.Actions.Action.Forward();
	}

	/**
	 * {@link FfyWebConfig.ExceptionFilters }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.ExceptionFilters createFfyWebConfigExceptionFilters() {
		return new FfyWebConfig.ExceptionFilters();
	}

	/**
	 * {@link FfyWebConfig.TypeResolvers.Resolver }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.TypeResolvers.Resolver createFfyWebConfigTypeResolversResolver() {
		// A Resolver whose default attribute is left unset reports false from isDefault.
		return new FfyWebConfig.TypeResolvers.Resolver();
	}

	/**
	 * {@link FfyWebConfig.GlobalForwards.Forward }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.GlobalForwards.Forward createFfyWebConfigGlobalForwardsForward() {
		// Global forward: name and path are required attributes and type is optional.
		return new FfyWebConfig.GlobalForwards.Forward();
	}

	/**
	 * {@link FfyWebConfig.ResponseFilters.ResponseFilter }
	 * インスタンスを作成してください。
	 * 
	 */
	public FfyWebConfig.ResponseFilters.ResponseFilter createFfyWebConfigResponseFiltersResponseFilter() {
		// A response filter entry, like a request filter entry, holds only a required filter
		// string.
		return new FfyWebConfig.ResponseFilters.ResponseFilter();
	}

}
