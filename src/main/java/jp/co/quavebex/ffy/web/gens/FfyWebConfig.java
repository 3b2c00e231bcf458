package jp.co.quavebex.ffy.web.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex typeのJavaクラス.
 * 
 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="type-resolvers"/>
 *         &lt;element ref="request-filters"/>
 *         &lt;element ref="response-filters"/>
 *         &lt;element ref="exception-filters"/>
 *         &lt;element ref="global-forwards"/>
 *         &lt;element ref="actions"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"typeResolvers",
		"requestFilters",
		"responseFilters",
		"exceptionFilters",
		"globalForwards",
		"actions"
})
@XmlRootElement(name = "ffy-web-config")
public class FfyWebConfig {

	// propOrder above fixes these six elements in this order when marshalling. required=true
	// reflects the schema; without schema validation a missing element just leaves its field null.
	@XmlElement(name = "type-resolvers", required = true)
	protected FfyWebConfig.TypeResolvers typeResolvers;
	@XmlElement(name = "request-filters", required = true)
	protected FfyWebConfig.RequestFilters requestFilters;
	@XmlElement(name = "response-filters", required = true)
	protected FfyWebConfig.ResponseFilters responseFilters;
	@XmlElement(name = "exception-filters", required = true)
	protected FfyWebConfig.ExceptionFilters exceptionFilters;
	@XmlElement(name = "global-forwards", required = true)
	protected FfyWebConfig.GlobalForwards globalForwards;
	// No @XmlElement here, so with field access the element name defaults to the field name
	// "actions"; renaming the field changes the XML name.
	protected FfyWebConfig.Actions actions;

	/**
	 * typeResolversプロパティの値を取得します.
	 * 
	 */
	public FfyWebConfig.TypeResolvers getTypeResolvers() {
		// Returns null when the element was absent from the parsed XML; unlike the list getters,
		// nothing is created here.
		return typeResolvers;
	}

	/**
	 * typeResolversプロパティの値を設定します.
	 * 
	 */
	public void setTypeResolvers(FfyWebConfig.TypeResolvers value) {
		// Replaces the whole element object; a null field is left out of the XML on the next
		// marshal.
		this.typeResolvers = value;
	}

	/**
	 * requestFiltersプロパティの値を取得します.
	 * 
	 */
	public FfyWebConfig.RequestFilters getRequestFilters() {
		return requestFilters;
	}

	/**
	 * requestFiltersプロパティの値を設定します.
	 * 
	 */
	public void setRequestFilters(FfyWebConfig.RequestFilters value) {
		this.requestFilters = value;
	}

	/**
	 * responseFiltersプロパティの値を取得します.
	 * 
	 */
	public FfyWebConfig.ResponseFilters getResponseFilters() {
		return responseFilters;
	}

	/**
	 * responseFiltersプロパティの値を設定します.
	 * 
	 */
	public void setResponseFilters(FfyWebConfig.ResponseFilters value) {
		this.responseFilters = value;
	}

	/**
	 * exceptionFiltersプロパティの値を取得します.
	 * 
	 */
	public FfyWebConfig.ExceptionFilters getExceptionFilters() {
		return exceptionFilters;
	}

	/**
	 * exceptionFiltersプロパティの値を設定します.
	 * 
	 */
	public void setExceptionFilters(FfyWebConfig.ExceptionFilters value) {
		this.exceptionFilters = value;
	}

	/**
	 * globalForwardsプロパティの値を取得します.
	 * 
	 */
	public FfyWebConfig.GlobalForwards getGlobalForwards() {
		return globalForwards;
	}

	/**
	 * globalForwardsプロパティの値を設定します.
	 * 
	 */
	public void setGlobalForwards(FfyWebConfig.GlobalForwards value) {
		this.globalForwards = value;
	}

	/**
	 * actionsプロパティの値を取得します.
	 * 
	 */
	public FfyWebConfig.Actions getActions() {
		return actions;
	}

