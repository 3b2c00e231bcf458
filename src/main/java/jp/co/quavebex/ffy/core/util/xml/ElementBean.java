/*
 * Models one XML element as a mutable tree node: its tag name, its text value, its attributes and
 * an ordered list of child elements. XmlUtil.parseCurrentElement builds these trees, and callers
 * walk them with getChildElementBean or findChildElementBeanByTagName. toString renders a node and
 * all its descendants for debugging.
 */
package jp.co.quavebex.ffy.core.util.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * <pre>
 * <T>
 * <UL>
 *   <LI>xmlの要素。</LI>
 * </UL>
 * </T>
 * </pre>
 *
 */
public final class ElementBean implements Serializable {

    // -------------------------------------
    // Static Fields
    // -------------------------------------

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    // -------------------------------------
    // Fields
    // -------------------------------------

    /** タグ名 */
    private String tagName = null;

    /** タグ値 */
    private String value = null;

    /** 属性値 */
    private Properties attributes = null;

    /** 子要素 */
    private List<ElementBean> childElementBean = new ArrayList<ElementBean>();

    // -------------------------------------
    // Instance Methods
    // -------------------------------------

    /**
     * <pre>
     * tagNameを取得します。
     * </pre>
     * @return tagName
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * <pre>
     * tagNameを設定します。
     * </pre>
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * <pre>
     * valueを取得します。
     * </pre>
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * <pre>
     * valueを設定します。
     * </pre>
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * <pre>
     * attributesを取得します。
     * </pre>
     * @return attributes
     */
    public Properties getAttributes() {
        // Stays null unless setAttributes is called; XmlUtil sets it only for elements that carry
        // at least one attribute, so callers must check for null.
        return attributes;
    }

    /**
     * <pre>
     * attributesを設定します。
     * </pre>
     */
    public void setAttributes(Properties attributes) {
        this.attributes = attributes;
    }

    /**
     * <pre>
     * childElementBeanを取得します。
     * </pre>
     * @return childElementBean
     */
    public List<ElementBean> getChildElementBean() {
        // Returns the live list, not a copy, so adding or removing through it changes this
        // element's children directly.
        return childElementBean;
    }

    /**
     * <pre>
     * childElementBeanに追加します。
     * </pre>
     */
    public void addChildElementBean(ElementBean elementBean) {
        childElementBean.add(elementBean);
    }

    /**
     * <pre>
     * childElementBeanに含まれているタグ名と同じElementBeanの一覧を取得します。
     * </pre>
     * @param name タグ名
     * @return childElementBeanに含まれているタグ名と同じElementBeanの一覧
     */
    public List<ElementBean> findChildElementBeanByTagName(String name) {
        // Children are kept in the order they were added, and the result keeps that order; it is
        // empty, not null, when nothing matches.
        List<ElementBean> list = new ArrayList<ElementBean>();

        for (ElementBean b : childElementBean) {
            // Exact, case-sensitive match on the whole tag name string: a child named "item"
            // matches "item" but not "Item", and a namespaced name must be given in the same form
            // the parser stored.
            if (b.getTagName().equals(name)) {
                list.add(b);
            }
        }

        return list;
    }

    /**
     * <pre>
     * デバッグ用情報を出力します。
     * </pre>
     * @return デバッグ用情報
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("");

        sb.append("tagName = ").append(tagName).append("\r\n");
        sb.append("value = ").append(value).append("\r\n");

        if (attributes != null) {
            sb.append("attribute = ").append("\r\n");
            // Properties is a hash table, so attributes print in hash order, not in the order they
            // appeared in the XML.
            Set<Object> set = attributes.keySet();
            for (Object key : set) {
                Object v = attributes.get(key);
                sb.append(key).append(":").append(v).append("\r\n");
            }
        }

        if (childElementBean != null) {
            sb.append("----- child -----").append("\r\n");

            for (ElementBean b : childElementBean) {
                // Recursion prints each descendant with its own header lines and no indentation,
                // so nesting shows only through the order of the blocks.
                sb.append(b.toString());
            }
        }

        return sb.toString();
    }
}
