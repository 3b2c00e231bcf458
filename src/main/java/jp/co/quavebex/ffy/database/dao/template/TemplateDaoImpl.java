/*
 * Turns a named SQL template and a Map or bean of values into SQL text with "?" placeholders plus
 * the matching bind values, then passes both to the configured SqlExecutor. createParameter
 * converts the values into a TemplateParameter, and getSqlInfo merges the template with it.
 * getSqlInfo packs the output and the bind list into an SqlInfo. Each of execute, insert, update,
 * delete, select and selectList is getSqlInfo followed by the executor call of the same name. The
 * executor must be set through setSqlExecutor before use, and checkProperties enforces that;
 * startBatch and executeBatch skip templates and forward straight to the executor.
 */
package jp.co.quavebex.ffy.database.dao.template;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.exception.PropertySetException;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.database.dao.SqlExecutor;
import jp.co.quavebex.ffy.database.exception.DatabaseException;
import jp.co.quavebex.ffy.database.exception.DatabaseRuntimeException;
import jp.co.quavebex.ffy.database.sql.template.SqlTemplateImpl;
import jp.co.quavebex.ffy.template.TemplateManager;
import jp.co.quavebex.ffy.template.TemplateParameter;
import jp.co.quavebex.ffy.template.exception.TemplateException;
import jp.co.quavebex.ffy.template.util.TemplateUtil;

/**
 * テンプレートでSQL文字列を動的作成し、DAO処理を行います。
 * 
 * <h2>テンプレートで指定するキーについて</h2>
 * <p>
 * 本クラスを使用したときのデータの渡し方は、{@link #execute(String, String, Object)}
 * メソッドなどにある最後の引数である、values の値に依存します。
 * 処理としては、{@link TemplateParameter}にデータを挿入する際のキー名は以下のとおりです。
 * 
 * <ul>
 * <li>Map&lt;キー名,値のペア&gt;
 * <p>
 * {@link Map#entrySet()}のkeyを文字列にしたものを、キーとして使用します。
 * 例えば、<br>
 * Map&lt;'aaa', 'ddd'&gt; の場合、'aaa'がテンプレートのキーとなります。</li>
 * 
 * <li>Bean
 * <p>
 * getterのメソッド名から求めたプロパティ名が、キーとなります。
 * 例えば、<br>
 * String getAaa()が定義されている場合、「aaa」というキーが有効となります。</li>
 * </ul>
 * <p>
 * また、キー「util」には{@link TemplateUtil}が設定されます。
 * 
 * <h2>テンプレート作成時の留意点について</h2>
 * <p>
 * テンプレートでDAO処理を行う場合、以下のいずれかのクラスを使用してください。
 * <ol>
 * <li>{@link SqlTemplateImpl}</li>
 * <li>{@link SqlTemplateImpl}を継承したクラス</li>
 * </ol>
 * プレースホルダなどの処理が必要であり、その結果をDAO処理に渡すためです。
 * <p>
 * もし、上記以外のクラスを指定した場合は、設定エラーとして{@link DatabaseRuntimeException}が発生します。
 * また、テンプレートはパラメータを蓄積するため、使用のたびに生成するようにしてください。
 * 
 */
public class TemplateDaoImpl implements TemplateDao {

    /**
     * Null until setSqlExecutor is called, and every public DAO method dereferences it.
     */
    private SqlExecutor sqlExecutor = null;

    /**
     * One instance per DAO, handed to every template under the key "util" by createParameter.
     */
    private TemplateUtil templateUtil = new TemplateUtil();

    public void setSqlExecutor(SqlExecutor sqlExecutor) {
        this.sqlExecutor = sqlExecutor;
    }

    /**
     * Throws PropertySetException naming the sqlExecutor property while it is still null;
     * otherwise the first DAO call would fail with a NullPointerException instead.
     */
    @AfterSetProperties
    public void checkProperties() {
        if (sqlExecutor == null) {
            throw new PropertySetException(getClass(), "sqlExecutor");
        }
    }

    /**
     * SQL及びパラメータを内包するクラスです。
     */
    public static class SqlInfo {

        private String sql = null;

        /**
         * May be null, because getSqlInfo copies whatever the template left under the bind key,
         * and SQL without placeholders leaves nothing there.
         */
        private List<Object> parameter = null;

        /**
         * コンストラクタ
         * 
         * @param sql SQL文字列
         * @param parameter パラメータ
         */
        public SqlInfo(String sql, List<Object> parameter) {
            this.sql = sql;
            this.parameter = parameter;
        }

        /**
         * SQLを取得します。
         * 
         * @return SQL
         */
        public String getSql() {
            return sql;
        }

        /**
         * パラメータを取得します。
         * 
         * @return パラメータ
         */
        public List<Object> getParameter() {
            return parameter;
        }
    }

