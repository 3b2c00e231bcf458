/*
 * Creates and configures object instances by reflection from three kinds of input: a generated
 * object bean, a bare class name, or a class name plus a map of setter values. Each path builds
 * the instance, optionally as an AOP proxy, and then fills it. Bean properties and parameters go
 * through elementToParamInfo, which turns keyword or prefix values into objects, nested beans,
 * static members, external method results or config properties. The ParamInfo lists are then
 * flattened into type and value arrays for the constructor and method lookup. Registered objects
 * are injected from ObjectContext, and every public AfterSetProperties method runs once the
 * properties are set.
 */
package jp.co.quavebex.ffy.core.manager.object;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.annotation.AutoInjection;
import jp.co.quavebex.ffy.core.annotation.ManualInjection;
import jp.co.quavebex.ffy.core.aop.AopHandler;
import jp.co.quavebex.ffy.core.aop.AopSupport;
import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.object.gens.Constructor;
import jp.co.quavebex.ffy.core.manager.object.gens.ExternalMethod;
import jp.co.quavebex.ffy.core.manager.object.gens.InnerObject;
import jp.co.quavebex.ffy.core.manager.object.gens.Param;
import jp.co.quavebex.ffy.core.manager.object.gens.Property;
import jp.co.quavebex.ffy.core.manager.object.gens.StaticField;
import jp.co.quavebex.ffy.core.manager.object.gens.StaticMethod;
import jp.co.quavebex.ffy.core.manager.properties.PropertiesContext;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

public final class ObjectManagerInstantiateSupport {

	/**
	 * Keywords recognised in the value attribute of a Param or Property: the five without a colon
	 * must match exactly, while REF and PROPERTIES are prefixes whose remainder is an id or a
	 * properties key.
	 */
	private static final class RefValueConstants{

		private static final String OBJECT = "object";
		private static final String STATIC_FIELD = "static-field";
		private static final String EXTERNAL_METHOD = "external-method";
		private static final String STATIC_METHOD = "static-method";
		/**
		 * For example "ref:dataSource" resolves to ObjectContext.createObject("dataSource").
		 */
		private static final String REF = "ref:";
		/**
		 * For example "properties:app.timeout" resolves to PropertiesContext.getProperty("app",
		 * "timeout").
		 */
		private static final String PROPERTIES = "properties:";
		private static final String THIS = "this";
	}

	/**
	 * Constructor
	 */
	protected ObjectManagerInstantiateSupport() {
		// The class is final and this constructor is protected, so only code in this package can
		// create an instance.
		super();
	}

	/**
	 * jp.co.quavebex.ffy.core.manager.object.gens.Object型からオブジェクトを生成します。<br>
	 * @param object jp.co.quavebex.ffy.core.manager.object.gens.Objectからクラスを生成する場合は、ここにそのインスタンスを指定します。
	 * @return 生成されたクラスのインスタンス
	 */
	public final Object createObject(
		jp.co.quavebex.ffy.core.manager.object.gens.Object object) {
		// Null is rejected with message 0013E inside objectBeanToObject.
		return objectBeanToObject( object );
	}

