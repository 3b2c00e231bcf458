/*
 * Renders log lines from a pattern parsed once, in the constructor, into a list of literal and
 * mark elements; getMessage walks that list, appending literals as they are and resolving each
 * mark either through patternMap or through built-in handling for the level, message, line
 * separator and LogManager parameters. For example "%d{HH:mm} [%7l] %s%n" parses to d with param
 * HH:mm, literal " [", l with fill 7, literal "] ", s and n, and an INFO call gives "12:34 [INFO
 * ] text" plus a line separator.
 */
package jp.co.quavebex.ffy.core.util.log.formatter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.FormatterSupport;
import jp.co.quavebex.ffy.core.util.log.LogFormatter;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.log.LogResolver;
import jp.co.quavebex.ffy.core.util.log.resolver.DefaultLogResolverImpl;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

public class DefaultLogFormatterImpl implements LogFormatter{

    /**
     * Mark letter to its renderer; a FormatterSupport gets the element's param, any other non-null
     * value is appended as text, and null routes the mark to getMessage's built-in handling.
     */
    private final Map<String, Object> patternMap = new HashMap<String, Object>();
    
    //  value... 固定値
    //  param... パラメータ式
    //  mark ... 書式文字(大文字小文字を区別)
    //  fill ... 表示幅
    
    private List<FormatInfo> formatInfoList = null;
    private String format = "";

    /**
     * One parsed element: a literal with value set, or a mark whose param is null when no braces
     * followed it and whose fill is 0 when no digits did.
     */
    class FormatInfo{
        boolean isMark = false;
        String mark = null;
        String param = null;
        int fill = 0;
        String value = null;
    }

    /**
     * Parsing ignores patternMap, so marks are looked up only when a message is built and
     * addPattern affects formats already parsed; a digit run beyond int range makes this
     * constructor throw NumberFormatException.
     */
    public DefaultLogFormatterImpl(String format){
        this.format = format;
        this.formatInfoList = parseFormat(this.format);
        
        // %d passes its braced text to SimpleDateFormat, so it needs a {pattern}.
        patternMap.put("d", new TimestampFormatter());
        patternMap.put("t", new ThreadFormatter());
        patternMap.put("F", new FileAppearanceFormatter());
        patternMap.put("C", new ClassAppearanceFormatter());
        patternMap.put("X", null);
        patternMap.put("x", null);
        patternMap.put("l", null);
        patternMap.put("s", null);
        patternMap.put("n", null);
    }

    /**
     * A non-null value overrides a built-in mark, e.g. addPattern("l", x) makes %l print x instead
     * of the level; a null value for a new letter leaves it unsupported.
     */
    public void addPattern(String pattern, Object obj){
        this.patternMap.put(pattern, obj);
    }
    
    public String getMessage(String level, Object message, Throwable t){
        StringBuffer sb = new StringBuffer();
        try{
            for(FormatInfo fi:formatInfoList){
                if(fi.isMark){
                    Object obj = patternMap.get(fi.mark);
                    if(obj != null){
                        sb.append(fillString(formatString(obj, fi.param), fi.fill));
                    }else if("s".equals(fi.mark)){
                        sb.append(StringUtil.nullToEmpty(message));
                        if(t != null){
                            sb.append(System.getProperty("line.separator"));
                            sb.append(getStackTraceString(t));
                        }
                    }else if("X".equals(fi.mark)){
                        LogResolver resolver = LogManager.getLogResolver();
                        if(resolver instanceof DefaultLogResolverImpl){
                            sb.append(fillString(formatString(((DefaultLogResolverImpl)resolver).getGrobalParameter(fi.param), fi.param), fi.fill));
                        }
                    }else if("x".equals(fi.mark)){
                        LogResolver resolver = LogManager.getLogResolver();
                        if(resolver instanceof DefaultLogResolverImpl){
                            sb.append(fillString(formatString(((DefaultLogResolverImpl)resolver).getThreadParameter(fi.param), fi.param), fi.fill));
                        }
                    }else if("l".equals(fi.mark)){
                        sb.append(fillString(formatString(level, fi.param), fi.fill));
                    }else if("n".equals(fi.mark)){
                        sb.append(System.getProperty("line.separator"));
                    }else{
                        System.err.println("unsupported mark : " + fi.mark);
                    }
                }else{
                    sb.append(fi.value);
                }
            }
        }catch(ArrayIndexOutOfBoundsException e){
            throw new BaseRuntimeException(e);
        }catch(NumberFormatException e){
            throw new BaseRuntimeException(e);
        }
        return sb.toString();
    }
    
