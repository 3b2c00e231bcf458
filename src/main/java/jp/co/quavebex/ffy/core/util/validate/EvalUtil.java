/*
 * Evaluates a comparison or logical operator, given as one of the string constants below, on two
 * values and returns the boolean result. Each typed overload matches the operator against the
 * constants in turn and throws BaseIllegalArgumentException with message 0031E for one it does not
 * accept. The object overloads return false when either side is null before looking at the
 * operator. eval(Object, Object, String) picks an overload from the runtime types, converting the
 * right operand with ConvertionUtil when only the left type is recognised, and falls back to
 * equals and Comparable for other objects.
 */
package jp.co.quavebex.ffy.core.util.validate;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import jp.co.quavebex.ffy.core.exception.BaseIllegalArgumentException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * 値の比較あるいはＡＮＤ・ＯＲの実行用。
 * 
 */
public class EvalUtil
{
  /** == */
  public static final String EQUAL = "==";

  /** != */
  public static final String NOT_EQUAL = "!=";

  /** < */
  public static final String LESSTHAN = "<";

  /** <= */
  public static final String LESSEQUAL = "<=";

  /** > */
  public static final String GREATERTHAN = ">";

  /** >= */
  public static final String GREATEREQUAL = ">=";

  /** && */
  public static final String AND = "&&";

  /** || */
  public static final String OR = "||";

  /**
   * コンストラクタ。
   * 
   */
  private EvalUtil()
  {
    super();
  }

