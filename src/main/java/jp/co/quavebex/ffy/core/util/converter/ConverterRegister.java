/*
 * A singleton registry from class names to IConverter instances. It is filled from an XML file by
 * load, or one entry at a time by regist. Every to* method picks a converter through getConverter,
 * based on the runtime type of the input and not on the target type, then delegates the conversion
 * to that converter. getConverter first tries an exact class-name key, or the literal key "null"
 * for null input, then falls back to the most specific registered supertype. When nothing matches
 * it throws UnConvertionException. The backing HashMap is written by load and regist and read by
 * every conversion.
 */
package jp.co.quavebex.ffy.core.util.converter;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.util.converter.gens.Converters;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 * オブジェクトのコンバータを管理する
 */
public final class ConverterRegister {
    /**
     * コンバータを管理するクラス
     */
    private static final ConverterRegister _register = new ConverterRegister();

    /**
     * コンバータのクラスを登録管理するマップ
     */
    private final Map<String, IConverter> _registerMap = new HashMap<String, IConverter>();

    /**
     * The private constructor leaves _register as the only instance.
     */
    private ConverterRegister() {
    }

    /**
     * コンバータ管理クラスを取得する
     *
     * @return
     */
    public static final ConverterRegister getRegister() {
        return _register;
    }

    /**
     * コンテキストファイルを読み込む
     *
     * @param is 入力ストリーム
     */
    public final void load(InputStream is) {
        // Any failure during binding, unmarshalling, instantiation or casting is logged with
        // message 0015E and rethrown as BaseRuntimeException. Entries registered before the
        // failing one stay registered.
        try {
            // JAXBオブジェクト生成
            JAXBContext context = JAXBContext.newInstance("jp.co.quavebex.ffy.core.util.converter.gens");

            // XML文書をJavaオブジェクトに変換
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // Passing null turns off schema validation, so the XML is checked only by JAXB binding
            // to the generated classes.
            unmarshaller.setSchema(null);
            // The cast requires the root element to bind to Converters; otherwise
            // ClassCastException reaches the catch below.
            Converters converters = (Converters) unmarshaller.unmarshal(is);
            List<Converters.Converter> converterList = converters.getConverter();
            for (Converters.Converter converter : converterList) {
                String className = converter.getClassName();
                String converterClassName = converter.getConverterClassName();
                // Each entry creates a new instance from the converter class name. A class that
                // does not implement IConverter fails the cast and aborts the rest of the load.
                IConverter iconverter = (IConverter) ReflectionUtil.newDefaultInstance(converterClassName);
                // When two entries name the same class, the later one replaces the earlier one.
                regist(className, iconverter);

                // 設定ログ
                LogManager.getLog(this.getClass().getName()).config(className + "に" + converterClassName + "を追加しました。");
            }

        } catch (Exception e) {
            Message message = MessageUtil.getMessage("0015E", (String[]) null);
            LogManager.getLog(this.getClass().getName()).error(message.getMessage(), e);
            throw new BaseRuntimeException(message, e);
        }
    }

    /**
     * コンバータを登録する
     *
     * @param className 登録するオブジェクトのクラス名
     * @param converter コンバータ
     */
    public void regist(String className, IConverter converter) {

        // 既に同じクラスのオブジェクトが登録されている場合には削除する
        if (_registerMap.containsKey(className)) {
            // Removal and put both key on className, so the last converter registered for a class
            // name wins.
            _registerMap.remove(className);
        }
        // コンバータを登録する
        _registerMap.put(className, converter);

    }

