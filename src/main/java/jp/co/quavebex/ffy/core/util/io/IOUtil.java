/*
 * Static helpers for stream I/O: copyTo pumps bytes or characters from source to sink in bufsize
 * chunks, flushes the sink and rethrows any IOException as a BaseApplicationException with message
 * 0014E; closeQuietly and flushQuietly ignore null and swallow IOException, and copyTo relies on
 * closeQuietly for its optional cleanup.
 */
package jp.co.quavebex.ffy.core.util.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

public final class IOUtil {

    private IOUtil(){
    }
    
    /**
     * If either argument is null nothing happens, and neither stream is closed even with close
     * true; otherwise close true closes both after success or failure, input first.
     */
    public static void copyTo(InputStream is, OutputStream os, int bufsize, boolean close) throws BaseApplicationException{
        if(is == null || os == null){
            return;
        }
        byte[] buffer = new byte[bufsize];
        try{
            int size = -1;
            // read may fill less than bufsize, so only the returned count is written.
            while((size = is.read(buffer)) != -1){
                os.write(buffer, 0, size);
                buffer = new byte[bufsize];
            }
            os.flush();
        }catch(IOException ioe){
            throw new BaseApplicationException(MessageUtil.getMessage("0014E", (String[])null), ioe);
        }finally{
            if(close){
                closeQuietly(is);
                closeQuietly(os);
            }
        }
    }
    
    /**
     * Same null, flush and close rules as the byte version.
     */
    public static void copyTo(Reader r, Writer w, int bufsize, boolean close) throws BaseApplicationException{
        if(r == null || w == null){
            return;
        }
        char[] buffer = new char[bufsize];
        try{
            int size = -1;
            while((size = r.read(buffer)) != -1){
                w.write(buffer, 0, size);
                buffer = new char[bufsize];
            }
            w.flush();
        }catch(IOException ioe){
            throw new BaseApplicationException(MessageUtil.getMessage("0014E", (String[])null), ioe);
        }finally{
            if(close){
                closeQuietly(r);
                closeQuietly(w);
            }
        }
    }
    
    public static void flushQuietly(OutputStream os){
        try{
            if(os != null){
                os.flush();
            }
        }catch(IOException e){}
    }
    
    public static void closeQuietly(Closeable c){
        try{
            if(c != null){
                c.close();
            }
        }catch(IOException e){}
    }
}
