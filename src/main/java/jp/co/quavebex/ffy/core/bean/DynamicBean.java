package jp.co.quavebex.ffy.core.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 * 動的なデータを保持するバッファ
 */
public class DynamicBean implements Serializable, Cloneable {

	/**
	 * Serialization also needs every stored value to be Serializable; the maps accept any Object.
	 */
	private static final long serialVersionUID = 1L;

	//実データ
	private java.util.Map<String,Object> values = new LinkedHashMap<String,Object>();

	//項目タイトル
	private java.util.Map<String,String> title = new LinkedHashMap<String,String>();

	//制約クラス
	private java.util.Map<String,Class<?>> restriction = new LinkedHashMap<String,Class<?>>();

	/**
	 * デフォルトコンストラクタ
	 */
	public DynamicBean() {
	}

	//以下指定したＩＤのデータ取得メソッド

	/**
	 * 全IDの取得
	 * @return すべてのID
	 */
	public String[] getAllIDs() {
		// Lists only ids that hold a value, including a stored null, in insertion order. Ids that
		// have only a label or a restriction are not included.
		java.util.Set<String> kset = values.keySet();
		return kset.toArray(new String[kset.size()]);
	}

	/**
	 * 型の制約をかける
	 * @param id ＩＤ
	 * @param cls Class
	 */
	public final void addRestriction(String id, Class<?> cls) {
		// Removing before putting moves a re-restricted id to the end of the LinkedHashMap order;
		// a plain put would keep its old position.
		if (restriction.containsKey(id)) {
			restriction.remove(id);
		}
		restriction.put(id, cls);
	}

	/**
	 * オブジェクトのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void set(String id, Object value) {
		//クラス制約が取れているか確認
		Class<?> cls = restriction.get(id);
		// A null value always passes. The restriction is checked only here, so adding one later
		// does not validate a value already stored. Primitive setters store wrappers, so the
		// restriction must be the wrapper class, such as Integer.class; with int.class every
		// non-null value is rejected.
		if (cls != null && value != null && !cls.isInstance(value)) {
			throw new BaseRuntimeException(MessageUtil.getMessage("0001E",cls.getName(),value.getClass().getName()));
		}
		// Re-setting an id moves it to the end of getAllIDs. For example, set a, set b, set a
		// gives [b, a].
		if (values.containsKey(id)) {
			values.remove(id);
		}
		values.put(id, value);
	}

	/**
	 * オブジェクトの取得
	 * @param id ＩＤ
	 * @return オブジェクト
	 */
	public final Object get(String id) {
		// Returns null both for an absent id and for a stored null.
		return values.get(id);
	}

	/**
	 * ラベルのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setLabel(String id, String value) {
		// Labels do not affect id order, and a label can exist without a value.
		title.put(id, value);
	}

	/**
	 * ラベルの取得
	 * @param id ＩＤ
	 * @return ラベル
	 */
	public final String getLabel(String id) {
		return title.get(id);
	}

	/**
	 * Stringのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setString(String id, String value) {
		set(id, value);
	}

	/**
	 * Stringの取得
	 * @param id ＩＤ
	 * @return String
	 * @throws UnConvertionException 変換例外
	 */
	public final String getString(String id) throws UnConvertionException {
		return ConvertionUtil.toString(get(id));
	}

	/**
	 * Stringの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setStringArray(String id, String[] value) {
		set(id, value);
	}

	/**
	 * Stringの配列の取得
	 * @param id ＩＤ
	 * @return Stringの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final String[] getStringArray(String id) throws UnConvertionException {
		return ConvertionUtil.toStringArray(get(id));
	}
	/**
	 * booleanのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setBoolean(String id, boolean value) {
		set(id, new Boolean(value));
	}

	/**
	 * booleanの取得
	 * @param id ＩＤ
	 * @return boolean
	 * @throws UnConvertionException 変換例外
	 */
	public final boolean getBoolean(String id) throws UnConvertionException {
		return ConvertionUtil.toBoolean(get(id));
	}

