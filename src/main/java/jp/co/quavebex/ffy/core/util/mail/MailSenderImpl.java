/*
 * Builds plain-text or multipart mail from a bean and sends it through a JavaMail transport that
 * is configured with setters before use. Each public send first calls connect, which fills the
 * shared properties, creates the session and opens the transport. Then createMimeMessage checks
 * the bean and builds a message on that session, send(MimeMessage) delivers it, and close runs in
 * a finally block. The session and transport live in instance fields between these calls, so the
 * protected methods rely on connect having run first.
 */
package jp.co.quavebex.ffy.core.util.mail;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.message.MessageCodeConstants;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

/**
 * <code>MailSender</code>の実装クラス。
 * DIコンテナ用のSetterメソッドを備えている。
 * @see jp.co.quavebex.ffy.core.util.mail.MailSender
 * 
 */
public class MailSenderImpl implements MailSender {

    /* 国際化文字セット */
    private static final String MAIL_ENCODE = "iso-2022-jp";

    /* MIME情報 */
    private static final String MIME_HEADER = "text/plain; charset=" + MAIL_ENCODE;

    /* メールサーバのプロトコル名 */
    private String protocol = "smtp";

    /* メールサーバのホスト名 */
    private String host = null;

    /* メールサーバのポート番号 */
    private String port = "25";

    /* 接続するユーザのユーザ名 */
    private String user = null;

    /* 接続するユーザのパスワード */
    private String password = null;

    /* SMTPセッションオブジェクト */
    private Session session = null;

    /* SMTPトランスポートオブジェクト */
    private Transport transport = null;

    /* SMTP接続情報 */
    private Properties properties = new Properties();

    /**
     * メールサーバのプロトコル名を設定する。
     * @param protocol メールサーバのプロトコル名
     */
    public void setProtocol(final String protocol) {
        this.protocol = protocol;
    }

    /**
     * メールサーバのホスト名を設定する。
     * @param host メールサーバのホスト名
     */
    public void setHost(final String host) {
        this.host = host;
    }

    /**
     * メールサーバのポート番号を設定する。
     * @param port メールサーバのポート番号
     */
    public void setPort(final String port) {
        // The port is kept as a string and is put as-is into the session properties when connect
        // runs.
        this.port = port;
    }

    /**
     * メールサーバに接続するユーザ名を設定する。
     * @param user メールサーバに接続するユーザ名
     */
    public void setUser(final String user) {
        // The user is used only when both user and password are non-empty; otherwise the transport
        // connects without credentials.
        this.user = user;
    }

