/*
 * Resolves classes by name, first through the loader of this class and then through registered
 * class loaders. On that it builds instance creation, constructor and method lookup by argument
 * types or values, bean getter and setter calls, public static field reads, and binding or reading
 * of dotted nested property paths. The invoke helpers hand a java.lang.reflect.Proxy target over
 * to the object its AopHandler wraps. Reflection failures become BaseRuntimeException with a
 * MessageUtil message, while exceptions from the called code are unwrapped and rethrown. Class
 * names can also be listed from classpath directories and jar archives, by library or by package.
 */
package jp.co.quavebex.ffy.core.util.reflection;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.regex.PatternSyntaxException;

import jp.co.quavebex.ffy.core.aop.AopHandler;
import jp.co.quavebex.ffy.core.bean.DynamicBean;
import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

/**
 ********************************************************************************
 * リフレクションに関するヘルパークラスです。<br>
 * 関連クラスとして下記があります。
 * <ul>
 * <i>DynamicBean</i><br>
 * 動的に変更可能な項目群です。<br>
 * たとえばＣＳＶファイルやＰＯＪＯ、表形式のデータをある形式で定めたい場合などは<br>
 * 本クラスを継承しておけば独自にVOを作成しなくても、DBファイルのように扱えます。<br>
 * </ul>
 * {@link DynamicBean}
 * <ul>
 * <i>DynamicBeanUtil</i><br>
 * 動的項目群に関するユーティリティ、利便性の向上を目的とします。
 * </ul>
 * {@link DynamicBeanUtil}
 *
 ********************************************************************************
 */
public final class ReflectionUtil {

    /**
     * Private so the class cannot be instantiated; every member is static and the registered
     * loader list is the one piece of shared mutable state.
     */
    private ReflectionUtil() {
    }

    /** クラスローダー */
    private static List<ClassLoader> loader = Collections.synchronizedList(new ArrayList<ClassLoader>());

    /**
     ****************************************************************
     * クラスローダを追加します。
     * <br>
     * @param classLoader クラスローダ
     ****************************************************************
     */
    public static final void addClassLoader(final ClassLoader classLoader) {
        // Appends without a duplicate check, so a loader added twice is tried twice; the order of
        // addition is the order getClassFromName consults the loaders after its first lookup
        // fails, and the synchronized wrapper serializes concurrent adds.
        loader.add(classLoader);
    }

