/*
 * Yields the caller frame's class and method, the text between "at " and "("; if either is missing
 * it prints a notice and returns empty.
 */
package jp.co.quavebex.ffy.core.util.log.formatter;

public class ClassAppearanceFormatter extends AbstractThrowableFormatter{

    public String format(String param){
        String s = getTargetLine();
        int start = s.indexOf("at ");
        int end = s.indexOf("(");
        if(start == -1 || end == -1){
        	System.out.println(s + "に対して、発生ソースを見つけられませんでした。");
            return "";
        }else{
            return s.substring(start + 3, end);
        }
    }

}
