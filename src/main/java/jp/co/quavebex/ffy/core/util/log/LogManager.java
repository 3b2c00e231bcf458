package jp.co.quavebex.ffy.core.util.log;

import java.lang.reflect.Constructor;
import java.util.ResourceBundle;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.log.resolver.DefaultLogResolverImpl;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.resource.control.NonCacheControl;

/**
 * ログ機能のManagerクラス。
 */
public class LogManager{

    /**
     * Shared by all callers and replaced on every initialize.
     */
    private static LogResolver logResolver = null;
    private static final String DEFAULT_KEY = "default";
    private static final String DEFAULT_PROPERTY_NAME = "ffy_log";
    private static boolean initialized = false;
    private static final String RESOLVER = "resolver";
    
    private LogManager(){
    }
    
    /**
     * Reloads the bundle without cache and creates the class named by its resolver key.
     * propertyName goes to a String constructor if findConstructor finds one; otherwise the
     * default constructor is used. Failures go to stderr and are not thrown; the default resolver
     * then serves.
     */
    @SuppressWarnings("unchecked")
    public synchronized static void initialize(String propertyName){
        initialized = false;
        logResolver = null;
        ResourceBundle bundle = null;
        Constructor constructor = null;
        Class<LogResolver> cls = null;
        String resolver = "";
        try{
            bundle = ResourceBundle.getBundle(propertyName, NonCacheControl.INSTANCE);
            resolver = bundle.getString(RESOLVER);
            try{
                cls = (Class<LogResolver>)ReflectionUtil.getClassFromName(resolver);
            }catch(BaseRuntimeException bre){
                bre.printStackTrace();
                System.err.println(MessageUtil.getMessage("0006E", resolver));
                // Returning here leaves initialized false, so the next getLog tries again; until
                // then the default resolver serves. Failures caught below still set initialized.
                logResolver = new DefaultLogResolverImpl(propertyName);
                return;
            }
            constructor = ReflectionUtil.findConstructor(cls, new Class<?>[]{String.class}, new Object[]{propertyName});
            if(constructor == null){
                //デフォルトコンストラクタのみの場合インスタンス生成
                logResolver = ReflectionUtil.newDefaultInstance(cls);
            }else{
                logResolver = ReflectionUtil.newInstance(cls, new Class[]{String.class}, new Object[]{propertyName});
            }
        }catch(Throwable t){
            t.printStackTrace();
            System.err.println(MessageUtil.getMessage("0006E", resolver));
            // 生成できない場合はデフォルトのリゾルバを使う
            logResolver = new DefaultLogResolverImpl(propertyName);
        }
        initialized = true;
    }
    
    public static LogResolver getLogResolver(){
        // Loads from ffy_log on first use.
        if(!initialized){
            initialize(DEFAULT_PROPERTY_NAME);
        }
        return logResolver;
    }

    public static Log getLog(String filter){
        if(!initialized){
            initialize(DEFAULT_PROPERTY_NAME);
        }
        // Logs fetched without a key use "default".
        return logResolver.resolve(DEFAULT_KEY, filter);
    }
    
    public static Log getLog(String key, String filter){
        if(!initialized){
            initialize(DEFAULT_PROPERTY_NAME);
        }
        return logResolver.resolve(key, filter);
    }
}