	/**
	 * className で指定されるクラスを生成して、それに対してvaluesを設定します。<br>
	 * また、className に対して jp.co.quavebex.ffy.core.annotation.AfterSetProperties アノテーションが設定されている
	 * メソッドがある場合は、それを呼び出します。
	 * @param className クラス名
	 * @param values このmapに定義されたキーから、設定先のセッターを見つけ出し、値をセットする
	 * @return 生成されたクラスのインスタンス
	 */
	public final Object createObjectFromMap(
		final String className, final Map<String,Object> values ){
		// The null check runs before the class lookup, so a missing name reports 0013E rather than
		// a class-loading error.
		if( className == null ){
			throw new BaseRuntimeException(
				MessageUtil.getMessage("0013E", (String[])null ) );
		}
		final Class<?> clazz = ReflectionUtil.getClassFromName( className );
		Object o = null;
		final AopSupport aopSupport =
			clazz.getAnnotation( AopSupport.class );
		boolean aopFlg = false;
		// The proxy path is chosen only when the class carries AopSupport with value true and
		// implements at least one interface; an absent annotation or value false gives a plain
		// default-constructed instance.
		if( aopSupport == null ){
			// 何もしない
		}else if( aopSupport.value() &&
			!isEmpty( clazz.getInterfaces() ) ){
			aopFlg = true;
		}
		if( aopFlg ){
			o = AopHandler.newInstance( clazz );
		}else{
			o = ReflectionUtil.newDefaultInstance( clazz );
		}
		// A null or empty map sets nothing; the AfterSetProperties methods are still called.
		// Values reach the setter unconverted, so each must already fit the parameter type.
		// Setters run in the map's key iteration order.
		for( String key : ValidateUtil.isEmpty( values ) ? new ArrayList<String>() : values.keySet() ){
			final Object v = values.get( key );
			final Method m = ReflectionUtil.findSetterByName( clazz, key );
			if( m == null ){
				throw new BaseRuntimeException(
					MessageUtil.getMessage( "0018E",
						clazz.getName(), key ) );
			}
			try{
				ReflectionUtil.invokeMethod( o, m,  new Object[]{ v } );
			}catch(final BaseRuntimeException e){
				throw e;
			}catch(final Throwable e){
				throw new BaseRuntimeException(
					MessageUtil.getMessage( "0009E" , m.getName() ), e);
			}
		}
		// getMethods lists public methods, including inherited ones, in no guaranteed order, so
		// several AfterSetProperties methods run in an unspecified sequence, each with no
		// arguments.
		final Method[] ms = clazz.getMethods();
		for( Method m : ms ){
			final AfterSetProperties afterSetProperties =
				m.getAnnotation( AfterSetProperties.class );
			if( afterSetProperties != null ){
				try{
					ReflectionUtil.invokeMethod( o, m, null );
				}catch(final BaseRuntimeException e){
					throw e;
				}catch(final Throwable e){
					throw new BaseRuntimeException( e );
				}
			}
		}
		return o;
	}

	/**
	 * className で指定されるクラスを生成します。<br>
	 * また、className に対して jp.co.quavebex.ffy.core.annotation.AfterSetProperties アノテーションが設定されている
	 * メソッドがある場合は、それを呼び出します。
	 * @param className クラス名
	 * @return 生成されたクラスのインスタンス
	 */
	public final Object createObjectFromClass( String className ){
		if( className == null ){
			throw new BaseRuntimeException(
				MessageUtil.getMessage("0013E", (String[])null ) );
		}
		final Class<?> clazz = ReflectionUtil.getClassFromName( className );
		Object o = null;
		final AopSupport aopSupport =
			clazz.getAnnotation( AopSupport.class );
		boolean aopFlg = false;
		if( aopSupport == null ){
			// 何もしない
		}else if( aopSupport.value() &&
			!isEmpty( clazz.getInterfaces() ) ){
			aopFlg = true;
		}
		if( aopFlg ){
			o = AopHandler.newInstance( clazz );
		}else{
			o = ReflectionUtil.newDefaultInstance( clazz );
		}
		// Unlike createObjectFromMap, no values are set here; only annotation-driven injection
		// fills the instance before the AfterSetProperties methods run.
		injection( o, clazz );
		final Method[] ms = clazz.getMethods();
		for( Method m : ms ){
			final AfterSetProperties afterSetProperties =
				m.getAnnotation( AfterSetProperties.class );
			if( afterSetProperties != null ){
				try{
					ReflectionUtil.invokeMethod( o, m, null );
				}catch(final BaseRuntimeException e){
					throw e;
				}catch(final Throwable e){
					throw new BaseRuntimeException( e );
				}
			}
		}
		return o;
	}

