/*
 * Passes a Map through unchanged for toMap. In toConvertAs it turns the map's entries into
 * ValueLabelBean objects when that class is requested, and hands every other requested class to
 * the inherited toConvertAs.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.web.tags.values.ValueLabelBean;

/**
 * java.util.Map を他の型に変換する IConverter 実装クラスです。
 */
public class MapConverter extends AbstractUnConverter {

    public Map<?, ?> toMap(final Object _object) {
        // Returns the same map instance, not a copy.
        return (Map<?, ?>) _object;
    }

    public <T> T toConvertAs(final Object _object, final Class<T> _class)
                            throws UnConvertionException {
        // A null map returns null before _class is read, so only in this case may _class also be
        // null.
        if (_object == null) {
            return null;
        }
        // ValueLabelBean 指定時は各エントリを ValueLabelBean のリストに変換する
        if (_class.getName().equals(ValueLabelBean.class.getName())) {
            // The class is matched by name, so a class named ValueLabelBean that comes from
            // another class loader also takes this path.
            Map<?, ?> map = (Map<?, ?>) _object;
            List<ValueLabelBean> list = new ArrayList<ValueLabelBean>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Each key and value passes through StringUtil.nullToEmpty before the bean is
                // built, and the beans follow the map's own iteration order.
                String key = StringUtil.nullToEmpty(entry.getKey());
                String val = StringUtil.nullToEmpty(entry.getValue());
                list.add(new ValueLabelBean(key, val));
            }
            return (T) list;
        }
        return super.toConvertAs(_object, _class);
    }
}
