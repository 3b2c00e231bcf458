package jp.co.quavebex.ffy.web.processor;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Entry point for request handling. doProcess may throw any Throwable that its own handling does
 * not turn into a forward.
 */
public interface WebProcessor
{
    /**
     * 初期化プロパティを設定する。
     * 
     * @param properties プロパティ情報
     */
    public void setInitParameter(Properties properties);
    
    /**
     * 処理を実行します。
     * 
     * @param request リクエスト
     * @param response レスポンス
     * @throws Throwable スロー可能
     */
    public void doProcess(HttpServletRequest request, HttpServletResponse response)
            throws Throwable;
}
