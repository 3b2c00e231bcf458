package jp.co.quavebex.ffy.core.util.mail;

import java.util.List;

/**
 * メール送信を行うためのインターフェースです。
 */
public interface MailSender {
    
    /**
     * メールを送信します。
     * 
     * @param bean メールの内容が格納されたMailInfoBeanです。
     * @throws MailException 例外です。
     */
    public void send(MailInfoBean bean) throws MailException;
    
    /**
     * メールを送信します。<br>
     * 一括でメール送信する場合に利用します。
     * 
     * @param beanList MailInfoBeanのListです。
     * @throws MailException 例外です。
     */
    public void send(List<MailInfoBean> beanList) throws MailException;
}
