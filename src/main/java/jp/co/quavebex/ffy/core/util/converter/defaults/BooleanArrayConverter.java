/*
 * Converts a boolean[] source to String[], boolean, boolean[] and List<Boolean>, walking the array
 * element by element; other targets fall to the throwing base class.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * {@code boolean[]}からの変換。
 *
 *
 */
public class BooleanArrayConverter extends AbstractUnConverter
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] toStringArray(Object value) throws UnConvertionException {
		boolean[] ba = (boolean[])value;
		String[] sa = new String[ba.length];
		for (int i = 0; i < ba.length; i++) {
			// Each element becomes "true" or "false"; an empty array yields an empty String[].
			sa[i] = Boolean.toString(ba[i]);
		}
		return sa;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean toBoolean(Object value) throws UnConvertionException {
		boolean[] ba = (boolean[])value;
		// Only a one-element array maps to a single boolean; empty or longer arrays raise the same
		// 0002E message as the base.
		if (ba.length == 1) {
			return ba[0];
		} else {
			throw new UnConvertionException(MessageUtil.getMessage(
			        "0002E",
			        value.getClass().getName(),
			        boolean.class.getName()));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean[] toBooleanArray(Object value) throws UnConvertionException {
		// The caller receives the source array itself, so writes to it change the original.
		return (boolean[])value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Boolean> toList(Object value) {
		boolean[] ba = (boolean[])value;
		List<Boolean> list = new ArrayList<Boolean>(ba.length);
		for (int i = 0; i < ba.length; i++) {
			list.add(new Boolean(ba[i]));
		}
		return list;
	}
}