	/**
	 * ObjectBeanを解析してJavaのクラスを生成します。
	 * @param obj ObjectBean
	 * @return 解析されたクラスオブジェクト
	 */
	private final Object objectBeanToObject(
		jp.co.quavebex.ffy.core.manager.object.gens.Object obj ){

		if( obj == null ){
			throw new BaseRuntimeException(
				MessageUtil.getMessage("0013E", (String[])null ) );
		}

		Object o = null;

		// A true injection flag sends the object to doAutoInjection, which tries every setter;
		// otherwise injection decides per class or method annotation.
		final boolean isInjection = obj.isInjection();

		final String className = obj.getClassName();
		final Class<?> clazz = ReflectionUtil.getClassFromName( className );
		// The bean's aopSupport flag can request a proxy even when the class has no AopSupport
		// annotation; see processConstruct.
		o = processConstruct( clazz, obj.getConstructor(),
			obj.isAopSupport() );

		if( isInjection ){
			// 自動インジェクション処理
			doAutoInjection( o );
		}else{
			injection( o, clazz );
		}

		// Each property becomes one ParamInfo, and its resolved value is passed through
		// ConvertionUtil.convertTo with the setter's single parameter type before the call; a name
		// with no setter fails with 0018E, naming the class and property.
		final List<Property> propertyList = obj.getProperty();
		if( !ValidateUtil.isEmpty( propertyList ) ){
			for( Property property : propertyList ){
				final String name = property.getName();
				final List<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();
				final ParamInfo paramInfo = elementToParamInfo( property );
				paramInfoList.add( paramInfo );
				final Method m = ReflectionUtil.findSetterByName( clazz, name );
				if( m == null ){
					throw new BaseRuntimeException(
						MessageUtil.getMessage( "0018E",
							clazz.getName(), name ) );
				}
				try{
					ReflectionUtil.invokeMethod( o, m,
						new Object[]{
							ConvertionUtil.convertTo(
								m.getParameterTypes()[0], parseParamInfoToObjectList( paramInfoList )[0] ) }
					);
				}catch(final BaseRuntimeException e){
					throw e;
				}catch(final Throwable e){
					throw new BaseRuntimeException(
						MessageUtil.getMessage("0009E", m.getName() ), e);
				}
			}
		}
		// These callbacks run after injection and properties but before the configured method
		// calls, so those calls see a fully initialised object.
		final Method[] ms = clazz.getMethods();
		for( Method m : ms ){
			final AfterSetProperties afterSetProperties =
				m.getAnnotation( AfterSetProperties.class );
			if( afterSetProperties != null ){
				try{
					ReflectionUtil.invokeMethod( o, m, null );
				}catch(final BaseRuntimeException e){
					throw e;
				}catch(final Throwable e){
					throw new BaseRuntimeException( e );
				}
			}
		}
		final List<jp.co.quavebex.ffy.core.manager.object.gens.Method> methodList = obj.getMethod();
		if( !ValidateUtil.isEmpty( methodList ) ){
			for( jp.co.quavebex.ffy.core.manager.object.gens.Method method : methodList ){
				final String name = method.getName();
				final List<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();
				final List<Param> paramList = method.getParam();
				if( !ValidateUtil.isEmpty( paramList ) ){
					for( Param param : paramList ){
						final ParamInfo paramInfo = elementToParamInfo( param );
						paramInfoList.add( paramInfo );
					}
				}
				// findMethod gets both the declared types (cast or runtime class) and the argument
				// values; a method with no params passes null for both arrays.
				final Method m =
					ReflectionUtil.findMethod( clazz, name,
						parseParamInfoToClassList( paramInfoList ),
						parseParamInfoToObjectList( paramInfoList ) );
				if( m == null ){
					throw new BaseRuntimeException(
						MessageUtil.getMessage( "0018E",
							clazz.getName(), name ) );
				}
				try{
					ReflectionUtil.invokeMethod( o, m,
						parseParamInfoToObjectList( paramInfoList ) );
				}catch(final BaseRuntimeException e){
					throw e;
				}catch(final Throwable e){
					throw new BaseRuntimeException(
						MessageUtil.getMessage("0009E", m.getName() ), e);
				}
			}
		}
		return o;
	}