    private String formatString(Object obj, String param){
        if(obj == null){
            return "";
        }else if(obj instanceof FormatterSupport){
            return ((FormatterSupport)obj).format(param);
        }else{
            return StringUtil.nullToEmpty(obj);
        }
    }
    
    /**
     * Pads on the right and never truncates: "INFO " with size 7 gives "INFO   ", while size 0 or
     * a longer string leaves it as is.
     */
    private String fillString(String s, int size){
        String ss = StringUtil.nullToEmpty(s);
        if(size == 0){
            return ss;
        }
        if(ss.length() < size){
            for(int i = ss.length(); i < size; i++){
                ss += " ";
            }
        }
        return ss;
    }
    
    /**
     * Full printStackTrace text, decoded with the platform default charset.
     */
    private String getStackTraceString(Throwable t){
        String stack = null;
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        try{
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            t.printStackTrace(ps);
            ps.flush();
            stack = baos.toString();
        }finally{
            IOUtil.closeQuietly(ps);
            IOUtil.closeQuietly(baos);
        }
        return stack;
    }
    
    /**
     * Single-pass state machine: after '%', digits collect into the fill and the next other
     * character becomes the one-letter mark; braces then gather its param, and the mark is emitted
     * when the next literal character, '%' or the end arrives. s and mark are never both
     * non-empty, since each is flushed before the other starts, so only one branch of each flush
     * applies.
     */
    private List<FormatInfo> parseFormat(String f){
        List<FormatInfo> list = new ArrayList<FormatInfo>();
        CharacterIterator ci = new StringCharacterIterator(f);
        boolean marked = false;
        boolean paramed = false;
        StringBuffer s = new StringBuffer();
        StringBuffer p = new StringBuffer();
        StringBuffer l = new StringBuffer();
        String mark = "";
        while(true){
            char c = ci.current();
            // At end of input a trailing '%' with no letter emits nothing, e.g. "abc%" yields only
            // the literal "abc".
            if(c == CharacterIterator.DONE){
                if(s.length() != 0){
                    FormatInfo fi = new FormatInfo();
                    fi.value = s.toString();
                    list.add(fi);
                    s = new StringBuffer();
                }else if(!ValidateUtil.isEmpty(mark)){
                    FormatInfo fi = new FormatInfo();
                    fi.isMark = true;
                    fi.mark = mark;
                    if(p.length() != 0){
                        fi.param = p.toString();
                    }
                    if(l.length() != 0){
                        fi.fill = Integer.parseInt(l.toString());
                        l = new StringBuffer();
                    }
                    list.add(fi);
                    p = new StringBuffer();
                    mark = "";
                }
                break;
            }
            if(!marked){
                if(c == '%'){
                    if(s.length() != 0){
                        FormatInfo fi = new FormatInfo();
                        fi.value = s.toString();
                        list.add(fi);
                        s = new StringBuffer();
                    }else if(!ValidateUtil.isEmpty(mark)){
                        FormatInfo fi = new FormatInfo();
                        fi.isMark = true;
                        fi.mark = mark;
                        if(p.length() != 0){
                            fi.param = p.toString();
                        }
                        if(l.length() != 0){
                            fi.fill = Integer.parseInt(l.toString());
                            l = new StringBuffer();
                        }
                        list.add(fi);
                        p = new StringBuffer();
                        mark = "";
                    }
                    marked = true;
                }else if(c == '{'){
                    paramed = true;
                }else if(c == '}'){
                    paramed = false;
                }else if(paramed){
                    p.append(c);
                }else{
                    if(!ValidateUtil.isEmpty(mark)){
                        FormatInfo fi = new FormatInfo();
                        fi.isMark = true;
                        fi.mark = mark;
                        if(p.length() != 0){
                            fi.param = p.toString();
                        }
                        if(l.length() != 0){
                            fi.fill = Integer.parseInt(l.toString());
                        }
                        list.add(fi);
                        p = new StringBuffer();
                        l = new StringBuffer();
                        mark = "";
                    }
                    s.append(c);
                }
            }else{
                // Only digits placed before the letter count; e.g. "%-5l" takes '-' as the mark
                // and leaves "5l" as literal text.
                if(c >= '0' && c <= '9'){
                    l.append(c);
                }else{
                    mark = Character.toString(c);
                    marked = false;
                }
            }
            ci.setIndex(ci.getIndex()+1);
        }
        return list;
    }
}
