/*
 * Extracts the source location between the first "(" and the last ")" of the target stack-trace
 * line, printing a notice and returning an empty string when the pair is absent.
 */
package jp.co.quavebex.ffy.core.util.log.formatter;

public class FileAppearanceFormatter extends AbstractThrowableFormatter{

    /**
     * "\tat a.B.c(B.java:10)" gives "B.java:10". Returns "" if "(" or ")" is missing.
     */
    public String format(String param){
        String s = getTargetLine();
        int start = s.indexOf("(");
        int end = s.lastIndexOf(")");
        if(start == -1 || end < start){
        	System.out.println(s + "に対して、発生ソースを見つけられませんでした。");
            return "";
        }else{
            return s.substring(start + 1, end);
        }
    }

}