	/**
	 * Property names come from setter names via makePropertyName, and each one is looked up in
	 * ObjectContext; setters are found on the runtime class of obj, and a lookup that throws
	 * BaseRuntimeException is treated the same as no object.
	 */
	private void doAutoInjection( Object obj ){
		// インジェクション処理
		final List<Method> methodList = ReflectionUtil.findSetter( obj.getClass() );
		if( !ValidateUtil.isEmpty( methodList ) ){
			for( Method m : methodList ){

				Object po = null;
				try{
					po = ObjectContext.getInstance().createObject(
						ReflectionUtil.makePropertyName( m.getName() ) );
				}catch( BaseRuntimeException e ){
				}
				// A name with no registered object only logs a warning and skips the setter.
				if( po == null ){
					LogManager.getLog( getClass().getName() ).warning(
						m.getName() +
							"メソッドにセット可能なobjectが見つかりませんでした。" );
					continue;
				}
				try{
					ReflectionUtil.invokeMethod( obj, m, new Object[]{ po } );
				}catch(final BaseRuntimeException e){
					throw e;
				}catch(final Throwable e){
					throw new BaseRuntimeException(
						MessageUtil.getMessage( "0009E", m.getName() ), e);
				}
			}
		}
	}

	/**
	 * 引数で与えられるクラスのセッターを調べて、登録されているオブジェクトをインジェクションします。<br>
	 * クラスに AutoInjection がセットされている場合は、その全てのセッターにインジェクションを行います。<br>
	 * また、メソッドに AutoInjection がセットされている場合は、それがセッターであるかを判断して、自動的に
	 * 対応する名称のインスタンスをインジェクションします。<br>
	 * @param o 生成されたオブジェクト
	 * @param clazz 処理対象となるクラス
	 */
	private void injection( Object o, final Class<?> clazz ){
		// For a java.lang.reflect.Proxy the setters are invoked on the wrapped original object;
		// the cast requires the proxy's handler to be an AopHandler, otherwise ClassCastException
		// is thrown.
		Object target = o;
		if( o instanceof Proxy ){
			final Proxy p = (Proxy)o;
			final AopHandler handler = (AopHandler)Proxy.getInvocationHandler( p );
			target = handler.getOriginalObject();
		}

		// アノテーションを調べる
		final AutoInjection classAutoInjection = clazz.getAnnotation( AutoInjection.class );
		// Three cases: a class annotation with value true injects into every setter, no class
		// annotation falls back to per-method annotations, and a class annotation with value false
		// injects nothing.
		if( classAutoInjection != null && classAutoInjection.value() ){
			// 自動インジェクション処理
			final List<Method> methodList = ReflectionUtil.findSetter( clazz );
			if( !ValidateUtil.isEmpty( methodList ) ){
				for( Method m : methodList ){

					Object po = null;
					try{
						po = ObjectContext.getInstance().createObject(
							ReflectionUtil.makePropertyName( m.getName() ) );
					}catch( BaseRuntimeException e ){
					}
					if( po == null ){
						LogManager.getLog( getClass().getName() ).warning(
							m.getName() +
								"メソッドにセット可能なobjectが見つかりませんでした。" );
						continue;
					}
					try{
						ReflectionUtil.invokeMethod( target, m, new Object[]{ po } );
					}catch(final BaseRuntimeException e){
						throw e;
					}catch(final Throwable e){
						throw new BaseRuntimeException(
							MessageUtil.getMessage( "0009E", m.getName() ), e);
					}
				}
			}
		}else if( classAutoInjection == null ){
			final List<Method> methodList = ReflectionUtil.findSetter( target.getClass() );
			if( !ValidateUtil.isEmpty( methodList ) ){
				for( Method m : methodList ){
					final AutoInjection methodAutoInjection = m.getAnnotation( AutoInjection.class );
					final ManualInjection methodManualInjection = m.getAnnotation( ManualInjection.class );
					String propertyName = null;
					// With both annotations on one setter, ManualInjection wins because it is
					// assigned second; for example setFoo marked AutoInjection and
					// ManualInjection("bar") looks up "bar", not "foo".
					if( methodAutoInjection != null && methodAutoInjection.value() ){
						propertyName = ReflectionUtil.makePropertyName( m.getName() );
					}
					if( methodManualInjection != null ){
						propertyName = methodManualInjection.value();
					}
					Object po = null;
					try{
						// A setter with neither annotation keeps a null name and is skipped
						// without any lookup or log.
						if( ValidateUtil.isNotEmpty( propertyName ) ){
							po = ObjectContext.getInstance().createObject( propertyName );
						}
					}catch( BaseRuntimeException e ){
						// In this branch a failed lookup is logged with its exception, and a null
						// result is skipped silently, unlike the class-level branch, which warns
						// only on null.
						LogManager.getLog( getClass().getName() ).warning(
						propertyName +
							"メソッドにセット可能なobjectが見つかりませんでした。", e );
					}
					if( po == null ){
					}else{
						try{
							ReflectionUtil.invokeMethod( target, m, new Object[]{
								po
							} );
						}catch(final BaseRuntimeException e){
							throw e;
						}catch(final Throwable e){
							throw new BaseRuntimeException(
								MessageUtil.getMessage( "0009E", m.getName() ), e);
						}
					}
				}
			}
		}
	}

