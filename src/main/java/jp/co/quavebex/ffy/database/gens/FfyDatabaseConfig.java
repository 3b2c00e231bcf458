package jp.co.quavebex.ffy.database.gens;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * anonymous complex type の Java クラス。
 * 
 * <p>
 * 次のスキーマ・フラグメントは、このクラスに含まれる予期される内容を指定します。
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="database-manager" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "databaseManager"
})
@XmlRootElement(name = "ffy-database-config")
public class FfyDatabaseConfig {

    // required only shapes the schema. DatabaseConfigManager sets no schema on its unmarshaller,
    // so a file with no database-manager element still loads.
    @XmlElement(name = "database-manager", required = true)
    protected List<FfyDatabaseConfig.DatabaseManager> databaseManager;

    /**
     * Gets the value of the databaseManager property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the databaseManager property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDatabaseManager().add(newItem);
     * </pre>
     * 
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FfyDatabaseConfig.DatabaseManager }
     * 
     * 
     */
    public List<FfyDatabaseConfig.DatabaseManager> getDatabaseManager() {
        // Created on first access, so callers never get null, even when the file had no
        // database-manager element.
        if (databaseManager == null) {
            databaseManager = new ArrayList<>();
        }
        return this.databaseManager;
    }

    // This class has no fields, so nothing inside a database-manager element is kept after
    // unmarshalling.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DatabaseManager {

    }
}
