package jp.co.quavebex.ffy.database.dao.template;

import java.util.List;

import jp.co.quavebex.ffy.database.exception.DatabaseException;
import jp.co.quavebex.ffy.template.exception.TemplateException;

/**
 * テンプレートでSQL文字列を動的作成し、DAO処理を行います。
 * 
 * <h2>テンプレートで指定するキーについて</h2>
 * <p>
 * 本クラスを使用したときのデータの渡し方は、{@link #execute(String, String, Object)}
 * メソッドなどにある最後の引数である、values の値に依存します。
 * 処理としては、TemplateParameterにデータを挿入する際のキー名は以下のとおりです。
 * 
 * <ul>
 * <li>Map&lt;キー名,値のペア&gt;
 * <p>
 * {@link java.util.Map#entrySet()}のkeyを文字列にしたものを、キーとして使用します。
 * 例えば、<br>
 * Map&lt;'aaa', 'ddd'&gt; の場合、'aaa'がテンプレートのキーとなります。</li>
 * 
 * <li>Bean
 * <p>
 * getterのメソッド名から求めたプロパティ名が、キーとなります。
 * 例えば、<br>
 * String getAaa()が定義されている場合、「aaa」というキーが有効となります。</li>
 * </ul>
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
 * もし、上記以外のクラスを指定した場合は、設定エラーとしてDatabaseRuntimeExceptionが発生します。
 * また、テンプレートはパラメータを蓄積するため、使用のたびに生成するようにしてください。
 * 
 */
public interface TemplateDao {

    /**
     * バッチ処理を開始します。
     */
    void startBatch();

    /**
     * バッチ処理を実行します。
     * 
     * @return 実行結果
     * @throws DatabaseException バッチ実行時に発生した例外
     */
    int[] executeBatch() throws DatabaseException;

    /**
     * SQLを実行します。
     * 
     * @param templateId テンプレートを識別するID
     * @param fileNamePattern テンプレートファイル名
     * @param values テンプレートと共に使用するパラメータ（MapまたはBean形式に限る）
     * @return 実行結果
     * @throws DatabaseException SQL実行時またはテンプレートの処理において発生した例外
     * @throws TemplateException テンプレートの処理において発生した例外
     */
    boolean execute(String templateId, String fileNamePattern, Object values)
            throws DatabaseException, TemplateException;

    /**
     * insert文を実行します。
     * 
     * @param templateId テンプレートを識別するID
     * @param fileNamePattern テンプレートファイル名
     * @param values テンプレートと共に使用するパラメータ（MapまたはBean形式に限る）
     * @return 処理結果の件数
     * @throws DatabaseException SQL実行時またはテンプレートの処理において発生した例外
     * @throws TemplateException テンプレートの処理において発生した例外
     */
    int insert(String templateId, String fileNamePattern, Object values)
            throws DatabaseException, TemplateException;

    /**
     * update文を実行します。
     * 
     * @param templateId テンプレートを識別するID
     * @param fileNamePattern テンプレートファイル名
     * @param values テンプレートと共に使用するパラメータ（MapまたはBean形式に限る）
     * @return 処理結果の件数
     * @throws DatabaseException SQL実行時またはテンプレートの処理において発生した例外
     * @throws TemplateException テンプレートの処理において発生した例外
     */
    int update(String templateId, String fileNamePattern, Object values)
            throws DatabaseException, TemplateException;

    /**
     * delete文を実行します。
     * 
     * @param templateId テンプレートを識別するID
     * @param fileNamePattern テンプレートファイル名
     * @param values テンプレートと共に使用するパラメータ（MapまたはBean形式に限る）
     * @return 処理結果の件数
     * @throws DatabaseException SQL実行時またはテンプレートの処理において発生した例外
     * @throws TemplateException テンプレートの処理において発生した例外
     */
    int delete(String templateId, String fileNamePattern, Object values)
            throws DatabaseException, TemplateException;

    /**
     * select文を実行し、結果を1件取得します。
     * 
     * @param templateId テンプレートを識別するID
     * @param fileNamePattern テンプレートファイル名
     * @param values テンプレートと共に使用するパラメータ（MapまたはBean形式に限る）
     * @param cls 返却値のクラス
     * @param <A> 返却値のクラス
     * @return 検索結果
     * @throws DatabaseException SQL実行時またはテンプレートの処理において発生した例外
     * @throws TemplateException テンプレートの処理において発生した例外
     */
    <A> A select(String templateId, String fileNamePattern, Object values, Class<A> cls)
            throws DatabaseException, TemplateException;

    /**
     * select文を実行し、結果をリストで取得します。
     * 
     * @param templateId テンプレートを識別するID
     * @param fileNamePattern テンプレートファイル名
     * @param values テンプレートと共に使用するパラメータ（MapまたはBean形式に限る）
     * @param cls 返却値のクラス
     * @param <E> 返却値のクラス
     * @return 検索結果のリスト
     * @throws DatabaseException SQL実行時またはテンプレートの処理において発生した例外
     * @throws TemplateException テンプレートの処理において発生した例外
     */
    <E> List<E> selectList(String templateId, String fileNamePattern, Object values,
            Class<E> cls) throws DatabaseException, TemplateException;
}
