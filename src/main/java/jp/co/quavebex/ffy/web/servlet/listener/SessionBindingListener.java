/*
 * Each time an attribute is added to an HTTP session, checks whether its value can be serialized
 * by writing it to a throwaway in-memory ObjectOutputStream, and prints a marker and the value to
 * standard error when it cannot. The attribute stays in the session either way, and removal and
 * replacement events do nothing.
 */
package jp.co.quavebex.ffy.web.servlet.listener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import jp.co.quavebex.ffy.core.util.io.IOUtil;

/**
 * 不正なオブジェクト格納を制限するリスナ.
 */
public class SessionBindingListener implements HttpSessionAttributeListener {

    /** {@inheritDoc} */
    public void attributeAdded(HttpSessionBindingEvent event) {

        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(new ByteArrayOutputStream());
            // The written bytes are never read; only whether writeObject throws matters.
            oos.writeObject(event.getValue()); //ここではserializeできるかチェックする。
        } catch (NotSerializableException e) {
            // Reached when the value, or an object it references, does not implement Serializable;
            // this catch must come before the IOException one because NotSerializableException is
            // its subclass.
            System.err.print("********** no serializable!! **********:");
            System.err.println(event.getValue());
        } catch (IOException e) {
            System.err.print("********** serialize error!! **********:");
            System.err.println(event.getValue());
        } finally {
            IOUtil.closeQuietly(oos);
        }
    }

    /** {@inheritDoc} */
    public void attributeRemoved(HttpSessionBindingEvent event) {
    }

    /** {@inheritDoc} */
    public void attributeReplaced(HttpSessionBindingEvent event) {
    }

}
