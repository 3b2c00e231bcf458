/*
 * In-memory line buffer read through a cursor: readLine returns appended lines in order, then null
 * once past the end, and close rewinds to the first line without discarding any.
 */
package jp.co.quavebex.ffy.core.util.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StringDataHolder implements Closeable{
    private List<String> stringList = new ArrayList<String>();
    private int current = 0;
    
    public void appendLine(String s){
        this.stringList.add(s);
    }
    
    public String readLine(){
        try{
            return this.stringList.get(current++);
        }catch(IndexOutOfBoundsException e){
            return null;
        }
    }

    public void close() throws IOException{
        this.current = 0;
    }
   
}
