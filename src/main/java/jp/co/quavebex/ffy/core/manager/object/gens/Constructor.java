package jp.co.quavebex.ffy.core.manager.object.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>javaクラスについて以下の内容を示します。
 * 
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="param" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"param"
})
@XmlRootElement(name = "constructor")
public class Constructor {

	protected List<Param> param;

	/**
	 * コンストラクタ引数
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Param }
	 * 
	 * 
	 */
	public List<Param> getParam() {
		if (param == null) {
			param = new ArrayList<Param>();
		}
		return this.param;
	}

}