	/**
	 * Resolves the constructor params into ParamInfo, decides between a proxy and a plain
	 * instance, then picks the default or argument constructor.
	 */
	private final Object processConstruct( Class<?> clazz,
		jp.co.quavebex.ffy.core.manager.object.gens.Constructor constructor,
		boolean isAopSupport ){
		Object object = null;
		final List<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();
		if( constructor != null ){
			final List<Param> paramList = constructor.getParam();
			if( !ValidateUtil.isEmpty( paramList ) ){
				for( jp.co.quavebex.ffy.core.manager.object.gens.Param param : paramList ){
					final ParamInfo paramInfo = elementToParamInfo( param );
					paramInfoList.add( paramInfo );
				}
			}
		}

		boolean aopFlg = false;
		final AopSupport aopSupport =
			clazz.getAnnotation( AopSupport.class );
		// The AopSupport annotation takes precedence over the bean flag: value false disables the
		// proxy even if isAopSupport is true; without the annotation the flag decides. Either way
		// the class must implement an interface.
		if( aopSupport == null ){
			if( isAopSupport ){
				if( !isEmpty( clazz.getInterfaces() ) ){
					aopFlg = true;
				}
			}
		}else if( aopSupport.value() &&
			!isEmpty( clazz.getInterfaces() ) ){
			aopFlg = true;
		}

		// A constructor element whose params are all absent still uses the default constructor,
		// because the ParamInfo list is then empty.
		if( constructor == null || ValidateUtil.isEmpty( paramInfoList ) ){
			if( aopFlg ){
				object = AopHandler.newInstance( clazz );
			}else{
				object = ReflectionUtil.newDefaultInstance( clazz );
			}
		}else{
			if( aopFlg ){
				object = AopHandler.newInstance( clazz,
					parseParamInfoToClassList( paramInfoList ),
					parseParamInfoToObjectList( paramInfoList ) );
			}else{
				object = ReflectionUtil.newInstance( clazz,
					parseParamInfoToClassList( paramInfoList ),
					parseParamInfoToObjectList( paramInfoList ) );
			}
		}
		return object;
	}