    /**
     ****************************************************************
     * デフォルトコンストラクタからオブジェクトを作成します。
     * <br>
     * @param className クラス名
     * @return Object クラスのインスタンス
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object newDefaultInstance(final String className) throws BaseRuntimeException {
        // Resolution goes through getClassFromName, so primitive aliases are mapped first: "int"
        // becomes java.lang.Integer, and since Integer has no no-argument constructor that request
        // ends in the 0006E exception from the overload below.
        Class<?> cls = getClassFromName(className);
        return newDefaultInstance(cls);
    }

    /**
     ****************************************************************
     * デフォルトコンストラクタからオブジェクトを作成します。
     * <br>
     * @param cls クラス
     * @return Object クラスのインスタンス
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final <A> A newDefaultInstance(Class<A> cls) throws BaseRuntimeException {
        A o = null;
        try {
            // Class.newInstance calls the accessible nullary constructor; a checked exception
            // thrown inside that constructor is passed through by Class.newInstance itself rather
            // than reaching the catch blocks here.
            o = cls.newInstance();
        } catch (IllegalAccessException e) {
            // Both access and instantiation failures map to the same 0006E message, filled with
            // the class name, and keep the original exception as the cause.
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", cls.getName()), e);
        } catch (InstantiationException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", cls.getName()), e);
        }
        return o;
    }

    /**
     ****************************************************************
     * コンストラクタからオブジェクトを作成します。
     * <br>
     * @param className クラス名
     * @param classes 引数のクラス一覧
     * @param values 引数の値一覧
     * @return Object クラスのインスタンス
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object newInstance(final String className, final Class<?>[] classes, final Object[] values) throws BaseRuntimeException {
        Object o = null;
        try {
            // An unknown name already fails inside getClassFromName with a BaseRuntimeException,
            // which none of the catch clauses below intercept, so it reaches the caller unchanged.
            Class<?> cls = getClassFromName(className);

            // The constructor is chosen by findConstructor's two passes, first by declared class
            // names and then by instanceof checks on the values, so values must line up position
            // by position with the chosen parameters.
            Constructor<?> con = findConstructor(cls, classes, values);

            // Passing null values invokes a no-argument constructor; an exception thrown by the
            // constructor body arrives as InvocationTargetException and is wrapped in 0006E here,
            // unlike the invoke helpers, which unwrap it.
            o = con.newInstance(values);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", className), e);
        } catch (InstantiationException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", className), e);
        } catch (SecurityException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", className), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", className), e);
        } catch (InvocationTargetException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", className), e);
        }

        return o;
    }

    /**
     ****************************************************************
     * コンストラクタからオブジェクトを作成します。
     * <br>
     * @param cls クラス
     * @param classes 引数のクラス一覧
     * @param values 引数の値一覧
     * @return Object クラスのインスタンス
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final <A> A newInstance(final Class<A> cls, final Class<?>[] classes, final Object[] values) throws BaseRuntimeException {
        A o = null;
        try {
            // Same selection as the name-based overload, but the class is supplied directly, so no
            // name resolution or primitive alias mapping happens.
            Constructor con = findConstructor(cls, classes, values);

            // The raw constructor is cast to the requested type; the cast is unchecked, but
            // findConstructor only returns constructors declared by cls.
            o = (A) con.newInstance(values);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", cls.getName()), e);
        } catch (InstantiationException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", cls.getName()), e);
        } catch (SecurityException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", cls.getName()), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", cls.getName()), e);
        } catch (InvocationTargetException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", cls.getName()), e);
        }

        return o;
    }

    /**
     ****************************************************************
     * コンストラクタを取得します。
     * <br>
     * @param clazz クラス
     * @param classes 引数のクラス一覧
     * @param values 引数の値一覧
     * @return Constructor コンストラクタ
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Constructor findConstructor(Class clazz, final Class<?>[] classes, final Object[] values)
        throws BaseRuntimeException {

        // 引数null:デフォルトコンストラクタの検索
        if (classes == null && values == null) {
            // With both arrays null only the public no-argument constructor is wanted;
            // getConstructor treats a null parameter array as an empty one, and its absence yields
            // 0007E.
            try {
                return clazz.getConstructor((Class[]) null);
            } catch (SecurityException e) {
                throw new BaseRuntimeException(MessageUtil.getMessage("0007E", (String[]) null), e);
            } catch (NoSuchMethodException e) {
                throw new BaseRuntimeException(MessageUtil.getMessage("0007E", (String[]) null), e);
            }
        }

        // Only public constructors are candidates, and when several match, the first in the order
        // getConstructors reports wins.
        Constructor[] cons = clazz.getConstructors();

        // 引数のクラス一覧により、コンストラクタを検索
        if (classes != null) {
            // First pass compares declared parameter class names with the caller's classes,
            // skipping positions whose value is null; for classes {String, Integer} and values
            // {"a", null}, any two-argument constructor whose first parameter is java.lang.String
            // matches.
            for (Constructor con : cons) {
                Class[] clss = con.getParameterTypes();
                if (clss.length == classes.length) {
                    boolean match = true;
                    for (int i = 0; i < clss.length; i++) {
                        if (values[i] == null) continue;
                        // Names are compared rather than Class objects, so an exact name is
                        // needed: a parameter declared as java.lang.Number is not matched by
                        // Integer.class here, and an int parameter matches only when the caller
                        // passes int.class.
                        if (!clss[i].getName().equals(classes[i].getName())) {
                            match = false;
                        }
                    }
                    if (match) return con;
                }
            }
        }

        // 引数の値一覧により、コンストラクタを検索
        if (values != null) {
            // Second pass accepts a constructor when each non-null value is an instance of the
            // parameter type, so subclasses and interface implementations fit; for a parameter
            // declared as Number, an Integer value matches here after failing the name pass.
            for (Constructor con : cons) {
                Class[] clss = con.getParameterTypes();
                if (clss.length == values.length) {
                    boolean match = true;
                    for (int i = 0; i < clss.length; i++) {
                        if (values[i] == null) continue;
                        if (!clss[i].isInstance(values[i])) {
                            match = false;
                        }
                    }
                    if (match) return con;
                }
            }
        }

        // Reached when neither pass found a public constructor of the right arity and types;
        // unlike the no-argument branch, no cause is attached.
        throw new BaseRuntimeException(MessageUtil.getMessage("0007E", (String[]) null));
    }

    /**
     ****************************************************************
     * Setterを呼び出します。
     * <br>
     * @param target 対象となるオブジェクト
     * @param propertyName メソッド名(プロパティ名でもＯＫ)
     * @param value 設定する値
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     * @throws Throwable 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final void invokeSetter(Object target, String propertyName, final Object value)
        throws BaseRuntimeException, Throwable {

        // The setter is looked up on the runtime class of target, which for a proxy is the proxy
        // class, and is then invoked on the unwrapped object below.
        Method m = findSetterByName(target.getClass(), propertyName);

        // findSetterByName returns null rather than throwing, so absence is turned into 0018E here
        // with both class and property name.
        if (m == null) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0018E", target.getClass().getName(), propertyName));
        }

        try {
            // A proxy target must use an AopHandler as its invocation handler; any other handler
            // type fails the cast below with a ClassCastException that is not caught.
            if (target instanceof Proxy) {
                Proxy p = (Proxy) target;
                AopHandler handler = (AopHandler) Proxy.getInvocationHandler(p);
                Object oo = handler.getOriginalObject();

                // Calling the setter on the wrapped object bypasses the proxy's handler, and the
                // value is passed as is, with no conversion to the parameter type.
                m.invoke(oo, value);
            } else {
                m.invoke(target, value);
            }
        } catch (SecurityException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (InvocationTargetException e) {
            // The setter's own exception is rethrown unwrapped, which is why the method declares
            // Throwable; reflection failures are still mapped to 0009E above.
            throw e.getTargetException();
        }
    }

    /**
     ****************************************************************
     * Getterを呼び出します。
     * <br>
     * @param target 対象となるオブジェクト
     * @param propertyName メソッド名(プロパティ名でもＯＫ)
     * @return Object 戻り値
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     * @throws Throwable 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object invokeGetter(Object target, String propertyName)
        throws BaseRuntimeException, Throwable {

        // Resolution mirrors invokeSetter: the getter comes from findGetterByName on the runtime
        // class, and a missing one becomes 0019E.
        Method m = findGetterByName(target.getClass(), propertyName);

        if (m == null) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0019E", target.getClass().getName(), propertyName));
        }

        try {
            if (target instanceof Proxy) {
                Proxy p = (Proxy) target;
                AopHandler handler = (AopHandler) Proxy.getInvocationHandler(p);
                Object oo = handler.getOriginalObject();

                // A null argument array is how Method.invoke is told the getter takes no
                // parameters; as with the setter, the proxy's handler is bypassed.
                return m.invoke(oo, (Object[]) null);
            } else {
                return m.invoke(target, (Object[]) null);
            }
        } catch (SecurityException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     ****************************************************************
     * メソッドを呼び出します。
     * <br>
     * @param target 対象となるオブジェクト
     * @param mname メソッド名(プロパティ名でもＯＫ)
     * @param classes 引数のクラス一覧
     * @param values 引数の値一覧
     * @return Object 戻り値
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     * @throws Throwable 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object invokeMethod(Object target, String mname, final Class<?>[] classes,
        final Object[] values) throws BaseRuntimeException, Throwable {

        Method m = null;
        try {
            // Unlike invokeSetter and invokeGetter, the method here is resolved against the
            // wrapped object's own class, so methods not exposed through the proxy's interfaces
            // can be reached.
            if (target instanceof Proxy) {
                Proxy p = (Proxy) target;
                AopHandler handler = (AopHandler) Proxy.getInvocationHandler(p);
                Object oo = handler.getOriginalObject();

                // findMethod throws 0008E when nothing matches, and that exception passes through
                // untouched because only reflection and invocation exceptions are caught below.
                m = findMethod(oo.getClass(), mname, classes, values);

                return m.invoke(oo, values);
            } else {
                m = findMethod(target.getClass(), mname, classes, values);

                return m.invoke(target, values);
            }
        } catch (SecurityException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", mname), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", mname), e);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", mname), e);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the called method itself are unwrapped so callers can catch
            // them by their real type.
            throw e.getTargetException();
        }
    }

    /**
     ****************************************************************
     * メソッドを呼び出します。
     * <br>
     * @param target 対象となるオブジェクト
     * @param m メソッド
     * @param values 引数の値一覧
     * @return Object 戻り値
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     * @throws Throwable 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object invokeMethod(Object target, final Method m, final Object[] values)
        throws BaseRuntimeException, Throwable {

        // The caller supplies the Method, so for a proxy it must be invocable on the wrapped
        // object, meaning it is declared by that object's class or by a type it implements.
        try {
            if (target instanceof Proxy) {
                Proxy p = (Proxy) target;
                AopHandler handler = (AopHandler) Proxy.getInvocationHandler(p);
                Object oo = handler.getOriginalObject();

                return m.invoke(oo, values);
            } else {
                return m.invoke(target, values);
            }
        } catch (SecurityException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     ****************************************************************
     * メソッドを検索します。
     * <br>
     * @param clazz クラス
     * @param mname メソッド名
     * @return Method メソッド
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Method findMethodByName(final Class<?> clazz, final String mname) throws BaseRuntimeException {
        // メソッド名のみの検索
        for (Method m : clazz.getMethods()) {
            // Returns the first public method, inherited ones included, carrying the name; with
            // overloads the pick depends on the order getMethods reports, since arguments are not
            // considered.
            if (mname.equals(m.getName())) {
                return m;
            }
        }
        // Absence gives null here, not an exception, despite the declared BaseRuntimeException.
        return null;
    }

    /**
     ****************************************************************
     * メソッドを検索します。
     * <br>
     * @param clazz クラス
     * @param mname メソッド名
     * @param classes 引数のクラス一覧
     * @param values 引数の値一覧
     * @return Method メソッド
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Method findMethod(final Class<?> clazz, final String mname, final Class<?>[] classes,
        final Object[] values) throws BaseRuntimeException {

        // 引数null:メソッド名のみの検索
        if (values == null || classes == null) {
            // If either array is null, only a public no-argument method with the name is sought; a
            // method that needs parameters is then reported as missing with 0008E.
            try {
                return clazz.getMethod(mname, (Class[]) null);
            } catch (SecurityException e) {
                throw new BaseRuntimeException(MessageUtil.getMessage("0008E", mname), e);
            } catch (NoSuchMethodException e) {
                throw new BaseRuntimeException(MessageUtil.getMessage("0008E", mname), e);
            }
        }

        // Public methods only, inherited ones included, are searched by both passes below.
        Method[] methods = clazz.getMethods();

        // メソッド引数により検索
        for (Method m : methods) {
            // First pass: same name, same count as classes, and equal declared class names at each
            // position whose value is non-null; a null value acts as a wildcard for that slot.
            if (mname.equals(m.getName())) {
                Class<?>[] clss = m.getParameterTypes();
                if (clss.length == classes.length) {
                    boolean match = true;
                    for (int i = 0; i < clss.length; i++) {
                        if (values[i] == null) continue;
                        if (!clss[i].getName().equals(classes[i].getName())) {
                            match = false;
                        }
                    }
                    if (match) return m;
                }
            }
        }

        // メソッド引数の型が正確でなくても検索
        for (Method m : methods) {
            // Second pass relaxes typing: for foo(Number) called with classes {Integer.class} and
            // values {5}, the name pass fails because java.lang.Number differs from
            // java.lang.Integer, but Number.isInstance(5) matches here.
            if (mname.equals(m.getName())) {
                Class<?>[] clss = m.getParameterTypes();
                if (clss.length == values.length) {
                    boolean match = true;
                    for (int i = 0; i < clss.length; i++) {
                        if (values[i] == null) continue;
                        if (!clss[i].isInstance(values[i])) {
                            match = false;
                        }
                    }
                    if (match) return m;
                }
            }
        }

        // この時点ではメソッドが見つからない
        throw new BaseRuntimeException(MessageUtil.getMessage("0008E", mname));
    }

    /**
     ****************************************************************
     * public staticメソッドを呼び出します。
     * <br>
     * @param c クラス
     * @param mname メソッド名
     * @param classes 引数のクラス一覧
     * @param values 引数の値一覧
     * @return Object 戻り値
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     * @throws Throwable 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object invokeStaticMethod(Class<?> c, String mname, final Class<?>[] classes, final Object[] values)
        throws BaseRuntimeException, Throwable {
        Method m = null;
        try {
            // Static calls use an exact getMethod lookup, with none of findMethod's wildcard or
            // instanceof matching, so classes must equal the declared parameter types; null
            // classes means no parameters.
            m = c.getMethod(mname, classes);
            // A null receiver is what Method.invoke takes for static methods.
            return m.invoke(null, values);
        } catch (NoSuchMethodException e) {
            // Only a missing method maps to 0008E; the remaining reflection failures below use the
            // invocation code 0009E.
            throw new BaseRuntimeException(MessageUtil.getMessage("0008E", mname), e);
        } catch (SecurityException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", mname), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", mname), e);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", mname), e);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     ****************************************************************
     * public staticメソッドを呼び出します。
     * <br>
     * @param c クラス
     * @param m メソッド
     * @param values 引数の値一覧
     * @return Object 戻り値
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     * @throws Throwable 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object invokeStaticMethod(Class<?> c, final Method m, final Object[] values)
        throws BaseRuntimeException, Throwable {

        try {
            // The Method is invoked with a null receiver, so it must be static; its own exceptions
            // are unwrapped as in the other invoke helpers.
            return m.invoke(null, values);
        } catch (SecurityException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0009E", m.getName()), e);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     ****************************************************************
     * public fieldに対するアクセサーを取得します。
     * <br>
     * @param cls クラス
     * @param field フィールド名
     * @return 戻り値 フィールドアクセサ
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Field getField(Class<?> cls, final String field) throws BaseRuntimeException {
        try {
            // Class.getField finds public fields only, including inherited and interface
            // constants, and fails with 0010E otherwise.
            Field f = cls.getField(field);
            return f;
        } catch (NoSuchFieldException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0010E", field), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0011E", field), e);
        }
    }

    /**
     ****************************************************************
     * フィールドを取得します。
     * <br>
     * @param f フィールド
     * @return Object 戻り値
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object getFieldValue(Field f) throws BaseRuntimeException {
        try {
            // Null is passed as the receiver, so this reads static fields; the Field is normally
            // one obtained from getField above.
            return f.get(null);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0011E", f.getName()), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0011E", f.getName()), e);
        }
    }

    /**
     ****************************************************************
     * static fieldを取得します。
     * <br>
     * @param className クラス名
     * @param field フィールド名
     * @return Object 戻り値
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Object getStaticFieldValue(String className, String field) throws BaseRuntimeException {
        try {
            // Class resolution goes through getClassFromName, so the loader fallback and primitive
            // aliases apply to className too.
            Class<?> cls = getClassFromName(className);
            Field f = cls.getField(field);
            // The public static field is read with a null receiver; access failures map to 0011E,
            // and a missing field maps to 0010E.
            return f.get(null);
        } catch (NoSuchFieldException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0010E", field), e);
        } catch (IllegalArgumentException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0011E", field), e);
        } catch (IllegalAccessException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0011E", field), e);
        }
    }

    /**
     ****************************************************************
     * プリミティブ型のクラス名をラッパークラスのクラス名(java.lang)に変換します。
     * <br>
     * @param className クラス名
     * @return String クラス名
     ****************************************************************
     */
    public static final String getPrimitiveWrappedClassName(String className) {
        // Exact, case-sensitive mapping of primitive names plus the aliases "string" and "class"
        // to fully qualified names: "int" gives "java.lang.Integer", while "Int" or
        // "java.util.Date" are returned unchanged; className must be non-null.
        String s = null;
        if (className.equals("int")) {
            s = Integer.class.getName();
        } else if (className.equals("short")) {
            s = Short.class.getName();
        } else if (className.equals("long")) {
            s = Long.class.getName();
        } else if (className.equals("double")) {
            s = Double.class.getName();
        } else if (className.equals("char")) {
            s = Character.class.getName();
        } else if (className.equals("byte")) {
            s = Byte.class.getName();
        } else if (className.equals("float")) {
            s = Float.class.getName();
        } else if (className.equals("boolean")) {
            s = Boolean.class.getName();
        } else if (className.equals("string")) {
            s = String.class.getName();
        } else if (className.equals("class")) {
            s = Class.class.getName();
        } else {
            s = className;
        }

        return s;
    }