	/**
	 * booleanの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setBooleanArray(String id, boolean[] value) {
		set(id, value);
	}

	/**
	 * booleanの配列の取得
	 * @param id ＩＤ
	 * @return booleanの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final boolean[] getBooleanArray(String id) throws UnConvertionException {
		return ConvertionUtil.toBooleanArray(get(id));
	}

	/**
	 * shortのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setShort(String id, short value) {
		set(id, new Short(value));
	}

	/**
	 * shortの取得
	 * @param id ＩＤ
	 * @return short
	 * @throws UnConvertionException 変換例外
	 */
	public final short getShort(String id) throws UnConvertionException {
		return ConvertionUtil.toShort(get(id));
	}

	/**
	 * shortの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setShortArray(String id, short[] value) {
		set(id, value);
	}

	/**
	 * shortの配列の取得
	 * @param id ＩＤ
	 * @return shortの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final short[] getShortArray(String id) throws UnConvertionException {
		return ConvertionUtil.toShortArray(get(id));
	}
	/**
	 * iｎｔのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setInt(String id, int value) {
		set(id, new Integer(value));
	}

	/**
	 * intの取得
	 * @param id ＩＤ
	 * @return int
	 * @throws UnConvertionException 変換例外
	 */
	public final int getInt(String id) throws UnConvertionException {
		return ConvertionUtil.toInt(get(id));
	}

	/**
	 * intの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setIntArray(String id, int[] value) {
		set(id, value);
	}

	/**
	 * intの配列の取得
	 * @param id ＩＤ
	 * @return intの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final int[] getIntArray(String id) throws UnConvertionException {
		return ConvertionUtil.toIntArray(get(id));
	}

	/**
	 * lｏｎｇのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setLong(String id, long value) {
		set(id, new Long(value));
	}

	/**
	 * longの取得
	 * @param id ＩＤ
	 * @return long
	 * @throws UnConvertionException 変換例外
	 */
	public final long getLong(String id) throws UnConvertionException {
		return ConvertionUtil.toLong(get(id));
	}

	/**
	 * longの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setLongArray(String id, long[] value) {
		set(id, value);
	}

	/**
	 * longの配列の取得
	 * @param id ＩＤ
	 * @return longの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final long[] getLongArray(String id) throws UnConvertionException {
		return ConvertionUtil.toLongArray(get(id));
	}

	/**
	 * floatのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setFloat(String id, float value) {
		set(id, new Float(value));
	}

	/**
	 * floatの取得
	 * @param id ＩＤ
	 * @return float
	 * @throws UnConvertionException 変換例外
	 */
	public final float getFloat(String id) throws UnConvertionException {
		return ConvertionUtil.toFloat(get(id));
	}

	/**
	 * floatの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setFloatArray(String id, float[] value) {
		set(id, value);
	}

	/**
	 * floatの配列の取得
	 * @param id ＩＤ
	 * @return floatの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final float[] getFloatArray(String id) throws UnConvertionException {
		return ConvertionUtil.toFloatArray(get(id));
	}

	/**
	 * dｏｕｂｌｅのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setDouble(String id, double value) {
		set(id, new Double(value));
	}

	/**
	 * doubleの取得
	 * @param id ＩＤ
	 * @return double
	 * @throws UnConvertionException 変換例外
	 */
	public final double getDouble(String id) throws UnConvertionException {
		return ConvertionUtil.toDouble(get(id));
	}

	/**
	 * doubleの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setDoubleArray(String id, double[] value) {
		set(id, value);
	}

	/**
	 * doubleの配列の取得
	 * @param id ＩＤ
	 * @return doubleの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final double[] getDoubleArray(String id) throws UnConvertionException {
		return ConvertionUtil.toDoubleArray(get(id));
	}

	/**
	 * ｂｙｔｅのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setByte(String id, byte value) {
		set(id, new Byte(value));
	}

	/**
	 * byteの取得
	 * @param id ＩＤ
	 * @return byte
	 * @throws UnConvertionException 変換例外
	 */
	public final byte getByte(String id) throws UnConvertionException {
		return ConvertionUtil.toByte(get(id));
	}

	/**
	 * byteの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setByteArray(String id, byte[] value) {
		set(id, value);
	}

	/**
	 * byteの配列の取得
	 * @param id ＩＤ
	 * @return byteの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final byte[] getByteArray(String id) throws UnConvertionException {
		return ConvertionUtil.toByteArray(get(id));
	}

	/**
	 * ｃｈａｒのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setChar(String id, char value) {
		set(id, new Character(value));
	}

	/**
	 * charの取得
	 * @param id ＩＤ
	 * @return char
	 * @throws UnConvertionException 変換例外
	 */
	public final char getChar(String id) throws UnConvertionException {
		return ConvertionUtil.toChar(get(id));
	}

