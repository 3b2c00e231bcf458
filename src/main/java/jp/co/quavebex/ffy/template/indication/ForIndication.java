/*
 * Runs the #for(^name:expression) directive one element per call. The first call turns the
 * expression into an iterator kept in a field. Each call then stores the next element under the
 * name without its first character, plus a one-based counter under that name with Count appended,
 * and asks for the body to repeat. When the elements run out, both keys are removed and the body
 * is skipped; the iterator and counter are never reset.
 */
package jp.co.quavebex.ffy.template.indication;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.template.Template;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;
import jp.co.quavebex.ffy.web.tags.values.ValueLabelBean;

/*
 * for文を解析する。
 * <p/>
 *
 *　書式：#for(A:B)<br/>
 *　Aは要素変数。先頭1文字を除いた名前でパラメタに設定する。<br/>
 *　Bは式（Iterable、配列、Map）。<br/>
 * 
 * 例：#for(^nl:^footer.getList()) <br/>
 * {<br/>
 * TEST<br/>
 * }<br/>
 * #end<br/>
 *
 */
public class ForIndication extends AbstractTemplateIndication {

	private Iterator<?> iterator = null;
	private int count = 0;
	
	public ForIndication() {		
	}
	
	public String execute(String indication, String param, String body, TemplateParameter parameter, Writer writer) throws TemplateException {
		if(ValidateUtil.isEmpty(param)) {
			throw new TemplateException(MessageUtil.getMessage("0013E"));		
		}
		
		// The split is on every colon, so an expression containing one yields more than two parts
		// and fails with 0031E.
		String[] vars = param.split(":");
		
		if(vars.length != 2) {
			throw new TemplateException(MessageUtil.getMessage("0031E", param));
		}

		String variable = vars[0].trim();
		if(this.iterator == null) {
			Object o = Template.findValue(vars[1], parameter);
			// An empty value skips the body at once and leaves the iterator null.
			if(ValidateUtil.isEmpty(o)) {
				return Template.BODY_SKIP;
			}
		
			if(o instanceof Iterable<?>) {
				this.iterator = ((Iterable<?>)o).iterator();
			}
			else if(o.getClass().isArray()) {
				List<?> list = Arrays.asList((Object[])o);
				this.iterator = list.iterator();			
			}
			else if(o instanceof Map<?, ?>) {
				// A Map is iterated as ValueLabelBean pairs built by mapToBean, with null keys or
				// values turned into empty text.
				this.iterator = this.mapToBean((Map<?, ?>)o).iterator();
			}
			else {
				throw new TemplateException(MessageUtil.getMessage("0031E", o.toString()));		
			}
		}
	
		if(this.iterator.hasNext()) {			
			parameter.add(variable.substring(1), this.iterator.next());
			// Post-increment plus one starts the counter at 1: ^nl over [a, b] sets nl=a and
			// nlCount=1, then nl=b and nlCount=2, and the third call removes both.
			parameter.add(variable.substring(1) + "Count", this.count++ + 1);
			return Template.BODY_REPEAT;
		}

		parameter.remove(variable.substring(1));
		parameter.remove(variable.substring(1) + "Count");
		return Template.BODY_SKIP;
	}
	
	private List<ValueLabelBean> mapToBean(Map<?, ?> map) {
		List<ValueLabelBean> list = new ArrayList<ValueLabelBean>();
		
		for(Iterator<?> it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<?, ?> e = (Map.Entry<?, ?>)it.next();
			list.add(new ValueLabelBean(StringUtil.nullToEmpty(e.getKey()), StringUtil.nullToEmpty(e.getValue())));
		}
		return list;
	}
}