    /**
     * コンバータを取得する。
     *
     * @param o
     * @return コンバータ
     * @throws UnConvertionException
     */
    private IConverter getConverter(Object o) throws UnConvertionException {
        IConverter conv = null;
        if (o == null) {
            // Null input can only match a converter registered under the literal key "null".
            conv = _registerMap.get("null");
        } else {
            // The exact match uses the runtime class name. For example, Integer 5 looks up
            // "java.lang.Integer".
            conv = _registerMap.get(o.getClass().getName());
        }
        // The fallback scans every key when there is no exact match. Cost grows with the map size,
        // and each key is resolved through Class.forName on every such lookup.
        if (conv == null) {
            Class<?> found = null;
            Set<String> set = _registerMap.keySet();
            Iterator<String> i = set.iterator();
            while (i.hasNext()) {
                String key = i.next();
                try {
                    // Keys that are not loadable class names, such as "null", are skipped.
                    // Class.forName resolves keys with this class's loader. When several
                    // supertypes match, a subtype of the one found so far replaces it, so the most
                    // specific one wins.
                    Class<?> cls = Class.forName(key);
                    // Example: keys java.lang.Number and java.lang.Object with input Integer 5. If
                    // Object comes first, Number replaces it because Object is assignable from
                    // Number. If Number comes first, Object is rejected. Number wins either way.
                    // Two unrelated matching types, such as two interfaces, are not ordered by
                    // this test, so HashMap iteration order decides between them. For null input,
                    // isInstance is always false, so the fallback never matches.
                    if (cls.isInstance(o) && (found == null || found.isAssignableFrom(cls))) {
                        found = cls;
                        conv = _registerMap.get(key);
                    }
                } catch (ClassNotFoundException e) {
                    // nop
                }
            }
        }
        if (conv == null) {
            // The message names the runtime class, or "null" for null input.
            throw new UnConvertionException(MessageUtil.getMessage("0003E", o == null ? "null" : o.getClass().getName()));
        }
        return conv;
    }

