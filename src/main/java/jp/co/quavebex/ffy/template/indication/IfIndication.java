/*
 * Decides whether each #if, #elif or #else body is written once or skipped. execute links the
 * branches of a chain through the thread-local beforeResult. eval computes a condition by
 * rewriting the text and recursing: it replaces the leftmost top-level parenthesised group with
 * true or false, otherwise splits at the leftmost && or ||, otherwise compares the two sides of
 * one comparison operator with EvalUtil. Operands are boolean literals or values from
 * Template.processMethod.
 */
package jp.co.quavebex.ffy.template.indication;

import java.io.Writer;
import java.text.StringCharacterIterator;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.EvalUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.template.Template;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;

/**
 * if文を解析する。
 * <p/>
 * <p>
 * #if(syntax)<br/>
 * #elif(syntax)<br/>
 * #else<br/>
 * #fi<br/>
 * </p>
 * <p>
 * syntax:<br/>
 * ・valueA == valueB<br/>
 * ・valueA != valueB<br/>
 * ・valueA &gt; valueB<br/>
 * ・valueA &gt;= valueB<br/>
 * ・valueA &lt; valueB<br/>
 * ・valueA &lt;= valueB<br/>
 * ・(syntax)<br/>
 * ・syntax &amp;&amp; syntax<br/>
 * ・syntax || syntax<br/>
 * ・true or false<br/>
 * </p>
 * 
 *
 */
public class IfIndication extends AbstractTemplateIndication {

	private static final Log log = LogManager.getLog(IfIndication.class.getName());

	/**
	 * Per-thread outcome of the last if/elif. null means there is no open chain, so elif or else
	 * raises 0037E. true means an earlier branch matched, so later branches skip. Template keeps it
	 * across a branch body.
	 */
	public static ThreadLocal<Boolean> beforeResult = new ThreadLocal<Boolean>();

	public IfIndication() {
	}

	public String execute(String indication, String param, String body, TemplateParameter parameter, Writer writer) throws TemplateException {

		log.trace("if indication:" +param);

		if ((("if".equals(indication) == true) || ("elif".equals(indication) == true)) && ValidateUtil.isEmpty(param)) {
			throw new TemplateException(MessageUtil.getMessage("0013E"));
		}

		if ("if".equals(indication)) {
			// Each if starts a new chain, discarding whatever an earlier chain left on this
			// thread.
			IfIndication.beforeResult.set(null);
		}
		else if(("elif".equals(indication) == true ) || ("else".equals(indication) == true )) {
			if(IfIndication.beforeResult.get() == null) {
				throw new TemplateException(MessageUtil.getMessage("0037E"));
			}
			if((("elif".equals(indication) == true ) || ("else".equals(indication) == true )) && IfIndication.beforeResult.get() != null) {
				// An earlier branch of the chain already matched, so this elif or else is skipped
				// without changing beforeResult.
				if(IfIndication.beforeResult.get().booleanValue()  == true) {
					return Template.BODY_SKIP;
				}
			}
		}

		if (("if".equals(indication) == true) || ("elif".equals(indication) == true)) {

			boolean ret = this.eval(param, parameter);


			// Trace: #if(false) stores false and skips; #elif(true) stores true and writes once; a
			// following #else finds true and skips.
			IfIndication.beforeResult.set(ret);

			if(ret == true) {
				return Template.BODY_ONCE;
			}
		}
		else if ("else".equals(indication)) {
			// Clearing the state ends the chain, so a further elif or else on this thread raises
			// 0037E.
			IfIndication.beforeResult.set(null);
			return Template.BODY_ONCE;
		}

		// Reached by a false condition and by any other indication name, such as fi, which leaves
		// beforeResult as it is.
		return Template.BODY_SKIP;
	}