	/**
	 * charの配列のセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setCharArray(String id, char[] value) {
		set(id, value);
	}

	/**
	 * charの配列の取得
	 * @param id ＩＤ
	 * @return charの配列
	 * @throws UnConvertionException 変換例外
	 */
	public final char[] getCharArray(String id) throws UnConvertionException {
		return ConvertionUtil.toCharArray(get(id));
	}

	/**
	 * dateのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setDate(String id, java.util.Date value) {
		set(id, value);
	}

	/**
	 * dateの取得
	 * @param id ＩＤ
	 * @return Date
	 * @throws UnConvertionException 変換例外
	 */
	public final java.util.Date getDate(String id) throws UnConvertionException {
		return ConvertionUtil.toDate(get(id));
	}

	/**
	 * listのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setList(String id, List<?> value) {
		set(id, value);
	}

	/**
	 * listの取得
	 * @param id ＩＤ
	 * @return List
	 */
	public final java.util.List<?> getList(String id) {
		return ConvertionUtil.toList(get(id));
	}

	/**
	 * mapのセット
	 * @param id ＩＤ
	 * @param value 設定値
	 */
	public final void setMap(String id, java.util.Map<?, ?> value) {
		set(id, value);
	}

	/**
	 * mapの取得
	 * @param id ＩＤ
	 * @return Map
	 */
	public final java.util.Map<?, ?> getMap(String id) {
		return ConvertionUtil.toMap(get(id));
	}

	/**
	 * 指定したDynamicBeanへ制約、値、ラベルをコピーする
	 * @param toBean DynamicBean
	 */
	public void copyTo(DynamicBean toBean) {
		// Only ids holding a value are copied. The restriction goes first so the value is checked
		// against it, and a missing restriction puts null, which removes the target's check. If
		// one id fails, the loop moves on to the next, so that id may be only partly copied. Ids
		// that exist only in toBean are kept.
		String[] ids = getAllIDs();
		for (int i = 0; i < ids.length; i++) {
			try {
				toBean.addRestriction(ids[i], restriction.get(ids[i]));
				toBean.set(ids[i], get(ids[i]));
				toBean.setLabel(ids[i], getLabel(ids[i]));
			} catch (Exception e) {
				//無視
			}
		}
	}

	/**
	 * クローン生成
	 * @return 当クラスのインスタンス
	 */
	@SuppressWarnings("unchecked")
	public Object clone() {
		// Creating the copy by runtime class name makes subclasses clone as their own type, which
		// needs a default constructor. Subclass fields are not copied. The maps are shallow
		// copies, so stored arrays, lists and dates are shared with the original.
		DynamicBean bean = (DynamicBean) ReflectionUtil.newDefaultInstance(this.getClass().getName());
		bean.values = (LinkedHashMap<String, Object>) ((LinkedHashMap<String, Object>)this.values).clone();
		bean.title = (LinkedHashMap<String, String>) ((LinkedHashMap<String, String>)this.title).clone();
		bean.restriction = (LinkedHashMap<String, Class<?>>) ((LinkedHashMap<String, Class<?>>)this.restriction).clone();
		return bean;
	}

	/*
	 * （非 Javadoc）
	 * @see java.lang.Object#toString()
	 */
	public String toString(){

		String[] list = getAllIDs();
		if(list == null){
			return "";
		}

		//値をつめます
		StringBuffer logString= new StringBuffer("");
		logString.append("ID").append(":").append("LABEL").append(":").append("VALUE").append(System.getProperty("line.separator"));
		logString.append("--").append("-").append("-----").append("-").append("-----").append(System.getProperty("line.separator"));
		for(int i=0;i<list.length;i++){
			// Produces one line per id, such as "age:Age:42". A missing label or a null value
			// prints as "null".
			logString.append(list[i]).append(":").append(getLabel(list[i])).append(":").append(get(list[i])).append(System.getProperty("line.separator"));
		}
		return logString.toString();
	}

}
