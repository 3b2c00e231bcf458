/*
 * Looks up a resource by name and returns an open InputStream, or null when nothing is found. It
 * tries this class's loader, then the system class loader, then the system resource lookup, and
 * last a plain file path, stopping at the first hit. Nothing here closes the stream, so the caller
 * must close it.
 */
package jp.co.quavebex.ffy.core.util.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * リソースの取得ぅていりてぃくらす。
 * 
 */
public final class ResourceUtil {
    private ResourceUtil() {
        super();
    }

    /**
     * 順次以下の順番でリソースを取得する
     * <pre>
     * 1. このクラスのローダから取得
     * 2. システムのローダから取得
     * 3. システムリソースから取得
     * 4. 存在するファイルとして取得
     * 5. 見つからない時はnull
     * </pre>
     * 
     * @param resourceName リソース名（パス）
     * @return リソースInputStream
     */
    public static InputStream findResource(String resourceName) {
        InputStream is = null;
        
        is = new ResourceUtil().getClass().getClassLoader().getResourceAsStream(resourceName);
        if (is == null) 
        {

            is = ClassLoader.getSystemClassLoader().getResourceAsStream(resourceName);
            if (is == null) 
            {
            
                is = ClassLoader.getSystemResourceAsStream(resourceName);
                if (is == null) 
                {
                
                    // A relative name is resolved against the JVM working directory.
                    File f = new File(resourceName);
                    // exists() is also true for a directory, and opening one throws
                    // FileNotFoundException, which the catch below turns into a null result.
                    if (f.exists()) 
                    {
                        try 
                        {
                            is = new FileInputStream(f);
                        // The requested file Name could not be found.
                        } 
                        catch (FileNotFoundException e) 
                        {
                            // The failure is only logged as a warning, with message 0005E and the
                            // resource name, so the method still returns null.
                            LogManager.getLog(ResourceUtil.class.getName()).warning(MessageUtil.getMessage("0005E", resourceName).getMessage(), e);
                        }
                    } 
                }   
            }   
        }       
        return is;
    }
}
