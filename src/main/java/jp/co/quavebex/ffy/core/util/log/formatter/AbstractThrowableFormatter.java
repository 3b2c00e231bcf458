/*
 * Base for marks that report where logging was called: a freshly created Throwable captures the
 * current stack, its printed trace is read line by line, and the first frame line not mentioning
 * the log package is returned, e.g. "\tat com.example.Foo.bar(Foo.java:10)" after the frames of
 * this package's Log and formatter classes.
 */
package jp.co.quavebex.ffy.core.util.log.formatter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;

import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.FormatterSupport;

public abstract class AbstractThrowableFormatter implements FormatterSupport{
    
    protected String getTargetLine(){
        try{
            throw new Throwable();
        }catch(Throwable t){
            return getStackTraceString(t);
        }
    }

    private String getStackTraceString(Throwable t){
        String stack = null;
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        BufferedReader reader = null;
        try{
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            t.printStackTrace(ps);
            ps.flush();
            reader = new BufferedReader(new StringReader(baos.toString()));
            try{
                // Skips the first printed line, the Throwable's own header, which is not a frame.
                boolean isFirst = true;
                while((stack = reader.readLine()) != null){
                    if(isFirst){
                        isFirst = false;
                    }else	if(stack.indexOf("jp.co.quavebex.ffy.core.util.log") == -1){
                    	return stack;
                    }	
                }
            }catch(IOException ioe){
                ioe.printStackTrace();
            }
            
        }finally{
            IOUtil.closeQuietly(ps);
            IOUtil.closeQuietly(baos);
            IOUtil.closeQuietly(reader);
        }
        // Without a qualifying line the loop ends with stack null, so null is returned.
        return stack;
    }
    
}