    /**
     * テンプレートを処理し、SQL情報を取得するためのメソッドです。
     * 
     * @param templateId テンプレートの名前
     * @param fileName テンプレートファイル名
     * @param values テンプレートと共に使用するパラメータ
     * @return SQL及びパラメータ
     * @throws DatabaseException テンプレート処理時に発生した例外
     */
    protected SqlInfo getSqlInfo(String templateId, String fileName, Object values)
            throws DatabaseException {

        // The cast targets the database.sql.template base class, so this package's SqlTemplateImpl
        // subclass also passes. Any other template class becomes an unchecked configuration error
        // rather than a checked DatabaseException.
        SqlTemplateImpl template = null;
        try {
            template = (SqlTemplateImpl) TemplateManager.getTemplate(templateId, fileName);
        } catch (ClassCastException e) {
            throw new DatabaseRuntimeException("DAOのためのテンプレート実装クラスは"
                    + SqlTemplateImpl.class.getName() + "か、この継承クラスでなければなりません。");
        }
        // The merge output is buffered as bytes and decoded below with the template's own output
        // encoding, so the SQL string matches what the template wrote.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Must be built before merge because the template both reads the values from it and stores
        // the bind list back into it.
        TemplateParameter templateParameter = createParameter(values);
        try {
            // A TemplateException from merging is wrapped as a checked DatabaseException, so
            // callers see template errors through the DAO's exception type.
            template.merge(baos, templateParameter);
        } catch (TemplateException e) {
            throw new DatabaseException(e);
        }
        try {
            String sql = baos.toString(template.getOutEncode());
            // Read only after merge has finished, from the parameter that included templates share.
            // The list order is the order of the "?" in sql; it is null when sql has none.
            List<Object> parameter = (List<Object>) templateParameter.get(SqlTemplateImpl.BIND_PARAMETER_KEY);
            return new SqlInfo(sql, parameter);
        } catch (UnsupportedEncodingException e) {
            // An unknown output encoding is a setup problem, so it is rethrown unchecked.
            throw new DatabaseRuntimeException(e);
        }
    }

    /**
     * Starts from TemplateManager's default parameter and adds "util" before any caller values, so
     * a null values argument yields a parameter holding just that.
     */
    protected TemplateParameter createParameter(Object values) throws DatabaseException {
        TemplateParameter parameter = TemplateManager.getDefaultParameter();
        parameter.add("util", templateUtil);
        if (values == null) {
            return parameter;
        }
        // Each Map entry goes in under key.toString(); for example, an entry "id" -> 5 gives the
        // template key "id" with value 5.
        if (values instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) values;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                parameter.add(entry.getKey().toString(), entry.getValue());
            }
        }
        else {
            // Any other object is read as a bean: a getter such as getAaa() gives the key "aaa"
            // with that getter's return value. The first getter that throws aborts the whole
            // build, wrapped in DatabaseException.
            List<Method> methods = ReflectionUtil.findGetter(values.getClass());
            for (Method m : methods) {
                String propertyName = ReflectionUtil.makePropertyName(m.getName());
                try {
                    Object o = ReflectionUtil.invokeMethod(values, m, null);
                    parameter.add(propertyName, o);
                } catch (Throwable e) {
                    throw new DatabaseException(e);
                }
            }
        }
        return parameter;
    }

    @Override
    public boolean execute(String templateKey, String fileNamePattern, Object values)
            throws DatabaseException, TemplateException {
        // The bind list handed on may be null for SQL without placeholders; every CRUD method
        // below follows this same build-then-delegate order.
        SqlInfo sqlInfo = getSqlInfo(templateKey, fileNamePattern, values);
        return sqlExecutor.execute(sqlInfo.getSql(), sqlInfo.getParameter());
    }

    @Override
    public int insert(String templateKey, String fileNamePattern, Object values)
            throws DatabaseException, TemplateException {
        SqlInfo sqlInfo = getSqlInfo(templateKey, fileNamePattern, values);
        return sqlExecutor.insert(sqlInfo.getSql(), sqlInfo.getParameter());
    }

    @Override
    public int update(String templateId, String fileNamePattern, Object values)
            throws DatabaseException, TemplateException {
        SqlInfo sqlInfo = getSqlInfo(templateId, fileNamePattern, values);
        return sqlExecutor.update(sqlInfo.getSql(), sqlInfo.getParameter());
    }

    @Override
    public int delete(String templateId, String fileNamePattern, Object values)
            throws DatabaseException,
            TemplateException {
        SqlInfo sqlInfo = getSqlInfo(templateId, fileNamePattern, values);
        return sqlExecutor.delete(sqlInfo.getSql(), sqlInfo.getParameter());
    }

    /**
     * clazz is passed through untouched; how the result row becomes an A is decided by the
     * executor.
     */
    @Override
    public <A> A select(String templateKey, String fileNamePattern, Object values, Class<A> clazz)
            throws DatabaseException, TemplateException {
        SqlInfo sqlInfo = getSqlInfo(templateKey, fileNamePattern, values);
        return sqlExecutor.select(sqlInfo.getSql(), sqlInfo.getParameter(), clazz);
    }

    @Override
    public <E> List<E> selectList(String templateKey, String fileNamePattern, Object values,
            Class<E> clazz)
            throws DatabaseException, TemplateException {
        SqlInfo sqlInfo = getSqlInfo(templateKey, fileNamePattern, values);
        return sqlExecutor.selectList(sqlInfo.getSql(), sqlInfo.getParameter(), clazz);
    }

    @Override
    public int[] executeBatch() throws DatabaseException {
        return sqlExecutor.executeBatch();
    }

    /**
     * Only forwards; this DAO keeps no batch state of its own, so batching lives entirely in the
     * executor.
     */
    @Override
    public void startBatch() {
        sqlExecutor.startBatch();
    }
}