	/**
	 * Builds a nested object used as a parameter or property value; it passes false for the bean
	 * AOP flag and performs no injection and no AfterSetProperties calls.
	 */
	private final Object innerObjectBeanToObject( InnerObject iobject ){

		if( iobject == null ){
			throw new BaseRuntimeException(
				MessageUtil.getMessage("0013E", (String[])null ) );
		}

		Object o = null;

		final String className = iobject.getClassName();
		final Class<?> clazz = ReflectionUtil.getClassFromName( className );
		o = processConstruct( clazz, iobject.getConstructor(), false );

		final List<Property> propertyList =
			iobject.getProperty();
		if( !ValidateUtil.isEmpty( propertyList ) ){
			for( jp.co.quavebex.ffy.core.manager.object.gens.Property property : propertyList ){
				final String name = property.getName();
				final List<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();
				final ParamInfo paramInfo = elementToParamInfo( property );
				paramInfoList.add( paramInfo );
				// There is no 0018E check on this path; when no setter or method is found, the
				// error message substitutes "(null)" for its name.
				final Method m = ReflectionUtil.findSetterByName( clazz, name );
				try{
					ReflectionUtil.invokeMethod( o, m,
						new Object[]{
							ConvertionUtil.convertTo(
								m.getParameterTypes()[0],
								parseParamInfoToObjectList( paramInfoList )[0]
							)
						}
					);
				}catch(final BaseRuntimeException e){
					throw e;
				}catch(final Throwable e){
					throw new BaseRuntimeException(
						MessageUtil.getMessage("0009E", m==null?"(null)":m.getName() ), e);
				}
			}
		}

		final List<jp.co.quavebex.ffy.core.manager.object.gens.Method> methodList =
			iobject.getMethod();
		if( !ValidateUtil.isEmpty( methodList ) ){
			for( jp.co.quavebex.ffy.core.manager.object.gens.Method method : methodList ){
				final String name = method.getName();
				final List<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();
				final List<Param> paramList = method.getParam();
				if( !ValidateUtil.isEmpty( paramList ) ){
					for( Param param : paramList ){
						final ParamInfo paramInfo = elementToParamInfo( param );
						paramInfoList.add( paramInfo );
					}
				}
				final Method m =
					ReflectionUtil.findMethod( clazz, name,
						parseParamInfoToClassList( paramInfoList ),
						parseParamInfoToObjectList( paramInfoList ) );
				try{
					ReflectionUtil.invokeMethod( o, m,
						parseParamInfoToObjectList( paramInfoList ) );
				}catch(final BaseRuntimeException e){
					throw e;
				}catch(final Throwable e){
					throw new BaseRuntimeException(
						MessageUtil.getMessage("0009E", m==null?"(null)":m.getName() ), e);
				}
			}
		}
		return o;
	}

	/**
	 * Resolves one Param into a value and a type name; "object", "external-method" and
	 * "static-method" call back into the builders above, which resolve their own params here, so
	 * nested definitions recurse to any depth.
	 */
	private final ParamInfo elementToParamInfo( Param param ){

		// ParamInfo
		final ParamInfo paramInfo = this.new ParamInfo();

		final String cast = param.getCast();
		final String value = param.getValue();
		final Object element = param.getContent();

		// Any value other than the listed keywords and prefixes is taken as a literal string, as in
		// the Property variant. Keyword branches cast the content to the matching gens type, so
		// mismatched content throws ClassCastException.
		if( !ValidateUtil.isEmpty( value ) ){// value を処理
			if( value.equals( RefValueConstants.OBJECT ) ){
				final InnerObject ioe = (InnerObject)element;
				paramInfo.object = innerObjectBeanToObject( ioe );
			}else if( value.equals( RefValueConstants.EXTERNAL_METHOD ) ){
				final ExternalMethod eme = (ExternalMethod)element;
				paramInfo.object = externalMethodBeanToObject( eme );
			}else if( value.equals( RefValueConstants.STATIC_METHOD ) ){
				final StaticMethod sme = (StaticMethod)element;
				paramInfo.object = staticMethodToObject( sme );
			}else if( value.equals( RefValueConstants.STATIC_FIELD ) ){
				final StaticField sfe = (StaticField)element;
				paramInfo.object = staticFieldToObject( sfe );
			}else if( value.equals( RefValueConstants.THIS ) ){
				// The literal string "this" is stored; nothing here replaces it with an object.
				paramInfo.object = RefValueConstants.THIS;
			}else if( value.startsWith( RefValueConstants.PROPERTIES ) ){
				final String prop =
					StringUtil.cutStringOnHead( value, RefValueConstants.PROPERTIES );
				// Only the first two dot-separated parts are used: "a.b.c" gives getProperty("a",
				// "b"), while a key with no dot throws ArrayIndexOutOfBoundsException on props[1].
				final String[] props = prop.split( "\\." );
				paramInfo.object =
					PropertiesContext.getInstance().getProperty( props[0], props[1] );
			}else if( value.startsWith( RefValueConstants.REF ) ){
				final String refid = StringUtil.cutStringOnHead( value, RefValueConstants.REF );
				paramInfo.object = ObjectContext.getInstance().createObject( refid );
			}else{
				paramInfo.object = value;
			}
		}

		// cast
		paramInfo.clazz = !ValidateUtil.isEmpty( cast ) ? cast :
			!ValidateUtil.isEmpty( paramInfo.object )? paramInfo.object.getClass().getName() : null;

		return paramInfo;
	}