    /**
     * メールサーバに接続するユーザのパスワードを設定する。
     * @param password メールサーバに接続するユーザのパスワード
     */
    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * SMTP接続情報を追加する。
     * @param key キー値
     * @param value 値
     */
    public void addProperties(final String key, final String value) {
        // Added entries share the map that connect hands to Session.getInstance, so connect
        // overwrites the host and port keys with the setter values on every connection.
        this.properties.put(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void send(final MailInfoBean mailInfoBean) throws MailException {
        connect();
        try {
            // The message is built only after connect, because createMimeMessage needs the session
            // that connect stores. A bean that fails the checks still leaves an opened connection,
            // which the finally block closes.
            send(createMimeMessage(mailInfoBean));
        } finally {
            close();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void send(final List<MailInfoBean> mailInfoBeanList) throws MailException {
        // One connection is opened for the whole list. An empty list still connects and closes, and
        // a bean that fails stops the list but still closes the connection.
        connect();
        try {
            for (MailInfoBean mailInfoBean : mailInfoBeanList) {
                send(createMimeMessage(mailInfoBean));
            }
        } finally {
            close();
        }
    }

    /**
     * MimeMessageを作成する。添付ファイルが存在しないときは、プレーンテキストで送信する。
     * @param mailInfoBean <code>MailInfoBean</code>オブジェクト
     * @return <code>MimeMessage</code>オブジェクト
     * @throws MailException メール送信例外
     */
    protected MimeMessage createMimeMessage(final MailInfoBean mailInfoBean) throws MailException {
        // All four checks raise the same message ID, so the caller cannot tell which rule failed.
        if (mailInfoBean == null) {
            throw new MailException(MessageUtil.getMessage(MessageCodeConstants.ID_0013E));
        }
        if (ValidateUtil.isEmpty(mailInfoBean.getFrom())) {
            throw new MailException(MessageUtil.getMessage(MessageCodeConstants.ID_0013E));
        }
        // The mail is rejected only when To, Cc and Bcc are all empty; one non-empty list of the
        // three is enough.
        if (ValidateUtil.isEmpty(mailInfoBean.getTo()) && ValidateUtil.isEmpty(mailInfoBean.getCc()) && ValidateUtil.isEmpty(mailInfoBean.getBcc())) {
            throw new MailException(MessageUtil.getMessage(MessageCodeConstants.ID_0013E));
        }
        if (ValidateUtil.isEmpty(mailInfoBean.getSubject())) {
            throw new MailException(MessageUtil.getMessage(MessageCodeConstants.ID_0013E));
        }
        try {
            MimeMessage mimeMessage = new MimeMessage(session);
            // The sender is one string that is parsed into a single-element address array.
            mimeMessage.addFrom(createAddress(mailInfoBean.getFrom()));
            if (ValidateUtil.isNotEmpty(mailInfoBean.getTo())) {
                mimeMessage.setRecipients(Message.RecipientType.TO, createAddress(mailInfoBean.getTo()));
            }
            if (ValidateUtil.isNotEmpty(mailInfoBean.getCc())) {
                mimeMessage.setRecipients(Message.RecipientType.CC, createAddress(mailInfoBean.getCc()));
            }
            if (ValidateUtil.isNotEmpty(mailInfoBean.getBcc())) {
                mimeMessage.setRecipients(Message.RecipientType.BCC, createAddress(mailInfoBean.getBcc()));
            }
            if (ValidateUtil.isNotEmpty(mailInfoBean.getReplyTo())) {
                // Reply-To is written as raw header text, without address parsing or encoding.
                mimeMessage.setHeader("Reply-To", mailInfoBean.getReplyTo());
            }
            if (ValidateUtil.isNotEmpty(mailInfoBean.getErrorTo())) {
                // The same error address is written into both Return-Path and Errors-To.
                mimeMessage.setHeader("Return-Path", mailInfoBean.getErrorTo());
                mimeMessage.setHeader("Errors-To", mailInfoBean.getErrorTo());
            }
            // The subject is encoded as a base64 encoded-word in iso-2022-jp; MimeUtility returns
            // text that is entirely ASCII unchanged.
            mimeMessage.setSubject(MimeUtility.encodeText(mailInfoBean.getSubject(), MAIL_ENCODE, "B"), MIME_HEADER);
            // A null sent date falls back to the current time when the message is built.
            mimeMessage.setSentDate((mailInfoBean.getSentDate() == null) ? new Date() : mailInfoBean.getSentDate());

            // With no attachments the message is single-part, and if the body is also null the
            // message gets no content at all.
            if (ValidateUtil.isEmpty(mailInfoBean.getAttachments())) {
                String tempStr = mailInfoBean.getBody();
                if (tempStr != null) {
                    // A line feed is appended so the body always ends with a newline.
                    tempStr = tempStr + "\n";
                    mimeMessage.setContent(MimeUtility.encodeText(tempStr, MAIL_ENCODE, "B"), MIME_HEADER);
                    // setText with the charset sets the part as text/plain in iso-2022-jp, and the
                    // header after it declares 7bit transfer encoding.
                    mimeMessage.setText(tempStr, MAIL_ENCODE);
                    mimeMessage.setHeader("Content-Transfer-Encoding", "7bit");
                }
            } else {
                MimeMultipart mimeMultipart = new MimeMultipart();
                MimeBodyPart mimeBodyPart = new MimeBodyPart();
                String tempStr = mailInfoBean.getBody();
                // With a null body the multipart holds only attachment parts.
                if (tempStr != null) {
                    tempStr = tempStr + "\n";
                    mimeBodyPart.setContent(MimeUtility.encodeText(tempStr, MAIL_ENCODE, "B"), MIME_HEADER);
                    mimeBodyPart.setText(tempStr, MAIL_ENCODE);
                    mimeBodyPart.setHeader("Content-Transfer-Encoding", "7bit");
                    mimeMultipart.addBodyPart(mimeBodyPart);
                }
                for (MailInfoBean.AttachmentInfo attachmentInfo : mailInfoBean.getAttachments()) {
                    mimeBodyPart = new MimeBodyPart();
                    // Each attachment is read from its file when the message is written, not at
                    // this point.
                    FileDataSource fileDataSource = new FileDataSource(attachmentInfo.getFile());
                    DataHandler dataHandler = new DataHandler(fileDataSource);
                    mimeBodyPart.setDataHandler(dataHandler);
                    mimeBodyPart.setFileName(MimeUtility.encodeText(attachmentInfo.getFileName(), MAIL_ENCODE, "B"));
                    mimeBodyPart.setHeader("Content-Transfer-Encoding", "base64");
                    // The Content-Type from the bean overrides the one derived from the file only
                    // when it is non-empty.
                    if (ValidateUtil.isNotEmpty(attachmentInfo.getContentType())) {
                        mimeBodyPart.setHeader("Content-Type", attachmentInfo.getContentType());
                    }
                    mimeMultipart.addBodyPart(mimeBodyPart);
                }
                mimeMessage.setContent(mimeMultipart);
            }
            return mimeMessage;
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset becomes the unchecked BaseRuntimeException instead of
            // MailException.
            throw new BaseRuntimeException(e);
        } catch (AddressException e) {
            throw new MailException(e);
        } catch (MessagingException e) {
            throw new MailException(e);
        }
    }

    /**
     * メールサーバとの接続を行う。
     * @throws MailException メール送信例外
     */
    protected void connect() throws MailException {
        // These keys are rewritten on every connect, so changed setters take effect on the next
        // connection.
        properties.put("mail.smtp.host", this.host);
        properties.put("mail.smtp.port", this.port);
        // Authentication is enabled only when both user and password are non-empty; with only one
        // of them set, connect proceeds without auth.
        if (ValidateUtil.isNotEmpty(this.user) && ValidateUtil.isNotEmpty(this.password)) {
            properties.put("mail.smtp.auth", "true");
        }
        // A new session is created on every connect from the current properties.
        session = Session.getInstance(properties);
        try {
            // An unknown protocol name surfaces here as NoSuchProviderException, wrapped in
            // MailException.
            transport = session.getTransport(protocol);
        } catch (NoSuchProviderException e) {
            throw new MailException(e);
        }

        try {
            if (ValidateUtil.isNotEmpty(user) && ValidateUtil.isNotEmpty(password)) {
                // Credentials are passed explicitly with the host; the port then comes from the
                // session properties.
                transport.connect(host, user, password);
            } else {
                // Without credentials the transport takes host and port from the session
                // properties.
                transport.connect();
            }
        } catch (MessagingException e) {
            throw new MailException(e);
        }
    }

    /**
     * メールサーバとのコネクションをクローズする。
     * @throws MailException メール送信例外
     */
    protected void close() throws MailException {
        // The null check lets close run even when connect failed before a transport was obtained.
        if (transport != null) {
            try {
                transport.close();
            } catch (MessagingException e) {
                throw new MailException(e);
            }
        }
    }

    /**
     * メールを送信する。
     * @param mimeMessage <code>MimeMessage</code>オブジェクト
     * @throws MailException メール送信例外
     */
    protected void send(final MimeMessage mimeMessage) throws MailException {
        try {
            // The recipients are taken from the message itself, so all To, Cc and Bcc addresses
            // set in createMimeMessage receive it.
            transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
        } catch (AddressException e) {
            throw new MailException(e);
        } catch (MessagingException e) {
            throw new MailException(e);
        }
    }

    /**
     * メールアドレス（複数）からInternetAddress配列を作成して返す。
     * @param addresses メールアドレス（複数）
     * @return InternetAddress配列
     * @throws AddressException アドレス形式例外
     */
    protected InternetAddress[] createAddress(final List<String> addresses) throws AddressException {
        // A null list is rejected at once. An empty list gives a zero-length array, and a list of
        // three strings gives three addresses in the same order.
        if (addresses == null) {
            throw new NullPointerException();
        }
        InternetAddress[] ia = new InternetAddress[addresses.size()];
        for (int i = 0; i < addresses.size(); i++) {
            // A malformed entry throws AddressException and stops the loop, so no partial array is
            // returned.
            ia[i] = new InternetAddress(addresses.get(i));
        }
        return ia;
    }

    /**
     * メールアドレスからInternetAddress配列を作成して返す。
     * @param address メールアドレス
     * @return InternetAddress配列
     * @throws AddressException アドレス形式例外
     */
    protected InternetAddress[] createAddress(final String address) throws AddressException {
        // The single address is returned in an array so that it fits the same JavaMail calls as
        // the list form.
        if (address == null) {
            throw new NullPointerException();
        }
        InternetAddress[] ia = new InternetAddress[1];
        ia[0] = new InternetAddress(address);
        return ia;
    }
}
