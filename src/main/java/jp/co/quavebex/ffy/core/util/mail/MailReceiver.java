package jp.co.quavebex.ffy.core.util.mail;

import java.util.List;

/**
 * メールを受信するためのインターフェースです。
 */
public interface MailReceiver {
    
    /**
     * メールを受信します。
     * 
     * @param isDelete 受信が成功した場合に削除する場合「true」を設定します。
     * @return receiveListのインスタンスです。
     * @throws MailException 例外です。
     */
    public List<MailInfoBean> receive(boolean isDelete) throws MailException;
}