    /**
     * Stringに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public String toString(Object o) throws UnConvertionException {
        // The result is whatever the chosen converter returns. A failed lookup reaches the caller
        // as UnConvertionException from getConverter.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toString(o);
        } else {
            return null;
        }



    }

    /**
     * Stringの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public String[] toStringArray(Object o) throws UnConvertionException {
        // The input's own converter produces the array. For example, a String input uses the
        // converter registered for java.lang.String.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toStringArray(o);
        } else {
            return null;
        }
    }

    /**
     * booleanに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public boolean toBoolean(Object o) throws UnConvertionException {
        // A primitive result cannot be null. This branch reports the missing converter with
        // message 0001E naming the target type.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toBoolean(o);
        } else {
            throw new UnConvertionException(MessageUtil.getMessage("0001E", "null", boolean.class.getName()));
        }
    }

    /**
     * booleanの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public boolean[] toBooleanArray(Object o) throws UnConvertionException {
        // Shares the getConverter lookup with toBoolean. Only the method called on the converter
        // differs.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toBooleanArray(o);
        } else {
            return null;
        }
    }

    /**
     * shortに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public short toShort(Object o) throws UnConvertionException {
        // The converter is chosen by the input's class. toShort("7") therefore calls toShort on
        // the String converter, not a converter for short.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toShort(o);
        } else {
            throw new UnConvertionException(MessageUtil.getMessage("0001E", "null", short.class.getName()));
        }
    }

    /**
     * shortの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public short[] toShortArray(Object o) throws UnConvertionException {
        // Array conversions return whatever the converter gives, which may be null.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toShortArray(o);
        } else {
            return null;
        }
    }

    /**
     * intに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public int toInt(Object o) throws UnConvertionException {
        // With only java.lang.Number registered, toInt(Long 3) has no exact key. The fallback
        // picks Number, and that converter's toInt is called.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toInt(o);
        } else {
            throw new UnConvertionException(MessageUtil.getMessage("0001E", "null", int.class.getName()));
        }
    }

    /**
     * intの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public int[] toIntArray(Object o) throws UnConvertionException {
        // Same delegation as toInt, but the converter's toIntArray method is called.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toIntArray(o);
        } else {
            return null;
        }
    }

    /**
     * longに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public long toLong(Object o) throws UnConvertionException {
        // Range handling, such as converting a value too large for long, belongs to the chosen
        // converter and is not checked here.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toLong(o);
        } else {
            throw new UnConvertionException(MessageUtil.getMessage("0001E", "null", long.class.getName()));
        }
    }

    /**
     * longの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public long[] toLongArray(Object o) throws UnConvertionException {
        // Uses the same lookup as the other conversions; only the converter's toLongArray differs.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toLongArray(o);
        } else {
            return null;
        }
    }

    /**
     * floatに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public float toFloat(Object o) throws UnConvertionException {
        // Precision loss, for example from a BigDecimal input, is decided by the chosen converter.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toFloat(o);
        } else {
            throw new UnConvertionException(MessageUtil.getMessage("0001E", "null", float.class.getName()));
        }
    }

    /**
     * floatの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public float[] toFloatArray(Object o) throws UnConvertionException {
        // Same lookup and delegation pattern, calling the converter's toFloatArray.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toFloatArray(o);
        } else {
            return null;
        }
    }

    /**
     * doubleに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public double toDouble(Object o) throws UnConvertionException {
        // Like the other primitive conversions, a missing converter is reported with message 0001E
        // and the target type name.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toDouble(o);
        } else {
            throw new UnConvertionException(MessageUtil.getMessage("0001E", "null", double.class.getName()));
        }
    }

    /**
     * doubleの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public double[] toDoubleArray(Object o) throws UnConvertionException {
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toDoubleArray(o);
        } else {
            return null;
        }
    }

    /**
     * byteに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public byte toByte(Object o) throws UnConvertionException {
        // Narrowing from wider numbers is left to the converter's toByte.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toByte(o);
        } else {
            throw new UnConvertionException(MessageUtil.getMessage("0001E", "null", byte.class.getName()));
        }
    }

    /**
     * byteの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public byte[] toByteArray(Object o) throws UnConvertionException {
        // Same lookup and delegation pattern, calling the converter's toByteArray.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toByteArray(o);
        } else {
            return null;
        }
    }

    /**
     * charに変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public char toChar(Object o) throws UnConvertionException {
        // A missing converter is reported with message 0001E naming char.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toChar(o);
        } else {
            throw new UnConvertionException(MessageUtil.getMessage("0001E", "null", char.class.getName()));
        }
    }

    /**
     * charの配列に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public char[] toCharArray(Object o) throws UnConvertionException {
        // Same lookup and delegation pattern, calling the converter's toCharArray.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toCharArray(o);
        } else {
            return null;
        }
    }

    /**
     * Date型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public Date toDate(Object o) throws UnConvertionException {
        // java.sql.Date extends java.util.Date. A java.sql.Date input without its own key can fall
        // back to a converter registered for java.util.Date.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toDate(o);
        } else {
            return null;
        }
    }

    /**
     * List型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public List<?> toList(Object o) throws UnConvertionException {
        // An ArrayList input with only java.util.List registered resolves through the fallback
        // scan to the List converter.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toList(o);
        } else {
            return null;
        }
    }

    /**
     * Map型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public Map<?, ?> toMap(Object o) throws UnConvertionException {
        // HashMap and other Map implementations likewise reach a converter registered under
        // java.util.Map through the fallback scan.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toMap(o);
        } else {
            return null;
        }
    }


    /**
     * SqlDate型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public java.sql.Date toSqlDate(Object o) throws UnConvertionException {
        // The converter is chosen from the input's type; the java.sql.Date target only selects
        // which converter method is called.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toSqlDate(o);
        } else {
            return null;
        }
    }

    /**
     * SqlTime型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public Time toSqlTime(Object o) throws UnConvertionException {
        // A java.sql.Time input with no exact key can fall back to a java.util.Date converter,
        // since Time extends it.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toSqlTime(o);
        } else {
            return null;
        }
    }

    /**
     * SqlTimestamp型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public Timestamp toSqlTimestamp(Object o) throws UnConvertionException {
        // Timestamp also extends java.util.Date, so the same fallback applies to Timestamp inputs.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toSqlTimestamp(o);
        } else {
            return null;
        }
    }

    /**
     * BigInteger型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public BigInteger toBigInteger(Object o) throws UnConvertionException {
        // The converter for the input's type decides how values such as fractional decimals are
        // turned into BigInteger.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toBigInteger(o);
        } else {
            return null;
        }
    }

    /**
     * BigDecimal型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */
    public BigDecimal toBigDecimal(Object o) throws UnConvertionException {
        // Same lookup and delegation pattern, calling the converter's toBigDecimal.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toBigDecimal(o);
        } else {
            return null;
        }
    }

    /**
     * 独自クラス型に変換する
     *
     * @param o
     * @return
     * @throws UnConvertionException
     */

    public <T> T toConvertAs(Object o, Class<T> clazz) throws UnConvertionException {
        // clazz is passed through to the converter. It does not take part in choosing the
        // converter, which depends only on o.
        IConverter conv = getConverter(o);
        if (conv != null) {
            return conv.toConvertAs(o, clazz);
        } else {
            return null;
        }
    }




}