	private boolean eval(String syntax, TemplateParameter parameter) throws TemplateException {

		log.trace("()syntax:" +syntax);

		boolean ret = false;

		StringCharacterIterator ci = new StringCharacterIterator(syntax);

		int index = 0;
		// Counts open ${! method calls; while it is above zero, parentheses belong to the call's
		// arguments and neither start nor end a group.
		int methodCounter = 0;
		int markCounter = 0;

		// 括弧で囲まれた部分を先に評価し、結果で置き換える
		for(char c = ci.current(); c != StringCharacterIterator.DONE; c = ci.next()) {
			if(c == '$') {
				c = ci.next();
				if(c == '{') {
					c = ci.next();
					if(c == '!') {
						methodCounter++;
					}
					else {
						ci.previous();
					}
				}
				else {
					ci.previous();
				}
			}
		    // A ')' while a method is open closes its arguments, not the group.
		    if((markCounter > 0) && (methodCounter == 0)) {
		    	if(c == ')') {
			    	// When the group closes, its inside is evaluated and replaced by the result
			    	// padded with spaces. For example, (a == 1) && b becomes true && b when a == 1
			    	// holds, and the whole text is evaluated again, so groups are reduced from
			    	// left to right.
			    	if(--markCounter == 0) {
						int end = ci.getIndex();
						String nest = syntax.substring(index + 1, end);
						log.trace("()nest:" + nest);
						boolean r = this.eval(nest, parameter);

						String newSyntax =  syntax.substring(0, index) + " " + Boolean.toString(r) + " " + syntax.substring(end + 1);

						log.trace("()newSyntax:" +newSyntax);

						return this.eval(newSyntax, parameter);
			    	}
		    	}
		    }
		    else {
		    	if(c == ')') {
		    		methodCounter--;
		    	}
		    }
		    if((c == '(') && ( methodCounter == 0)) {

		    	// index stays at the group's first '(', so inner groups are evaluated with it.
		    	if(markCounter == 0) {
		    		index = ci.getIndex();
		    	}
		    	markCounter++;
		    }
		}

		ci = new StringCharacterIterator(syntax);

		boolean found = false;
		char c = ' ';
		index = 0;

		for(c = ci.current(); c != StringCharacterIterator.DONE; c = ci.next()) {

			// Operators have no precedence: the text splits at the leftmost && or ||, so a && b ||
			// c evaluates as a && (b || c).
			if((c == '|') || (c == '&')) {
				c = ci.next();

				if((c == '|') || (c == '&')) {
					index = ci.getIndex();
					found = true;

					// index is the second operator character, e.g. 2 in a||b, so s1 is a and s2 is
					// b.
					String s1 = syntax.substring(0, (index - 1));
					String s2 = syntax.substring(index + 1, syntax.length());

					if(c == '|') {
						log.trace("||s1:" + s1);
						log.trace("||s2:" + s2);
						log.trace(s1 + "||" + s2);
						return this.eval(s1, parameter) || this.eval(s2, parameter);
					}
					else if(c == '&') {
						log.trace("&&s1:" + s1);
						log.trace("&&s2:" + s2);
						log.trace(s1 + "&&" + s2);
						return this.eval(s1, parameter) && this.eval(s2, parameter);
					}
				}
			}
		}

		StringBuffer sb = new StringBuffer();
		found = false;

		ci = new StringCharacterIterator(syntax);

		// Collects the first run of comparison characters, e.g. >= in x >= 1; a ! directly after {
		// is the method-call marker, not an operator.
		for(c = ci.current(); c != StringCharacterIterator.DONE; c = ci.next()) {

			if(found == true) {
				// 比較演算子続き
				if((c == '!') || (c == '=') || (c == '<') || (c == '>') ) {
					sb.append(c);
				}
				else {
					break;
				}
			}
			else {
				if((found == false) && ((c == '!') || (c == '=') || (c == '<') || (c == '>')) ) {
					if((c == '!') && (ci.previous() == '{')) {
						c = ci.next();
					}
					else {
						if(c == '!') {
							ci.next();
						}

						sb.append(c);
						found = true;
					}
				}
			}
		}

		if(sb.length() > 0) {

		    String[] vars = syntax.split(sb.toString());

		    Object v1 = null;
		    Object v2 = null;

		    if ((("true".equalsIgnoreCase(vars[0].trim()) == true) || ("false".equalsIgnoreCase(vars[0].trim()) == true))) {
				v1 = Boolean.valueOf(vars[0].trim());
		    }
		    else {
				String[] method = this.splitMethod(vars[0].trim());
				v1 = Template.processMethod(method[0], method[1], parameter);
		    }

		    // More than one occurrence of the operator, as in a == b == c, gives three parts and
		    // raises BaseRuntimeException after the left side has already been resolved.
		    if(vars.length != 2) {
		    	throw new BaseRuntimeException();
		    }

		    if ((("true".equalsIgnoreCase(vars[1].trim()) == true) || ("false".equalsIgnoreCase(vars[1].trim()) == true))) {
		    	v2 = Boolean.valueOf(vars[1].trim());
		    }
		    else {
		    	String[] method = this.splitMethod(vars[1].trim());
		    	v2 = Template.processMethod(method[0], method[1], parameter);
		    }

		    // When the right side is a Boolean, the left side is converted with
		    // ConvertionUtil.toBoolean, so a value compared with true or false is compared as a
		    // boolean.
		    if(v2 instanceof Boolean) {
		    	v1 = ConvertionUtil.toBoolean(v1);
		    }

		    log.trace("eval:" + v1 + sb.toString() + v2);
		    ret = EvalUtil.eval(v1, v2, sb.toString());
		}
		else {
			// Without an operator the text is a lone literal or value, and a value becomes the
			// result through ConvertionUtil.toBoolean.
			if ((("true".equalsIgnoreCase(syntax.trim()) == true) || ("false".equalsIgnoreCase(syntax.trim()) == true) )) {
				log.trace("lastBooleanUnitSyntax:" + syntax);
				Boolean value = Boolean.valueOf(syntax.trim());
				ret = value.booleanValue();
		    }
		    else {
		    	log.trace("lastParamUnitSyntax:" + syntax);
		    	String[] method = this.splitMethod(syntax.trim());
		    	Object obj = Template.processMethod(method[0], method[1], parameter);
				ret = ConvertionUtil.toBoolean(obj);
		    }
		}


		return ret;
	}

	private String[] splitMethod(String str) {
		String[] methodInfo = new String[2];

		// ${!method(args)} の形式はメソッド名と引数に分ける
	    if(str.startsWith("${!") == false) {
	    	methodInfo[0] = str;
			methodInfo[1] = null;
	    }
	    else {
	    	int start = str.indexOf("(");
		    int end = str.lastIndexOf(")");
	    	methodInfo[0] = str.substring(0, start) + "()";
			methodInfo[1] = str.substring(start + 1, end);
	    }

	    return methodInfo;
	}

}