	/**
	 * Resolves a Property the same way as a Param, except that there is no cast attribute.
	 */
	private final ParamInfo elementToParamInfo( Property property ){

		// ParamInfo
		final ParamInfo paramInfo = this.new ParamInfo();

		final String value = property.getValue();
		final Object element = property.getContent();

		if( !ValidateUtil.isEmpty( value ) ){// value を処理
			if( value.equals( RefValueConstants.OBJECT ) ){
				final InnerObject ioe = (InnerObject)element;
				paramInfo.object = innerObjectBeanToObject( ioe );
			}else if( value.equals( RefValueConstants.EXTERNAL_METHOD ) ){
				final ExternalMethod eme = (ExternalMethod)element;
				paramInfo.object = externalMethodBeanToObject( eme );
			}else if( value.equals( RefValueConstants.STATIC_METHOD ) ){
				final StaticMethod sme = (StaticMethod)element;
				paramInfo.object = staticMethodToObject( sme );
			}else if( value.equals( RefValueConstants.STATIC_FIELD ) ){
				final StaticField sfe = (StaticField)element;
				paramInfo.object = staticFieldToObject( sfe );
			}else if( value.equals( RefValueConstants.THIS ) ){
				paramInfo.object = RefValueConstants.THIS;
			}else if( value.startsWith( RefValueConstants.PROPERTIES ) ){
				final String prop =
					StringUtil.cutStringOnHead( value, RefValueConstants.PROPERTIES );
				final String[] props = prop.split( "\\." );
				paramInfo.object =
					PropertiesContext.getInstance().getProperty( props[0], props[1] );
			}else if( value.startsWith( RefValueConstants.REF ) ){
				final String refid = StringUtil.cutStringOnHead( value, RefValueConstants.REF );
				paramInfo.object = ObjectContext.getInstance().createObject( refid );
			}else{
				paramInfo.object = value;
			}
		}

		// cast
		paramInfo.clazz = null;

		return paramInfo;
	}

	/**
	 * ParamInfoのリストからクラスリストを作成します
	 * @param paramInfoList パラメーター情報のリスト(paramInfoのclassが解析される)
	 * @return クラスの配列。リストが空の場合は null
	 */
	private final Class<?>[] parseParamInfoToClassList( List<ParamInfo> paramInfoList ){
		// Returns null rather than an empty array, so no-argument lookups and invocations receive
		// null; the array keeps list order, matching parseParamInfoToObjectList position by
		// position.
		if( ValidateUtil.isEmpty( paramInfoList ) ) return null;
		final List<Class<?>> classList = new ArrayList<Class<?>>();
		for( ParamInfo paramInfo : paramInfoList ){
			classList.add(
				ReflectionUtil.getClassFromName( paramInfo.clazz ) );
		}
		return classList.toArray( new Class[ classList.size() ] );
	}

	/**
	 * ParamInfoのリストからオブジェクトリストを作成します
	 * @param paramInfoList パラメーター情報のリスト
	 * @return オブジェクトの配列。リストが空の場合は null
	 */
	private final Object[] parseParamInfoToObjectList( List<ParamInfo> paramInfoList ){
		// Positions line up with parseParamInfoToClassList, so index i of both arrays describes
		// the same argument.
		if( ValidateUtil.isEmpty( paramInfoList ) ) return null;
		final List<Object> objectList = new ArrayList<Object>();
		for( ParamInfo paramInfo : paramInfoList ){
			objectList.add( paramInfo.object );
		}
		return objectList.toArray( new Object[objectList.size()] );
	}