    /**
     ****************************************************************
     * プリミティブ型の値をラッパークラスのオブジェクトに変換します。
     * <br>
     * @param className クラス名
     * @param o オブジェクト
     * @return Object オブジェクト
     ****************************************************************
     */
    public static final Object getPrimitiveWrappedValue(String className, Object o) {
        // Null input returns null before className is examined; otherwise the value is converted
        // through ConvertionUtil for the matched name, so ("int", o) yields a new Integer from
        // ConvertionUtil.toInt(o).
        Object value = null;
        if (o == null) {
            value = null;
        } else if (className.equals("int")) {
            value = new Integer(ConvertionUtil.toInt(o));
        } else if (className.equals("short")) {
            value = new Short(ConvertionUtil.toShort(o));
        } else if (className.equals("long")) {
            value = new Long(ConvertionUtil.toLong(o));
        } else if (className.equals("double")) {
            value = new Double(ConvertionUtil.toDouble(o));
        } else if (className.equals("char")) {
            value = new Character(ConvertionUtil.toChar(o));
        } else if (className.equals("byte")) {
            value = new Byte(ConvertionUtil.toByte(o));
        } else if (className.equals("float")) {
            value = new Float(ConvertionUtil.toFloat(o));
        } else if (className.equals("boolean")) {
            value = new Boolean(ConvertionUtil.toBoolean(o));
        } else if (className.equals("string")) {
            // "string" is converted with ConvertionUtil.toString; "class" has no branch here, so
            // such values pass through unchanged by the final else.
            value = ConvertionUtil.toString(o);
        } else {
            value = o;
        }

        return value;
    }