  /**
   * int型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(int v1, int v2, String eval)
  {
    // Only the six comparison operators are accepted; matching uses equals, so a null, padded or
    // unknown string such as " ==" or "&&" reaches the exception. Comparing two ints cannot
    // overflow, so eval(Integer.MIN_VALUE, 1, "<") is true.
    boolean ret = false;

    if (EvalUtil.EQUAL.equals(eval))
    {
      ret = v1 == v2;
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = v1 != v2;
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1 < v2;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1 <= v2;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1 > v2;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1 >= v2;
    }
    else
    {
      // Message 0031E takes the rejected operator as its argument; every overload throws this same
      // code for an operator it does not handle.
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));

    }
    return ret;
  }

  /**
   * long型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(long v1, long v2, String eval)
  {
    // Same chain as the int version, over the full 64-bit range; eval(5L, 5L, ">=") takes the
    // GREATEREQUAL branch and returns true.
    boolean ret = false;

    if (EvalUtil.EQUAL.equals(eval))
    {
      ret = v1 == v2;
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = v1 != v2;
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1 < v2;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1 <= v2;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1 > v2;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1 >= v2;
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    return ret;

  }

  /**
   * double型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(double v1, double v2, String eval)
  {
    // NaN on either side makes ==, <, <=, > and >= false and != true, and 0.0 == -0.0 is true. The
    // BigDecimal, BigInteger and Number overloads send their double comparisons here.
    boolean ret = false;

    if (EvalUtil.EQUAL.equals(eval))
    {
      ret = v1 == v2;
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = v1 != v2;
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1 < v2;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1 <= v2;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1 > v2;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1 >= v2;
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    return ret;
  }

  /**
   * float型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(float v1, float v2, String eval)
  {
    // Floats are compared at float precision, with the same NaN and signed-zero rules as doubles.
    boolean ret = false;

    if (EvalUtil.EQUAL.equals(eval))
    {
      ret = v1 == v2;
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = v1 != v2;
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1 < v2;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1 <= v2;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1 > v2;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1 >= v2;
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    return ret;
  }

  /**
   * boolean型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(boolean v1, boolean v2, String eval)
  {
    // Besides && and ||, this overload accepts only == and !=. The four ordering operators throw
    // 0031E like any unknown operator, so eval(true, false, ">") throws. Both operands are already
    // evaluated, so && and || skip no work.
    boolean ret = false;

    if (EvalUtil.AND.equals(eval))
    {
      ret = v1 && v2;
    }
    else if (EvalUtil.OR.equals(eval))
    {
      ret = v1 || v2;
    }

    else if (EvalUtil.EQUAL.equals(eval))
    {
      ret = (v1 == v2);
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = (v1 != v2);
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    return ret;
  }

  /**
   * byte型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(byte v1, byte v2, String eval)
  {
    // Bytes compare as signed values from -128 to 127, so eval((byte) -1, (byte) 1, "<") is true.
    boolean ret = false;

    if (EvalUtil.EQUAL.equals(eval))
    {
      ret = v1 == v2;
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = v1 != v2;
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1 < v2;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1 <= v2;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1 > v2;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1 >= v2;
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    return ret;
  }

  /**
   * char型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(char v1, char v2, String eval)
  {
    // Chars compare by UTF-16 code unit value, so eval('Z', 'a', "<") is true because 90 is less
    // than 97.
    boolean ret = false;

    if (EvalUtil.EQUAL.equals(eval))
    {
      ret = v1 == v2;
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = v1 != v2;
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1 < v2;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1 <= v2;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1 > v2;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1 >= v2;
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    return ret;
  }

  /**
   * short型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(short v1, short v2, String eval)
  {
    // Shorts compare as signed values from -32768 to 32767.
    boolean ret = false;

    if (EvalUtil.EQUAL.equals(eval))
    {
      ret = v1 == v2;
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = v1 != v2;
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1 < v2;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1 <= v2;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1 > v2;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1 >= v2;
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }
    return ret;
  }

  /**
   * BigDecimal型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(BigDecimal v1, BigDecimal v2, String eval)
  {
    // A null on either side returns false before the operator is looked at, so even an unknown
    // operator does not throw in that case.
    boolean ret = false;

    if (v1 == null || v2 == null)
    {
      ret = false;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      // compareTo ignores scale, unlike BigDecimal.equals, so 1.0 and 1.00 are equal.
      ret = (v1.compareTo(v2) == 0);
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = (v1.compareTo(v2) != 0);
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      // Ordering compares doubleValue() results, so operands that differ only past double
      // precision count as equal. 0.10000000000000000001 and 0.1 both become 0.1, so "<" gives
      // false while "!=" gives true through compareTo.
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

  /**
   * BigInteger型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(BigInteger v1, BigInteger v2, String eval)
  {
    boolean ret = false;

    if (v1 == null || v2 == null)
    {
      ret = false;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      // BigInteger.equals compares numeric value, so separate instances holding the same number
      // are equal.
      ret = (v1.equals(v2));
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = !(v1.equals(v2));
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      // doubleValue() is exact only up to 2^53 in magnitude. 2^53 and 2^53 + 1 both become
      // 9007199254740992.0, so "<" gives false while "!=" gives true.
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

  /**
   * Number型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(Number v1, Number v2, String eval)
  {
    boolean ret = false;

    // Used directly and for mixed numeric pairs from the Object overload. Every operator, == and
    // != included, goes through doubleValue(), so large Long values can collide as in the
    // BigInteger case.
    if (v1 == null || v2 == null)
    {
      ret = false;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      // Compared as doubles like the ordering operators, since Number.equals is class-sensitive:
      // Integer 1 and Long 1 are equal.
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = eval(v1.doubleValue(), v2.doubleValue(), eval);
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

  /**
   * Date型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(Date v1, Date v2, String eval)
  {
    boolean ret = false;

    // Through the Object overload this also receives any pair of Date subclasses except two
    // Timestamps. <= and >= add an equals check to before or after so that equal instants match.
    if (v1 == null || v2 == null)
    {
      ret = false;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      ret = (v1.equals(v2));
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = !v1.equals(v2);
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1.before(v2);
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1.before(v2) || v1.equals(v2);
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1.after(v2);
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1.after(v2) || v1.equals(v2);
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

  /**
   * java.sql.Date型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(java.sql.Date v1, java.sql.Date v2, String eval)
  {
    // Same rules as the Date overload, for callers whose arguments are statically typed as
    // java.sql.Date.
    boolean ret = false;

    if (v1 == null || v2 == null)
    {
      ret = false;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      ret = (v1.equals(v2));
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = !v1.equals(v2);
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1.before(v2);
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1.before(v2) || v1.equals(v2);
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1.after(v2);
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1.after(v2) || v1.equals(v2);
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

  /**
   * Time型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(Time v1, Time v2, String eval)
  {
    // Time inherits before, after and equals from Date, so the stored millisecond value decides,
    // date part included.
    boolean ret = false;

    if (v1 == null || v2 == null)
    {
      ret = false;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      ret = (v1.equals(v2));
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = !v1.equals(v2);
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1.before(v2);
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1.before(v2) || v1.equals(v2);
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1.after(v2);
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1.after(v2) || v1.equals(v2);
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

  /**
   * Timestamp型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(Timestamp v1, Timestamp v2, String eval)
  {
    // With both arguments typed as Timestamp, the Timestamp versions of before, after and equals
    // run and take nanoseconds into account. Two Timestamps a few nanoseconds apart are therefore
    // ordered here.
    boolean ret = false;

    if (v1 == null || v2 == null)
    {
      ret = false;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      ret = (v1.equals(v2));
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = !v1.equals(v2);
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      ret = v1.before(v2);
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1.before(v2) || v1.equals(v2);
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1.after(v2);
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1.after(v2) || v1.equals(v2);
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

  /**
   * String型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(String v1, String v2, String eval)
  {
    boolean ret = false;

    // As in the other object overloads, a null on either side is not an error. The result is
    // false for every operator.
    if (v1 == null || v2 == null)
    {
      ret = false;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      ret = v1.equals(v2);
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = !v1.equals(v2);
    }
    else if (EvalUtil.LESSTHAN.equals(eval))
    {
      // compareTo is lexicographic by UTF-16 code unit and case-sensitive, so "10" < "9" and "B" <
      // "a" are both true.
      ret = v1.compareTo(v2) < 0;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval))
    {
      ret = v1.compareTo(v2) <= 0;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval))
    {
      ret = v1.compareTo(v2) > 0;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval))
    {
      ret = v1.compareTo(v2) >= 0;
    }
    else
    {
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

  /**
   * Object型を実行。
   * 
   * @param v1
   * @param v2
   * @param eval
   * @return 実行後の結果値
   */
  public static boolean eval(Object v1, Object v2, String eval)
  {
    // The order of checks decides which overload runs. Pairs of exactly the same type come first,
    // and the Number check stays after every specific numeric type. Moving it up would send
    // Integer pairs to the double comparison of the Number overload.
    if (v1 instanceof String && v2 instanceof String)
    {
      return eval((String) v1, (String) v2, eval);
    }

    // Exact-type pairs keep full precision: two Longs compare as longs, not doubles, so 2^53 and
    // 2^53 + 1 are told apart.
    if (v1 instanceof Integer && v2 instanceof Integer)
    {
      return eval(((Integer) v1).intValue(), ((Integer) v2).intValue(), eval);
    }

    if (v1 instanceof Long && v2 instanceof Long)
    {
      return eval(((Long) v1).longValue(), ((Long) v2).longValue(), eval);
    }

    if (v1 instanceof Double && v2 instanceof Double)
    {
      return eval(((Double) v1).doubleValue(), ((Double) v2).doubleValue(), eval);
    }
    if (v1 instanceof Float && v2 instanceof Float)
    {
      return eval(((Float) v1).floatValue(), ((Float) v2).floatValue(), eval);
    }

    if (v1 instanceof Boolean && v2 instanceof Boolean)
    {
      return eval(((Boolean) v1).booleanValue(), ((Boolean) v2).booleanValue(), eval);
    }
    if (v1 instanceof Byte && v2 instanceof Byte)
    {
      return eval(((Byte) v1).byteValue(), ((Byte) v2).byteValue(), eval);
    }
    if (v1 instanceof Character && v2 instanceof Character)
    {
      return eval(((Character) v1).charValue(), ((Character) v2).charValue(), eval);
    }
    if (v1 instanceof Short && v2 instanceof Short)
    {
      return eval(((Short) v1).shortValue(), ((Short) v2).shortValue(), eval);
    }
    if (v1 instanceof BigDecimal && v2 instanceof BigDecimal)
    {
      return eval((BigDecimal) v1, (BigDecimal) v2, eval);
    }
    if (v1 instanceof BigInteger && v2 instanceof BigInteger)
    {
      return eval((BigInteger) v1, (BigInteger) v2, eval);
    }
    // Mixed numeric pairs, such as Integer with Long, land here and not in the conversion branches
    // below, and are compared as doubles. So eval(1, 1L, "==") is true.
    if (v1 instanceof Number && v2 instanceof Number)
    {
      return eval((Number) v1, (Number) v2, eval);
    }
    // Two Timestamps go on to their own overload, since Date.before/after leave out their nanos.
    if (v1 instanceof Date && v2 instanceof Date && !(v1 instanceof Timestamp && v2 instanceof Timestamp))
    {
      return eval((Date) v1, (Date) v2, eval);
    }
    if (v1 instanceof java.sql.Date && v2 instanceof java.sql.Date)
    {
      return eval((java.sql.Date) v1, (java.sql.Date) v2, eval);
    }
    if (v1 instanceof Time && v2 instanceof Time)
    {
      return eval((Time) v1, (Time) v2, eval);
    }
    if (v1 instanceof Timestamp && v2 instanceof Timestamp)
    {
      return eval((Timestamp) v1, (Timestamp) v2, eval);
    }

    // From here the left operand's type alone picks the overload, and ConvertionUtil converts the
    // right operand to that type. Swapping the operands can therefore change the comparison: a
    // String on the left compares as text against ConvertionUtil.toString(v2).
    if (v1 instanceof String && !(v2 instanceof String))
    {
      return eval((String) v1, ConvertionUtil.toString(v2), eval);
    }

    // Every Number pair was handled above, so these numeric branches only see a right operand that
    // is not a Number, for example a String.
    if (v1 instanceof Integer && !(v2 instanceof Integer))
    {
      return eval(((Integer) v1).intValue(), ConvertionUtil.toInt(v2), eval);
    }

    if (v1 instanceof Long && !(v2 instanceof Long))
    {
      return eval(((Long) v1).longValue(), ConvertionUtil.toLong(v2), eval);
    }

    if (v1 instanceof Double && !(v2 instanceof Double))
    {
      return eval(((Double) v1).doubleValue(), ConvertionUtil.toDouble(v2), eval);
    }
    if (v1 instanceof Float && !(v2 instanceof Float))
    {
      return eval(((Float) v1).floatValue(), ConvertionUtil.toFloat(v2), eval);
    }

    if (v1 instanceof Boolean && !(v2 instanceof Boolean))
    {
      return eval(((Boolean) v1).booleanValue(), ConvertionUtil.toBoolean(v2), eval);
    }
    if (v1 instanceof Byte && !(v2 instanceof Byte))
    {
      return eval(((Byte) v1).byteValue(), ConvertionUtil.toByte(v2), eval);
    }
    if (v1 instanceof Character && !(v2 instanceof Character))
    {
      return eval(((Character) v1).charValue(), ConvertionUtil.toChar(v2), eval);
    }
    if (v1 instanceof Short && !(v2 instanceof Short))
    {
      return eval(((Short) v1).shortValue(), ConvertionUtil.toShort(v2), eval);
    }
    if (v1 instanceof BigDecimal && !(v2 instanceof BigDecimal))
    {
      return eval((BigDecimal) v1, ConvertionUtil.toBigDecimal(v2), eval);
    }
    if (v1 instanceof BigInteger && !(v2 instanceof BigInteger))
    {
      return eval((BigInteger) v1, ConvertionUtil.toBigInteger(v2), eval);
    }
    // A Number that is none of the types above, such as AtomicInteger, is compared with a
    // BigDecimal, as doubles.
    if (v1 instanceof Number && !(v2 instanceof Number))
    {
      return eval((Number) v1, ConvertionUtil.toBigDecimal(v2), eval);
    }
    // java.sql.Date, Time and Timestamp all extend Date, so on the left they also take this branch
    // when v2 is not a Date.
    if (v1 instanceof Date && !(v2 instanceof Date))
    {
      return eval((Date) v1, ConvertionUtil.toDate(v2), eval);
    }
    if (v1 instanceof java.sql.Date && !(v2 instanceof java.sql.Date))
    {
      return eval((java.sql.Date) v1, ConvertionUtil.toSqlDate(v2), eval);
    }
    if (v1 instanceof Time && !(v2 instanceof Time))
    {
      return eval((Time) v1, ConvertionUtil.toSqlTime(v2), eval);
    }
    if (v1 instanceof Timestamp && !(v2 instanceof Timestamp))
    {
      return eval((Timestamp) v1, ConvertionUtil.toSqlTimestamp(v2), eval);
    }

    // Reached when v1 is null or of a type not matched above, such as an enum or another custom
    // object; ret stays false unless a branch below sets it.
    boolean ret = false;

    if ("null".equals(v1) && v2 == null)
    {
      return !EvalUtil.NOT_EQUAL.equals(eval);
    }

    // A null left operand and the string "null" on the right count as a match for every operator
    // but "!=": eval(null, "null", "!=") is false.
    if ("null".equals(v2) && v1 == null)
    {
      return !EvalUtil.NOT_EQUAL.equals(eval);
    }

    // A single null gives false for every operator, != and unknown ones included, so eval(null, 5,
    // "!=") is false.
    if (v1 == null && v2 != null)
    {
      ret = false;
    }
    else if (v1 != null && v2 == null)
    {
      ret = false;
    }
    else if (v1 == null && v2 == null)
    {
      // Two nulls give true for every operator, so eval(null, null, "!=") and eval(null, null,
      // "<") are both true and no 0031E is thrown.
      ret = true;
    }
    else if (EvalUtil.EQUAL.equals(eval))
    {
      // equals decides == and != here, so two distinct instances of a class without its own equals
      // are unequal.
      ret = (v1.equals(v2));
    }
    else if (EvalUtil.NOT_EQUAL.equals(eval))
    {
      ret = !(v1.equals(v2));
    }
    else if (EvalUtil.LESSTHAN.equals(eval) && v1 instanceof Comparable
        && v2 instanceof Comparable)
    {
      // Ordering needs both operands to be Comparable, otherwise even a valid operator falls to
      // the else branch and throws 0031E. compareTo runs on the raw type, so constants of two
      // different enum types raise ClassCastException, while constants of one enum compare by
      // declaration order.
      ret = ((Comparable) v1).compareTo(v2) < 0;
    }
    else if (EvalUtil.LESSEQUAL.equals(eval) && v1 instanceof Comparable
        && v2 instanceof Comparable)
    {
      ret = ((Comparable) v1).compareTo(v2) <= 0;
    }
    else if (EvalUtil.GREATERTHAN.equals(eval) && v1 instanceof Comparable
        && v2 instanceof Comparable)
    {
      ret = ((Comparable) v1).compareTo(v2) > 0;
    }
    else if (EvalUtil.GREATEREQUAL.equals(eval) && v1 instanceof Comparable
        && v2 instanceof Comparable)
    {
      ret = ((Comparable) v1).compareTo(v2) >= 0;
    }
    else
    {
      // An unknown operator also ends here, once both operands are known to be non-null.
      throw new BaseIllegalArgumentException(MessageUtil.getMessage("0031E", eval));
    }

    return ret;
  }

}