	/**
	 * Calls a method on a registered object and returns its result as the parameter value; the
	 * refid content must be a gens Object bean, since its id names the target.
	 */
	private final Object externalMethodBeanToObject(
		ExternalMethod externalMethod ){
		final String refid = ((jp.co.quavebex.ffy.core.manager.object.gens.Object)externalMethod.getRefid()).getId();
		final String methodName = externalMethod.getName();
		final List<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();

		final List<Param> paramList = externalMethod.getParam();
		if( !ValidateUtil.isEmpty( paramList ) ){
			for( Param param : paramList ){
				ParamInfo paramInfo = elementToParamInfo( param );
				paramInfoList.add( paramInfo );
			}
		}

		// All params are resolved before the target is created; the method is then searched on the
		// target's runtime class, which may be a proxy class.
		final Object o = ObjectContext.getInstance().createObject( refid );
		try{
			final Method m = ReflectionUtil.findMethod( o.getClass(), methodName,
				parseParamInfoToClassList( paramInfoList ),
				parseParamInfoToObjectList( paramInfoList ) );
			return ReflectionUtil.invokeMethod( o, m, parseParamInfoToObjectList( paramInfoList ) );
		}catch(final BaseRuntimeException e){
			throw e;
		}catch(final Throwable e){
			throw new BaseRuntimeException(
				MessageUtil.getMessage("0009E", methodName ), e);
		}
	}

	/**
	 * Reads a static field by class and field name; getFieldValue receives no instance, so only
	 * static fields can be read this way.
	 */
	private final Object staticFieldToObject( StaticField staticField ){

		final String className = staticField.getClassName();
		final String name = staticField.getName();

		final Class<?> clazz = ReflectionUtil.getClassFromName( className );
		final Field f = ReflectionUtil.getField( clazz, name );
		return ReflectionUtil.getFieldValue( f );
	}

	/**
	 * Resolves the params, then looks up and invokes a static method, wrapping non-framework
	 * failures in 0009E with the method name.
	 */
	private final Object staticMethodToObject( StaticMethod staticMethod ){

		final String staticClassName = staticMethod.getClassName();
		final String methodName = staticMethod.getName();
		final List<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();

		final List<Param> paramList = staticMethod.getParam();
		if( !ValidateUtil.isEmpty( paramList ) ){
			for( Param param : paramList ){
				ParamInfo paramInfo = elementToParamInfo( param );
				paramInfoList.add( paramInfo );
			}
		}

		try{
			final Class<?> clazz = ReflectionUtil.getClassFromName( staticClassName );
			final Method m = ReflectionUtil.findMethod( clazz, methodName,
				parseParamInfoToClassList( paramInfoList ),
				parseParamInfoToObjectList( paramInfoList ) );
			return ReflectionUtil.invokeStaticMethod( clazz, m, parseParamInfoToObjectList( paramInfoList ) );
		}catch(final BaseRuntimeException e){
			throw e;
		}catch(final Throwable e){
			throw new BaseRuntimeException(
				MessageUtil.getMessage("0009E", methodName ), e);
		}
	}

	/**
	 * A resolved argument: object holds the value and clazz the type name used for constructor and
	 * method lookup; it is an inner class, so instances are created with this.new.
	 */
	class ParamInfo{
		protected Object object = null;
		protected String clazz = null;
	}

	/**
	 * 対象がＥＭＰＴＹであるか
	 * @param os 対象配列
	 * @return 無い場合、true が返ります。
	 */
	private boolean isEmpty( Object[] os ){
		// Used on getInterfaces results: a class with no interfaces counts as empty, which rules
		// out the proxy path.
		if( os == null ) return true;
		if( os.length == 0 ) return true;
		return false;
	}

}