    /**
     ****************************************************************
     * クラスをクラス名から取得します。
     * <br>
     * @param className クラス名
     * @return Class クラス
     * @throws BaseRuntimeException 予期しない例外が発生した場合
     ****************************************************************
     */
    public static final Class<?> getClassFromName(final String className) throws BaseRuntimeException {
        // Lookup order: Class.forName through the loader of this class, then each registered
        // loader; the alias mapping is applied before both, so "string" loads java.lang.String.
        Class<?> cls = null;
        ClassNotFoundException cnfe = null;
        try {
            cls = Class.forName(ReflectionUtil.getPrimitiveWrappedClassName(className));
        }
        catch (ClassNotFoundException e) {
            // The first ClassNotFoundException is kept so that, if no registered loader succeeds
            // either, it becomes the cause of the 0006E exception.
            cnfe = e;
            if (loader != null) {
                // Registered loaders are tried in the order they were added, and the first one
                // that loads the class wins. Class.forName with true also initializes the class,
                // so static initializers run on that first load. A copy of the list is walked, so a
                // loader added meanwhile does not break the walk.
                Iterator<ClassLoader> loaderIterator = new ArrayList<ClassLoader>(loader).iterator();
                while (loaderIterator.hasNext()) {
                    ClassLoader l = loaderIterator.next();
                    try {
                        // Each loader is asked for the same mapped name; a miss is swallowed so
                        // the next loader can be tried.
                        cls = Class.forName(ReflectionUtil.getPrimitiveWrappedClassName(className), true, l);
                    }
                    catch (ClassNotFoundException ee) {
                        // 次のクラスローダーで検索
                    }
                    if (cls != null) {
                        break;
                    }
                }
            }
        }

        // cls stays null only if every attempt failed; the message reports the name as the caller
        // gave it, before alias mapping.
        if (cls == null) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0006E", className), cnfe);
        }
        return cls;
    }

    /**
     ****************************************************************
     * 指定されたクラスに設定されたsetter一覧を取得します。
     * <br>
     * @param clazz クラス
     * @return セッターメソッドの一覧
     ****************************************************************
     */
    public static final List<Method> findSetter(final Class<?> clazz) {
        // Introspector reports properties inherited up the class chain; only properties with a
        // write method are collected, so read-only ones such as "class" are left out.
        List<Method> methodList = new ArrayList<Method>();
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(clazz);
            PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
            for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
                Method method = propertyDescriptor.getWriteMethod();
                if (method != null) {
                    methodList.add(method);
                }
            }
            return methodList;
        } catch (IntrospectionException e) {
            // Introspection failures surface as 0022E naming the class.
            throw new BaseRuntimeException(MessageUtil.getMessage("0022E", clazz.getName()), e);
        }
    }

    /**
     ****************************************************************
     * 指定されたクラスに設定されたgetter一覧を取得します。
     * <br>
     * @param clazz クラス
     * @return ゲッターメソッドの一覧
     ****************************************************************
     */
    public static final List<Method> findGetter(final Class<?> clazz) {
        // Same walk as findSetter, but it collects read methods, which include getClass for the
        // "class" property.
        List<Method> methodList = new ArrayList<Method>();
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(clazz);
            PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
            for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
                Method method = propertyDescriptor.getReadMethod();
                if (method != null) {
                    methodList.add(method);
                }
            }
            return methodList;
        } catch (IntrospectionException e) {
            throw new BaseRuntimeException(MessageUtil.getMessage("0022E", clazz.getName()), e);
        }
    }

    /**
     ****************************************************************
     * 指定されたクラスに設定されたsetterをプロパティ名で検索します。
     * <br>
     * @param clazz クラス
     * @param property プロパティ名
     * @return セッターメソッド
     ****************************************************************
     */
    public static final Method findSetterByName(final Class<?> clazz, final String property) {
        // Depends on findSetter's introspection each call, and returns the first setter in the
        // descriptor order whose derived name matches.
        List<Method> methodList = findSetter(clazz);
        if (!ValidateUtil.isEmpty(methodList)) {
            for (Method m : methodList) {
                // Setters whose names do not start with "set" are skipped even if introspection
                // reported them.
                if (m.getName().startsWith("set")) {
                    // Exact match on the derived property name: "userName" against setUserName,
                    // via makePropertyName.
                    if (makePropertyName(m.getName()).equals(property)) {
                        return m;
                    }
                    // Indexed form: "items[0]" matches setItems because it starts with "items" and
                    // ends with "]"; the setter itself is returned, and the index is not applied
                    // here.
                    if (property.startsWith(makePropertyName(m.getName())) && property.endsWith("]")) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    /**
     ****************************************************************
     * 指定されたクラスに設定されたgetterをプロパティ名で検索します。
     * <br>
     * @param clazz クラス
     * @param property プロパティ名
     * @return ゲッターメソッド
     ****************************************************************
     */
    public static final Method findGetterByName(final Class<?> clazz, final String property) {
        // Same matching scheme as findSetterByName, on read methods, with the first match in
        // descriptor order returned.
        List<Method> methodList = findGetter(clazz);
        if (!ValidateUtil.isEmpty(methodList)) {
            for (Method m : methodList) {
                // Accepts get-prefixed read methods, or is-prefixed ones only when they return
                // boolean or Boolean.
                if (m.getName().startsWith("get")
                        || (m.getName().startsWith("is")
                                && (m.getReturnType().equals(Boolean.class) || m.getReturnType().equals(boolean.class)))) {
                    // "active" matches isActive and "name" matches getName, through the same
                    // prefix stripping as setters.
                    if (makePropertyName(m.getName()).equals(property)) {
                        return m;
                    }
                    // Indexed names such as "items[0]" resolve to the plain getter getItems;
                    // extracting the element is left to the caller.
                    if (property.startsWith(makePropertyName(m.getName())) && property.endsWith("]")) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    /**
     ****************************************************************
     * メソッド名からプロパティ名を作成します。<br>
     * 基本１－１関係のプロパティ名を作成します。
     * <br>
     * @param methodName メソッド名
     * @return プロパティ名
     ****************************************************************
     */
    public static final String makePropertyName(final String methodName) {
        // Three-letter prefixes are removed and the remainder passed to
        // StringUtil.toLowerHeadOnly: "setUserName" hands on "UserName", while "isActive" hands on
        // "Active" after a two-letter cut.
        if (methodName.startsWith("set") || methodName.startsWith("get")) {
            return StringUtil.toLowerHeadOnly(methodName.substring(3));
        } else if (methodName.startsWith("is")) {
            return StringUtil.toLowerHeadOnly(methodName.substring(2));
        } else {
            // Names without a set, get or is prefix yield an empty string, which findSetterByName
            // and findGetterByName never reach because they filter by prefix first.
            return "";
        }
    }

    /**
     ****************************************************************
     * 指定したオブジェクトにプロパティ値をバインドします。<br>
     * propertyNameに.が含まれたネスト構造の場合、親子関係をたどってバインドを行います。
     * ネストを手繰る関係上、setterだけでなくgetterも必要となるので注意してください。
     * <br>
     * @param target 対象のオブジェクト
     * @param propertyName プロパティ名
     * @param value バインドする値
     * @param errorIgnore 実行時例外を無視する場合true
     ****************************************************************
     */
    public static final void bindPropertyValue(final Object target, final String propertyName, final Object value,
    		final boolean errorIgnore) {
        // The three-argument version converts every failure into BaseRuntimeException, so with
        // errorIgnore true any binding failure, including missing setters or getters, is silently
        // dropped.
        try {
            bindPropertyValue(target, propertyName, value);
        }
        catch (RuntimeException e) {
        	if (!errorIgnore) {
        		throw e;
        	}
        }
    }

    /**
     ****************************************************************
     * 指定したオブジェクトにプロパティ値をバインドします。<br>
     * propertyNameに.が含まれたネスト構造の場合、親子関係をたどってバインドを行います。
     * ネストを手繰る関係上、setterだけでなくgetterも必要となるので注意してください。
     * <br>
     * @param target 対象のオブジェクト
     * @param propertyName プロパティ名
     * @param value バインドする値
     ****************************************************************
     */
    public static final void bindPropertyValue(final Object target, final String propertyName, final Object value) {
        try {
	        // A null target, including a null intermediate object along a dotted path, ends the
	        // bind silently without setting anything.
	        if (target == null) return;

            int index = 0;
            // The path is split at its first dot: for "address.city.name", getter "address" is
            // called on target, and the call recurses with "city.name" on the result.
            if ((index = propertyName.indexOf(".")) != -1) {
                String nestPropertyName = propertyName.substring(index + 1);
                String nestTargetPropertyName = propertyName.substring(0, index);
                // Each intermediate step needs a getter, resolved by invokeGetter, which throws
                // 0019E if missing; DynamicBean targets are not handled specially here, unlike
                // findPropertyValue.
                Object nestTarget = invokeGetter(target, nestTargetPropertyName);
                bindPropertyValue(nestTarget, nestPropertyName, value);
            } else {
                Method m = findSetterByName(target.getClass(), propertyName);
                // The value is converted to the setter's declared parameter type through
                // ConvertionUtil.convertTo before the call, so the caller need not match the type
                // exactly.
                Object o = ConvertionUtil.convertTo(m.getParameterTypes()[0], value);

                // The Method overload of invokeMethod is used so that a proxy target is unwrapped
                // to its original object.
                invokeMethod(target, m, new Object[] { o });
            }
        }
        catch (Throwable e) {
            // Every Throwable, including BaseRuntimeException, is wrapped again, so a failure k
            // levels down a dotted path is nested k+1 times; findPropertyValue instead rethrows
            // BaseRuntimeException as is.
            throw new BaseRuntimeException(e);
        }

    }

    /**
     ****************************************************************
     * 指定したオブジェクトからプロパティ値を取得します。<br>
     * propertyNameに.が含まれたネスト構造の場合、親子関係をたどって値を取得します。
     * ネストを手繰る関係上、getterが必要となるので注意してください。
     * <br>
     * @param target 対象のオブジェクト
     * @param propertyName プロパティ名
     * @return オブジェクト
     ****************************************************************
     */
    public static final Object findPropertyValue(final Object target, final String propertyName) {
        try {
            // A null target gives null, so any null intermediate object makes the whole dotted
            // path evaluate to null rather than fail.
            if (target == null) return null;

            int index = 0;
            // Splitting at the first dot: "order.customer.name" reads "order" from target and
            // recurses with "customer.name" on that value.
            if ((index = propertyName.indexOf(".")) != -1) {
                String nestPropertyName = propertyName.substring(index + 1);
                String nestTargetPropertyName = propertyName.substring(0, index);
                Object nestTarget = null;
                // A DynamicBean at any level is read through its get method instead of a getter,
                // so dotted paths can mix beans and dynamic beans.
                if (target instanceof DynamicBean) {
                    nestTarget = ((DynamicBean) target).get(nestTargetPropertyName);
                } else {
                    nestTarget = invokeGetter(target, nestTargetPropertyName);
                }
                return findPropertyValue(nestTarget, nestPropertyName);
            }

            // Leaf lookup uses the same DynamicBean or getter choice as the nested step above.
            if (target instanceof DynamicBean) {
                return ((DynamicBean) target).get(propertyName);
            } else {
                return invokeGetter(target, propertyName);
            }

        } catch (BaseRuntimeException e) {
            // BaseRuntimeException is rethrown unchanged to avoid double wrapping; other
            // Throwables, such as getter exceptions unwrapped by invokeGetter, are wrapped once
            // below.
            throw e;
        } catch (Throwable e) {
            throw new BaseRuntimeException(e);
        }
    }

	/**
     ****************************************************************
     * オブジェクトをコピーします。<br>
     * プロパティ名が同じものには値をコピーします。
	 * <br>
     * @param org 元となるオブジェクト
     * @param to コピー先となるオブジェクト
     ****************************************************************
	 */
	public static void copyTo(final Object org, final Object to) throws IntrospectionException {

		// Properties are matched by name between the two classes' introspected descriptors,
		// independent of their declared types; IntrospectionException propagates to the caller.
		BeanInfo orgInfo = Introspector.getBeanInfo(org.getClass());
		PropertyDescriptor[] descsOrg = orgInfo.getPropertyDescriptors();

		BeanInfo toInfo = Introspector.getBeanInfo(to.getClass());
		PropertyDescriptor[] descsTo = toInfo.getPropertyDescriptors();

		// Nested scan over both descriptor arrays, so the cost grows with the product of their
		// sizes.
		for (PropertyDescriptor descOrg : descsOrg) {
			for (PropertyDescriptor descTo : descsTo) {
				if (descOrg.getName().equals(descTo.getName())) {
					Method wm = descTo.getWriteMethod();
					Method rm = descOrg.getReadMethod();

					try {
						// A property that is unreadable on the source or unwritable on the target
						// is skipped; the read-only "class" property falls out here.
						if (wm == null || rm == null) continue;
						// The getter's return value is passed straight to the setter with no
						// conversion, and proxy targets are not unwrapped as in the invoke
						// helpers.
						wm.invoke(to, rm.invoke(org, (Object[]) null));
						break; // 次のプロパティへ
					} catch (IllegalArgumentException e) {
						break; // 次のプロパティへ
					} catch (IllegalAccessException e) {
						break; // 次のプロパティへ
					} catch (InvocationTargetException e) {
						break; // 次のプロパティへ
					}
				}
			}
		}

	}

    /**
     ****************************************************************
     * クラスパス上にあるライブラリからクラス名の一覧を取得します。
     * <br>
     * @param libraryName ライブラリ名
     * @return クラス名の一覧
     ****************************************************************
     */
    public static List<String> getClassNameListByLibrary(String libraryName) {
        // Uses the JVM's java.class.path system property, split on the platform path separator.
        List<String> classNameList = new ArrayList<String>();
        String classPath = System.getProperty("java.class.path");
        String separator = System.getProperty("path.separator");

        for (String library : classPath.split(separator)) {
            // Suffix test: "commons.jar" matches "/lib/commons.jar" and also
            // "/lib/my-commons.jar", so several entries can contribute to one list.
            if (library.endsWith(libraryName)) {
                File file = new File(library);
                // Entries that do not exist on disk are skipped without error.
                if (file.exists()) {
                    // Directories are walked recursively; any other file is read as a jar archive
                    // regardless of extension, unlike getClassNameListByPackage.
                    if (file.isDirectory()) {
                        getClassNameListByLibraryForDirectory(file, file, classNameList);
                    } else {
                        getClassNameListByLibraryForArchive(file, classNameList);
                    }
                }
            }
        }

        return classNameList;
    }

    /**
     ****************************************************************
     * 指定したクラスパス上にあるライブラリからクラス名の一覧を取得します。
     * <br>
     * @param path クラスパス
     * @param libraryName ライブラリ名
     * @return クラス名の一覧
     ****************************************************************
     */
    public static List<String> getClassNameListByLibrary(String path, String libraryName) {
        List<String> classNameList = new ArrayList<String>();
        // Same scan as the overload above, but over a caller-supplied path string split with the
        // same platform separator.
        String classPath = path;
        String separator = System.getProperty("path.separator");

        for (String library : classPath.split(separator)) {
            if (library.endsWith(libraryName)) {
                File file = new File(library);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        getClassNameListByLibraryForDirectory(file, file, classNameList);
                    } else {
                        getClassNameListByLibraryForArchive(file, classNameList);
                    }
                }
            }
        }

        return classNameList;
    }

    /**
     ****************************************************************
     * ライブラリのファイル一覧からクラス名の一覧を取得します。(ディレクトリのみ対応)
     * <br>
     * @param root ルートディレクトリ
     * @param file ライブラリファイル
     * @param classNameList クラス名の一覧
     ****************************************************************
     */
    private static void getClassNameListByLibraryForDirectory(File root, File file, List<String> classNameList) {
        // root stays fixed during recursion so each class file's name can be made relative to the
        // classpath root.
        String fileSeparator = System.getProperty("file.separator");
        String targetPath = file.getAbsolutePath();
        File targetFile = new File(targetPath);
        if (targetFile.exists()) {
            File[] targetFiles = targetFile.listFiles();
            for (File f : targetFiles) {
                // Subdirectories are descended into first, so the list holds deeper classes of a
                // directory before its own files.
                if (f.isDirectory()) getClassNameListByLibraryForDirectory(root, f, classNameList);
                if (f.getName().endsWith(".class")) {
                    String path = f.getAbsolutePath();
                    // With root "/app/classes", file "/app/classes/com/foo/Bar.class" becomes
                    // "com/foo/Bar.class" once the root and separator are cut from the front.
                    path = StringUtil.cutStringOnHead(path, root.getAbsolutePath() + fileSeparator);
                    // Dropping ".class" and turning separators into dots gives "com.foo.Bar";
                    // nested classes appear with their binary names, such as "Outer$Inner".
                    classNameList.add(StringUtil.replaceAll(path.substring(0, path.length() - ".class".length()), fileSeparator, "."));
                }
            }
        }

    }

    /**
     ****************************************************************
     * ライブラリのファイル一覧からクラス名の一覧を取得します。
     * <br>
     * @param file ライブラリファイル
     * @param classNameList クラス名の一覧
     ****************************************************************
     */
    private static void getClassNameListByLibraryForArchive(File file, List<String> classNameList) {
        // Jar entry names use "/" whatever the platform, which is why the separator is fixed here
        // instead of read from file.separator.
        String fileSeparator = "/";
        JarInputStream stream = null;
        try {
            // The archive is read sequentially entry by entry, so memory use does not grow with
            // archive size.
            stream = new JarInputStream(new FileInputStream(file));
            JarEntry jarEntry = null;

            while ((jarEntry = stream.getNextJarEntry()) != null) {
                String dir = jarEntry.getName();
                int index = dir.lastIndexOf(fileSeparator);
                if (index != -1) {
                    dir = dir.substring(0, index);
                }
                // Every class entry in the archive is listed, from any package:
                // "com/foo/Bar.class" becomes "com.foo.Bar".
                if(jarEntry.getName().endsWith(".class")) {
                    classNameList.add(
                            StringUtil.replaceAll(
                                    jarEntry.getName().substring(0, jarEntry.getName().length() - ".class".length()),
                                    fileSeparator,
                                    ".")
                                    );
                }
            }
        } catch (FileNotFoundException e) {
            // 対象クラスなし・ただし想定外
        } catch (IOException e) {
            // 対象クラスなし・ただし想定外
        } finally {
            // The stream is closed in finally whether the scan ended normally or by an
            // IOException.
            IOUtil.closeQuietly(stream);
        }
    }

    /**
     ****************************************************************
     * 指定したパッケージのクラス名の一覧を取得します。
     * <br>
     * @param packageName パッケージ名
     * @param match クラス名に対するマッチ文字列(使用しない場合ＥＭＰＴＹ)
     * @return クラス名の一覧
     ****************************************************************
     */
    public static List<String> getClassNameListByPackage(String packageName, String match) {
        // Unlike the library scan, every classpath entry is examined and filtered by package.
        List<String> classNameList = new ArrayList<String>();
        String classPath = System.getProperty("java.class.path");
        String separator = System.getProperty("path.separator");

        for (String library : classPath.split(separator)) {
            File file = new File(library);
            if (file.exists()) {
                // Directories are probed for the package subdirectory; other files count only with
                // a .jar or .zip extension, checked case-insensitively, and the rest are ignored.
                if (file.isDirectory()) {
                    findClassNameListByDirectory(file, packageName, classNameList, match);
                } else if (library.toLowerCase().endsWith(".jar") || library.toLowerCase().endsWith(".zip")) {
                    findClassNameListByArchive(file, packageName, classNameList, match);
                }
            }
        }

        return classNameList;
    }

    /**
     ****************************************************************
     * 指定したパッケージのクラス名の一覧を取得します。(ディレクトリの場合のみ対応)
     * <br>
     * @param dir 現在のディレクトリ
     * @param packageName パッケージ名
     * @param classNameList クラス名の一覧
     * @param regex クラス名に対するマッチ文字列(使用しない場合ＥＭＰＴＹ)
     ****************************************************************
     */
    private static void findClassNameListByDirectory(File dir, String packageName, List<String> classNameList, String regex) {
        String fileSeparator = System.getProperty("file.separator");
        // The package becomes a relative path: "com.foo" gives "com/foo" on Unix-like systems.
        String packageDir = StringUtil.replaceAll(packageName, ".", fileSeparator);
        String targetPath = dir.getAbsolutePath() + fileSeparator + packageDir;
        File targetFile = new File(targetPath);
        // A classpath directory without that package directory adds nothing.
        if (targetFile.exists()) {
            File[] targetFiles = targetFile.listFiles();
            // Only the package's direct class files are listed; subpackages are not descended
            // into.
            for (File f : targetFiles) {
                if (!f.isDirectory() && f.getName().endsWith(".class")) {
                    // Names are built as package plus "." plus the file name without ".class", so
                    // "com.foo" with "Bar.class" gives "com.foo.Bar".
                    addMatchName(classNameList, packageName + "." + f.getName().substring(0, f.getName().length() - ".class".length()), regex);
                }
            }
        }
    }

    /**
     ****************************************************************
     * 指定したパッケージのクラス名の一覧を取得します。
     * <br>
     * @param archive アーカイブファイル
     * @param packageName パッケージ名
     * @param classNameList クラス名の一覧
     * @param regex クラス名に対するマッチ文字列(使用しない場合ＥＭＰＴＹ)
     ****************************************************************
     */
    private static void findClassNameListByArchive(File archive, String packageName, List<String> classNameList, String regex) {
        String fileSeparator = "/";
        // Entries are compared with "/" separated package paths, since jar entry names use "/" on
        // every platform.
        String packageDir = StringUtil.replaceAll(packageName, ".", fileSeparator);
        JarInputStream stream = null;
        try {
            stream = new JarInputStream(new FileInputStream(archive));
            JarEntry jarEntry = null;
            while ((jarEntry = stream.getNextJarEntry()) != null) {
                // Splits the directory part off the entry name: "com/foo/Bar.class" gives
                // "com/foo", and an entry with no slash keeps its whole name.
                String dir = jarEntry.getName();
                int index = dir.lastIndexOf(fileSeparator);
                if (index != -1) {
                    dir = dir.substring(0, index);
                }
                // Equality rather than a prefix test means classes in subpackages such as
                // "com/foo/sub" are excluded, matching the directory variant.
                if(dir.equals(packageDir) && jarEntry.getName().endsWith(".class")) {
                    addMatchName(classNameList, StringUtil.replaceAll(
                            jarEntry.getName().substring(0, jarEntry.getName().length() - ".class".length()),
                            fileSeparator,
                            "."), regex);
                }
            }
        } catch (FileNotFoundException e) {
            // 対象クラスなし・ただし想定外
        } catch (IOException e) {
            // 対象クラスなし・ただし想定外
        } finally {
            // The archive stream is closed in finally, including when addMatchName throws for a
            // bad pattern.
            IOUtil.closeQuietly(stream);
        }
    }

    private static void addMatchName(List<String> classNameList, String className, String regex) {
       try {
           // When ValidateUtil.isEmpties reports the pattern empty, every class name is accepted
           // without matching.
           if (ValidateUtil.isEmpties(regex)) {
              classNameList.add(className);
           } else {
             // String.matches must match the whole name: ".*Service" accepts "com.foo.UserService"
             // but "Service" alone does not; a malformed pattern throws PatternSyntaxException,
             // which is wrapped and aborts the scan because callers catch only IO errors.
             if (className.matches(regex)) {
                 classNameList.add(className);
             }
           }
        }
       catch (PatternSyntaxException e) {
           // 正規表現エラー
           throw new BaseRuntimeException(e);
       }
    }
}
