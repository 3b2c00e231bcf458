/*
 * Web helpers for one-time tokens, for binding a value to a possibly nested property path, and for
 * finding a label by its value. bindPropertyValue walks a dotted path recursively. It resolves
 * each segment through a DynamicForm or DynamicEventForm get, or through a reflected getter with
 * optional list or array indexing. It sets the last segment through the form's set, or through a
 * reflected setter after converting the value to the setter's parameter type, and it logs its
 * failures instead of throwing.
 */
package jp.co.quavebex.ffy.web.util;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.servlet.http.HttpSession;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.web.form.DynamicEventForm;
import jp.co.quavebex.ffy.web.form.DynamicForm;
import jp.co.quavebex.ffy.web.tags.values.ValueLabelBean;

/**
 * Webユーティリティクラス<br>
 *
 */
public class WebUtil {

    /** トークン生成用乱数 */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * ワンタイムトークンを生成します。
     * 
     * @param session
     * @return トークン
     * @throws NoSuchAlgorithmException
     */
    public static String generateToken(HttpSession session) throws NoSuchAlgorithmException {
        // The digest mixes the session ID, the current time in milliseconds and 32 SecureRandom
        // bytes, so two tokens for one session in the same millisecond still get different random
        // input.
        String time = Long.toString(System.currentTimeMillis());
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(session.getId().getBytes());
        md5.update(time.getBytes());
        byte[] seed = new byte[32];
        RANDOM.nextBytes(seed);
        md5.update(seed);
        // The token is the 16 digest bytes as 32 hex digits, so it survives a hidden field and a URL.
        String token = String.format("%032x", new BigInteger(1, md5.digest()));
        return token;
    }

    /**
     * 動的クラスにプロパティの値をセットします。
     * 
     * @param target
     * @param nestIndex
     * @param propertyName
     * @param value
     */
    public static void bindPropertyValue(Object target, int nestIndex, String propertyName, Object value) {
        try {
            // A null target ends the walk silently, including when a nested form value is absent.
            if (target == null) {
                return;
            }
            int idx = 0;
            // A path like "address.city" splits at the first dot into "address" and "city"; the
            // resolved address object becomes the target of a recursive call with "city".
            if ((idx = propertyName.indexOf(".")) != -1) {
                String nestProperty = propertyName.substring(idx + 1);
                String targetPropertyName = propertyName.substring(0, idx);
                Object nestTarget = null;
                int nestIdx = -1;
                if (target instanceof DynamicForm) {
                    nestTarget = ((DynamicForm)target).get(targetPropertyName);
                } else if (target instanceof DynamicEventForm) {
                    nestTarget = ((DynamicEventForm)target).get(targetPropertyName);
                } else {
                    nestTarget = ReflectionUtil.invokeGetter(target, targetPropertyName);
                    if (nestTarget == null) {
                        throw new BaseRuntimeException("propertyName:" + targetPropertyName + "が" + target.getClass().getName() + "で初期化されていません。");
                    }
                    // The index comes from the first bracket pair anywhere in propertyName; with
                    // no pair, nestIdx stays -1.
                    int start = propertyName.indexOf("[");
                    int end = propertyName.indexOf("]", start);
                    if (start == -1 || end == -1) {
                        nestIdx = -1;
                    } else {
                        String index = propertyName.substring(start + 1, end);
                        // A non-numeric index makes parseInt throw, which the outer catch logs.
                        nestIdx = Integer.parseInt(index);
                    }
                    try {
                        // Only a List or an array is indexed; any other nested object is passed on
                        // as it is.
                        if (nestTarget instanceof List<?>) {
                            List<Object> array = (List<Object>)nestTarget;
                            nestTarget = array.get(nestIdx);
                        } else if (nestTarget.getClass().isArray()){
                            Object[] array = (Object[])nestTarget;
                            nestTarget = array[nestIdx];
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // An out-of-range array index becomes a BaseRuntimeException, which the
                        // outer catch logs.
                        throw new BaseRuntimeException("propertyName:" + targetPropertyName + "のindex:" + nestIdx + "が" + target.getClass().getName() + "で初期化されていません。");
                    }
                }
                bindPropertyValue(nestTarget, nestIdx, nestProperty, value);
                return;
            }
            // Dynamic forms receive the value as given, with no type conversion.
            if (target instanceof DynamicForm) {
                ((DynamicForm)target).set(propertyName, value);
                return;
            } else if (target instanceof DynamicEventForm) {
                ((DynamicEventForm)target).set(propertyName, value);
                return;
            }
            Method setter = ReflectionUtil.findSetterByName(target.getClass(), propertyName);
            // A missing setter is only logged, and the target is left unchanged.
            if (setter == null) {
                LogManager.getLog(WebUtil.class.getName()).warning("propertyName=" + propertyName + "のsetterが" + target.getClass().getName() + "に見つかりませんでした。");
                return;
            }
            Object inValue = null;
            try {
                inValue = ConvertionUtil.convertTo(setter.getParameterTypes()[0], value);
            } catch (UnConvertionException e) {
                // When conversion fails, a value that ValidateUtil counts as empty is passed to
                // the setter as null; any other value is logged and the setter is not called.
                if (ValidateUtil.isEmpty(value)) {
                    inValue = null;
                } else {
                    LogManager.getLog(WebUtil.class.getName()).warning("propertyName=" + propertyName + "に対してvalue=" + value + "が設定できませんでした。", e);
                    return;
                }
            }
            ReflectionUtil.invokeMethod(target, setter, new Object[]{inValue});
        } catch (Throwable e) {
            // Every other failure, including reflection errors and the BaseRuntimeExceptions
            // thrown above, is logged as a warning, so callers never receive an exception from
            // this method.
            LogManager.getLog(WebUtil.class.getName()).warning("propertyName=" + propertyName + "に対してvalue=" + value + "が設定できませんでした。", e);
        }
    }

    /**
     * ValueLabelBeanのリストから指定された値を持つ、ラベルを取得します。
     * 
     * @param value
     * @param list
     * @return ラベル
     */
    public static String findLabelByValue(String value, List<ValueLabelBean> list) {
        // Returns the label of the first bean whose value equals the given value, or "" when none
        // does. The value must not be null, since equals is called on it.
        for (ValueLabelBean lvb : list) {
            if (value.equals(lvb.getValue())) {
                return lvb.getLabel();
            }
        }
        return "";
    }
}