	/**
	 * actionsプロパティの値を設定します.
	 * 
	 */
	public void setActions(FfyWebConfig.Actions value) {
		this.actions = value;
	}

	// Holds the annotation-support-library names and the action definitions; both lists keep
	// document order.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"annotationSupportLibrary",
			"action"
	})
	public static class Actions {
		// Each annotation-support-library element becomes one string in this list.
		@XmlElement(name = "annotation-support-library")
		protected List<String> annotationSupportLibrary;
		// Unannotated, so each child element is named "action" after the field.
		protected List<FfyWebConfig.Actions.Action> action;

		/**
		 * annotationSupportLibraryプロパティのコレクションを取得します。
		 * 
		 * @return
		 */
		public List<String> getAnnotationSupportLibrary() {
			// Created on first access, so this getter never returns null; an absent element yields
			// an empty list.
			if (this.annotationSupportLibrary == null) {
				this.annotationSupportLibrary = new ArrayList<String>();
			}
			return this.annotationSupportLibrary;
		}

		/**
		 * actionプロパティのコレクションを取得します。
		 * 
		 * <p>
		 * このメソッドは生きているコレクションを返します.返されたリスト内のプロパティに対する更新は JAXB
		 * オブジェクトに反映されます。
		 * 
		 * <pre>
		 * getAction().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * オブジェクト Action は次のリストのタイプに対応します. {@link FfyWebConfig.Actions.Action}
		 * 
		 * 
		 */
		public List<FfyWebConfig.Actions.Action> getAction() {
			// Same lazy creation; the returned list is the field itself, so additions change this
			// object.
			if (action == null) {
				action = new ArrayList<FfyWebConfig.Actions.Action>();
			}
			return this.action;
		}

		/**
		 * <p>
		 * anonymous complex typeのJavaクラス.
		 * 
		 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="forward" maxOccurs="unbounded" minOccurs="0"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="form" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="action" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
				"forward"
		})
		public static class Action {
			// Child elements are named "forward" after this field; path, form and action are
			// required attributes.
			protected List<FfyWebConfig.Actions.Action.Forward> forward;
			// required=true describes the schema; without validation a missing attribute leaves
			// this field null.
			@XmlAttribute(required = true)
			protected String path;
			@XmlAttribute(required = true)
			protected String form;
			@XmlAttribute(required = true)
			protected String action;

			/**
			 * forwardプロパティのコレクションを取得します。
			 * 
			 * <p>
			 * このメソッドは生きているコレクションを返します.返されたリスト内のプロパティに対する更新は JAXB
			 * オブジェクトに反映されます。
			 * 
			 * <pre>
			 * getForward().add(newItem);
			 * </pre>
			 * 
			 * <p>
			 * オブジェクト Forward は次のリストのタイプに対応します. {@link FfyWebConfig.Actions.Action.Forward}
			 * 
			 * <p>
			 */
			public List<FfyWebConfig.Actions.Action.Forward> getForward() {
				// Never returns null; an action with no forward children gets an empty list.
				if (forward == null) {
					forward = new ArrayList<FfyWebConfig.Actions.Action.Forward>();
				}
				return this.forward;
			}

			/**
			 * pathプロパティの値を取得します。
			 * 
			 */
			public String getPath() {
				return path;
			}

			/**
			 * pathプロパティの値を設定します。
			 * 
			 */
			public void setPath(String value) {
				this.path = value;
			}

			/**
			 * formプロパティの値を取得します。
			 * 
			 */
			public String getForm() {
				return form;
			}

			/**
			 * formプロパティの値を設定します。
			 * 
			 */
			public void setForm(String value) {
				this.form = value;
			}

			/**
			 * actionプロパティの値を取得します。
			 * 
			 */
			public String getAction() {
				return action;
			}

			/**
			 * actionプロパティの値を設定します。
			 * 
			 */
			public void setAction(String value) {
				this.action = value;
			}

			/**
			 * <p>
			 * anonymous complex typeのJavaクラス.
			 * 
			 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
			 * 
			 * <pre>
			 * &lt;complexType>
			 *   &lt;complexContent>
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
			 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
			 *       &lt;attribute name="path" type="{http://www.w3.org/2001/XMLSchema}string" />
			 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Forward {
				/**
				 * Only name is required here; path and type may be null, unlike
				 * GlobalForwards.Forward, where path is also required.
				 */
				@XmlAttribute(required = true)
				protected String name;
				@XmlAttribute
				protected String path;
				@XmlAttribute
				protected String type;

				/**
				 * nameプロパティの値を取得します。
				 * 
				 */
				public String getName() {
					return name;
				}

				/**
				 * nameプロパティの値を設定します。
				 * 
				 */
				public void setName(String value) {
					this.name = value;
				}

				/**
				 * pathプロパティの値を取得します。
				 * 
				 */
				public String getPath() {
					return path;
				}

				/**
				 * pathプロパティの値を設定します。
				 * 
				 */
				public void setPath(String value) {
					this.path = value;
				}

				/**
				 * typeプロパティの値を取得します。
				 * 
				 */
				public String getType() {
					return type;
				}

				/**
				 * typeプロパティの値を設定します。
				 * 
				 */
				public void setType(String value) {
					this.type = value;
				}

			}

		}

	}

	/**
	 * <p>
	 * anonymous complex typeのJavaクラス.
	 * 
	 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="exception-filter" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"exceptionFilter"
	})
	public static class ExceptionFilters {
		// Element name is "exception-filter"; entries keep the order they have in the document.
		@XmlElement(name = "exception-filter")
		protected List<FfyWebConfig.ExceptionFilters.ExceptionFilter> exceptionFilter;

		/**
		 * exceptionFilterプロパティのコレクションを取得します。
		 * 
		 * <p>
		 * このメソッドは生きているコレクションを返します.返されたリスト内のプロパティに対する更新は JAXB
		 * オブジェクトに反映されます。
		 * 
		 * <pre>
		 * getExceptionFilter().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * オブジェクト {@link FfyWebConfig.ExceptionFilters.ExceptionFilter}
		 * を次のリストのタイプに対応します.
		 * 
		 * <p>
		 */
		public List<FfyWebConfig.ExceptionFilters.ExceptionFilter> getExceptionFilter() {
			// Lazily created, so callers can iterate without a null check.
			if (exceptionFilter == null) {
				exceptionFilter = new ArrayList<FfyWebConfig.ExceptionFilters.ExceptionFilter>();
			}
			return this.exceptionFilter;
		}

		/**
		 * <p>
		 * anonymous complex typeのJavaクラス.
		 * 
		 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;attribute name="exception" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="filter" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class ExceptionFilter {
			/**
			 * exception is required; filter may be absent and then stays null.
			 */
			@XmlAttribute(required = true)
			protected String exception;
			@XmlAttribute
			protected String filter;

			/**
			 * exceptionプロパティの値を取得します。
			 * 
			 */
			public String getException() {
				return exception;
			}

			/**
			 * exceptionプロパティの値を設定します。
			 * 
			 */
			public void setException(String value) {
				this.exception = value;
			}

			/**
			 * filterプロパティの値を取得します。
			 * 
			 */
			public String getFilter() {
				return filter;
			}

			/**
			 * filterプロパティの値を設定します。
			 * 
			 */
			public void setFilter(String value) {
				this.filter = value;
			}

		}

	}

	/**
	 * <p>
	 * anonymous complex typeのJavaクラス.
	 * 
	 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="forward" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"forward"
	})
	public static class GlobalForwards {
		// Unannotated list, so each child element is named "forward".
		protected List<FfyWebConfig.GlobalForwards.Forward> forward;

		/**
		 * forwardプロパティのコレクションを取得します。
		 * 
		 * <p>
		 * このメソッドは生きているコレクションを返します.返されたリスト内のプロパティに対する更新は JAXB
		 * オブジェクトに反映されます。
		 * 
		 * <pre>
		 * getForward().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * オブジェクト Forward は次のリストのタイプに対応します. {@link FfyWebConfig.GlobalForwards.Forward}
		 */
		public List<FfyWebConfig.GlobalForwards.Forward> getForward() {
			// Never null; an empty global-forwards element gives an empty list.
			if (forward == null) {
				forward = new ArrayList<FfyWebConfig.GlobalForwards.Forward>();
			}
			return this.forward;
		}

		/**
		 * <p>
		 * anonymous complex typeのJavaクラス.
		 * 
		 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Forward {
			/**
			 * Both name and path are required for a global forward; type is optional.
			 */
			@XmlAttribute(required = true)
			protected String name;
			@XmlAttribute(required = true)
			protected String path;
			@XmlAttribute
			protected String type;

			/**
			 * nameプロパティの値を取得します。
			 * 
			 */
			public String getName() {
				return name;
			}

			/**
			 * nameプロパティの値を設定します。
			 * 
			 */
			public void setName(String value) {
				this.name = value;
			}

			/**
			 * pathプロパティの値を取得します。
			 * 
			 */
			public String getPath() {
				return path;
			}

			/**
			 * pathプロパティの値を設定します。
			 * 
			 */
			public void setPath(String value) {
				this.path = value;
			}

			/**
			 * typeプロパティの値を取得します。
			 * 
			 */
			public String getType() {
				return type;
			}

			/**
			 * typeプロパティの値を設定します。
			 * 
			 */
			public void setType(String value) {
				this.type = value;
			}

		}

	}

	/**
	 * <p>
	 * anonymous complex typeのJavaクラス.
	 * 
	 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="request-filter" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"requestFilter"
	})
	public static class RequestFilters {
		// Element name is "request-filter"; entries keep document order.
		@XmlElement(name = "request-filter")
		protected List<FfyWebConfig.RequestFilters.RequestFilter> requestFilter;

		/**
		 * requestFilterプロパティのコレクションを取得します。
		 * 
		 * <p>
		 * このメソッドは生きているコレクションを返します.返されたリスト内のプロパティに対する更新は JAXB
		 * オブジェクトに反映されます。
		 * 
		 * <pre>
		 * getRequestFilter().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * オブジェクト {@link FfyWebConfig.RequestFilters.RequestFilter}
		 * を次のリストのタイプに対応します.
		 * 
		 * <p>
		 */
		public List<FfyWebConfig.RequestFilters.RequestFilter> getRequestFilter() {
			// Lazy creation keeps this getter from returning null.
			if (requestFilter == null) {
				requestFilter = new ArrayList<FfyWebConfig.RequestFilters.RequestFilter>();
			}
			return this.requestFilter;
		}

		/**
		 * <p>
		 * anonymous complex typeのJavaクラス.
		 * 
		 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;attribute name="filter" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class RequestFilter {
			/**
			 * The filter attribute is the only data of a request-filter entry.
			 */
			@XmlAttribute(required = true)
			protected String filter;

			/**
			 * filterプロパティの値を取得します。
			 * 
			 */
			public String getFilter() {
				return filter;
			}

			/**
			 * filterプロパティの値を設定します。
			 * 
			 */
			public void setFilter(String value) {
				this.filter = value;
			}

		}

	}

	/**
	 * <p>
	 * anonymous complex typeのJavaクラス.
	 * 
	 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="response-filter" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"responseFilter"
	})
	public static class ResponseFilters {
		// Element name is "response-filter"; entries keep document order.
		@XmlElement(name = "response-filter")
		protected List<FfyWebConfig.ResponseFilters.ResponseFilter> responseFilter;

		/**
		 * responseFilterプロパティのコレクションを取得します。
		 * 
		 * <p>
		 * このメソッドは生きているコレクションを返します.返されたリスト内のプロパティに対する更新は JAXB
		 * オブジェクトに反映されます。
		 * 
		 * <pre>
		 * getResponseFilter().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * オブジェクト {@link FfyWebConfig.ResponseFilters.ResponseFilter}
		 * を次のリストのタイプに対応します.
		 * 
		 * <p>
		 */
		public List<FfyWebConfig.ResponseFilters.ResponseFilter> getResponseFilter() {
			// Never null; absent entries give an empty live list.
			if (responseFilter == null) {
				responseFilter = new ArrayList<FfyWebConfig.ResponseFilters.ResponseFilter>();
			}
			return this.responseFilter;
		}

		/**
		 * <p>
		 * anonymous complex typeのJavaクラス.
		 * 
		 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;attribute name="filter" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class ResponseFilter {
			@XmlAttribute(required = true)
			protected String filter;

			/**
			 * filterプロパティの値を取得します。
			 * 
			 */
			public String getFilter() {
				return filter;
			}

			/**
			 * filterプロパティの値を設定します。
			 * 
			 */
			public void setFilter(String value) {
				this.filter = value;
			}

		}

	}

	/**
	 * <p>
	 * anonymous complex typeのJavaクラス.
	 * 
	 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="resolver" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"resolver"
	})
	public static class TypeResolvers {
		// Unannotated, so each child element is named "resolver".
		protected List<FfyWebConfig.TypeResolvers.Resolver> resolver;

		/**
		 * resolverプロパティのコレクションを取得します。
		 * 
		 * <p>
		 * このメソッドは生きているコレクションを返します.返されたリスト内のプロパティに対する更新は JAXB
		 * オブジェクトに反映されます。
		 * 
		 * <pre>
		 * getResolver().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * オブジェクト {@link FfyWebConfig.TypeResolvers.Resolver}
		 * を次のリストのタイプに対応します.
		 * 
		 * <p>
		 */
		public List<FfyWebConfig.TypeResolvers.Resolver> getResolver() {
			// Created on first access; callers get the live list.
			if (resolver == null) {
				resolver = new ArrayList<FfyWebConfig.TypeResolvers.Resolver>();
			}
			return this.resolver;
		}

		/**
		 * <p>
		 * anonymous complex typeのJavaクラス.
		 * 
		 * <p>次のスキーマ・フラグメントは，このクラス内に含まれる予期されるコンテンツを指定します.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}boolean" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Resolver {
			/**
			 * type and class are required; default is optional.
			 */
			@XmlAttribute(required = true)
			protected String type;
			/**
			 * Mapped to the XML attribute "class", which cannot be a Java field name since class
			 * is a keyword.
			 */
			@XmlAttribute(name = "class", required = true)
			protected String clazz;
			/**
			 * Named _default because default is a Java keyword; kept as Boolean so an absent
			 * attribute stays null.
			 */
			@XmlAttribute(name = "default")
			protected Boolean _default;

			/**
			 * typeプロパティの値を取得します。
			 * 
			 */
			public String getType() {
				return type;
			}

			/**
			 * typeプロパティの値を設定します。
			 * 
			 */
			public void setType(String value) {
				this.type = value;
			}

			/**
			 * classプロパティの値を取得します。
			 * 
			 */
			public String getClazz() {
				return clazz;
			}

			/**
			 * classプロパティの値を設定します。
			 * 
			 */
			public void setClazz(String value) {
				this.clazz = value;
			}

			/**
			 * defaultプロパティの値を取得します。
			 * 
			 * @return 未設定の場合はfalse
			 * 
			 */
			public boolean isDefault() {
				// An absent default attribute counts as false, so this never fails on unboxing
				// null.
				if (_default == null) {
					return false;
				} else {
					return _default;
				}
			}

			/**
			 * defaultプロパティの値を設定します。
			 * 
			 * @param value allowed object is {@link Boolean }
			 * 
			 */
			public void setDefault(Boolean value) {
				// Accepts null, which isDefault then reports as false.
				this._default = value;
			}

		}

	}

}
