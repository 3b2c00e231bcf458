/*
 * Connects to a mail store with the configured protocol, host, port and account, reads every
 * message of one folder and turns each into a MailInfoBean. receive checks the settings and opens
 * the folder read-write only when messages are to be deleted. It hands the message array to
 * parseMessage, then flags and expunges when asked. parseMessage walks each message's MIME tree
 * depth-first into one bean: headers from the top-level message, plain and HTML text as body, and
 * other parts copied to temporary files as attachments. JavaMail failures are rethrown as
 * MailException.
 */
package jp.co.quavebex.ffy.core.util.mail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeUtility;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

/**
 * メールを受信し、MailInfoBeanに格納するクラスです。
 */
public class MailReceiverImpl implements MailReceiver {
    
    /** プロトコルの種類です。 */
    private String protocol = "pop3";
    
    /** ホスト名です。 */
    private String host = null;
    
    /** ポート名です。 */
    private String port = "110";
    
    /** ユーザー名です。 */
    private String user = null;
    
    /** パスワードです。 */
    private String password = null;
    
    /** 受信メールボックスです。　 */
    private String inbox = "INBOX";
    
    /**
     * Holds the Session from the latest receive call; it is reassigned on each call.
     */
    private Session session = null;
    /**
     * Filled by addProperties and handed to Session.getDefaultInstance, so its keys are JavaMail
     * session settings.
     */
    private Properties properties = new Properties();
    
    /**
     * コンストラクタ
     */
    public MailReceiverImpl() {
    }
    
    /**
     * ホスト名を設定します。
     * 
     * @param host ホスト名です。
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * ポート名を設定します。
     * 
     * @param port ポート名です。
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * ユーザー名を設定します。
     * 
     * @param user ユーザー名です。
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * パスワードを設定します。
     * 
     * @param password パスワードです。
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 受信メールボックスを設定します。
     * 
     * @param inbox 受信メールボックスです。
     */
    public void setInbox(String inbox) {
        this.inbox = inbox;
    }

    /**
     * 環境変数を設定します。
     * 
     * @param key キーです。
     * @param value 環境変数値です。
     */
    public void addProperties(String key, String value) {
        this.properties.put(key, value);
    }

    /* (非 Javadoc)
     *
     * @see jp.co.quavebex.ffy.core.util.mail.MailReceiver#receive(boolean)
     */
    @Override
    public List<MailInfoBean> receive(boolean isDelete) throws MailException {
        // ホストチェック
        if (this.host==null) {
            // All four checks throw with the same message id, so the exception text does not tell
            // which setting is missing; port fails only if setPort(null) was called, since it
            // starts as "110".
            throw new MailException(MessageUtil.getMessage("0013E"));
        }

        // ポートチェック
        if (this.port==null) {
            throw new MailException(MessageUtil.getMessage("0013E"));
        }

        // ユーザー名チェック
        if (this.user==null) {
            throw new MailException(MessageUtil.getMessage("0013E"));
        }
        
        // パスワードチェック
        if (this.password==null) {
            throw new MailException(MessageUtil.getMessage("0013E"));
        }
        
        // Messages are parsed before the folder closes, because their content is fetched through
        // the open folder. getDefaultInstance returns the JVM-wide default Session, which takes
        // properties only when it is first created. The folder and the store are closed even when a
        // step fails.
        Store store = null;
        Folder folder = null;
        try {
            // 最終返却用のリストです。
            List<MailInfoBean> mailInfoBeanList = null;

            // セッション情報をセットします。
            this.session = Session.getDefaultInstance(this.properties);
            
            // インスタンスを取得します。
            store = session.getStore(protocol);

            // ホストに接続します。
            store.connect(this.host, Integer.parseInt(this.port), this.user, this.password);

            // 受信側フォルダを取得します。
            folder = store.getFolder(this.inbox);

            // 受信メールを開きます。
            folder.open(isDelete ? Folder.READ_WRITE : Folder.READ_ONLY);
        
            // 受信メールからメッセージ群を取得します。
            Message[] message = folder.getMessages();
        
            // 解析処理を行い、メール情報群を取得します。
            mailInfoBeanList = this.parseMessage(message);
            // Messages are flagged only after parsing has returned, so a parse failure leaves them
            // undeleted; close(true) below then expunges the flagged ones.
            if (isDelete) folder.setFlags(message, new Flags(Flags.Flag.DELETED), true);
        
            // メールボックスを閉じます。
            folder.close(isDelete);
        
            // ホストと切断します。
            store.close();
            
            // The finally block still runs after this return; the folder is already closed, so
            // isOpen is false and only store.close repeats.
            return mailInfoBeanList;
        } catch (MessagingException me) {
            throw new MailException(me);
        } finally {
            // 途中で失敗した場合もメールボックスを閉じ、ホストと切断します。
            try {
                // close(false) never expunges, so on a failure path messages flagged earlier are
                // not removed.
                if (folder != null && folder.isOpen()) folder.close(false);
                if (store != null) store.close();
            } catch (MessagingException me) {
                // An exception thrown here replaces any exception already leaving the try block.
                throw new MailException(me);
            }
        }
    }
    
    /**
     * メールの内容を解析します。
     * 
     * @param message メールの内容が設定されたメッセージ群情報が設定されたMessageです。
     * @return メール情報群のList<MailInfoBean>です。
     * @throws MailException 例外です。
     */
    protected List<MailInfoBean> parseMessage(Message[] message) throws MailException {
        List<MailInfoBean> mailInfoBeanList = new ArrayList<MailInfoBean>();
        
        // A null array yields an empty list; otherwise one bean is added per message in folder
        // order.
        if (message != null) {
            for (int i = 0; i < message.length; i++) {
                MailInfoBean mailInfoBean = new MailInfoBean();
                this.parseMessage(message[i], mailInfoBean);
                mailInfoBeanList.add(mailInfoBean);
            }
        }
        return mailInfoBeanList;
    }
    
    /**
     * メールの内容を解析します。
     * 
     * @param part メールの内容が設定されたPartです。
     * @param mailInfoBean 解析内容を格納するMailInfoBeanです。
     * @throws MailException 例外です。
     */
    protected void parseMessage(Part part, MailInfoBean mailInfoBean) throws MailException {
        try {
            // Header fields are read only for Message parts; the top-level call always passes one,
            // while body parts of a multipart are not Messages.
            if (part instanceof Message) {
                this.parseBody((Message) part, mailInfoBean);
            }
            
            if (part.isMimeType("text/plain")) {
                // テキストの場合
                if (ValidateUtil.isEmpty(part.getFileName()) && ValidateUtil.isEmpty(part.getDisposition())) {
                    // A text/plain part with neither a file name nor a disposition is the body;
                    // with several such parts setBody is called once for each, in tree order.
                    mailInfoBean.setBody(StringUtil.nullToEmpty(part.getContent()));
                } else {
                    // 添付ファイルの場合
                    try {
                        // Named text attachments are copied to a temp file with prefix "mlt" and
                        // the default ".tmp" suffix in the system temp directory; the file is not
                        // deleted here, so the bean's consumer owns it.
                        File file = File.createTempFile("mlt", null);
                        OutputStream fos = new FileOutputStream(file);
                        DataHandler dh = part.getDataHandler();
                        DataSource ds = dh.getDataSource();
                        InputStream is = ds.getInputStream();
                        try {
                            IOUtil.copyTo(is, fos, 1024*10, true);
                        } catch (BaseApplicationException e) {
                            throw new MailException(e);
                        }
                        // MimeUtility.decodeText turns MIME encoded-word names into plain text; a
                        // part without a name is stored with a null name.
                        mailInfoBean.addAttachment(dh.getName() == null ? null : MimeUtility.decodeText(dh.getName()), file, dh.getContentType());
                    } catch (IOException ie) {
                        throw new MailException(ie);
                    }
                }
            } else if (part.isMimeType("multipart/*")) {
                // マルチパートの場合
                Multipart mp = (Multipart)part.getContent();
                int count = mp.getCount();
                for (int i = 0; i < count; i ++) {
                    // Each sub-part is parsed into the same bean, so a nested multipart adds its
                    // body and attachments to the outer message's result.
                    parseMessage(mp.getBodyPart(i), mailInfoBean);
                }
            } else if (part.isMimeType("message/rfc822")) {
                // メッセージ（添付）の場合
                parseMessage((Part)part.getContent(), mailInfoBean);
            } else if (part.isMimeType("text/html")) {
                // HTMLの場合
                mailInfoBean.setBody(this.parseHtmlBody(part));
            } else {
                // バイナリの場合は添付処理を行う。
                // その他もろもろ
                DataHandler dh = this.parseAttachFile(part);
                // 添付ファイル以外は対象外
                if (dh != null) {
                    // Reached for any other type whose disposition is absent or attachment; an
                    // inline binary part gets a null handler and is dropped.
                    DataSource ds = dh.getDataSource();
                    InputStream is = ds.getInputStream();
                    File file = File.createTempFile("mlt", null);
                    OutputStream fos = new FileOutputStream(file);
                    try {
                        IOUtil.copyTo(is, fos, 1024*10, true);
                    } catch (BaseApplicationException e) {
                        throw new MailException(e);
                    }
                    mailInfoBean.addAttachment(dh.getName() == null ? null : MimeUtility.decodeText(dh.getName()), file, dh.getContentType());
                }
            }
        } catch (MessagingException me) {
            throw new MailException(me);
        } catch (IOException ie) {
            throw new MailException(ie);
        }
    }
    
    /**
     * 添付ファイル対象のデータハンドラを返却します。
     * 
     * @param part メールの内容が設定されたPartです。
     * @return 添付ファイルのデータハンドラです。添付ファイルでない場合はnullです。
     * @throws MessagingException メッセージ受信時の例外です。
     */
    private DataHandler parseAttachFile(Part part) throws MessagingException {
        String disp = part.getDisposition();
        // A missing disposition counts as an attachment; only a present value other than
        // attachment, such as inline, returns null.
        if (disp!=null && !disp.equalsIgnoreCase(Part.ATTACHMENT)) {
            return null;
        }
        return part.getDataHandler();
    }

    /**
     * HTMLの内容をテキスト文字列として取得します。
     * 
     * @param part メールの内容が設定されたPartです。
     * @return HTMLの本文文字列です。
     * @throws IOException 入力出力例外です。
     * @throws MessagingException メッセージ受信時の例外です。
     */
    private String parseHtmlBody(Part part) throws IOException, MessagingException {
        String body = "";
        
        String disp = part.getDisposition();
        // Runs for a null or attachment disposition and returns "" otherwise. The markup is kept,
        // and the bytes are decoded with the part's charset, or the platform default without one.
        if (disp == null || disp.equalsIgnoreCase(Part.ATTACHMENT)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // getInputStream yields the content with any transfer encoding such as base64 already
            // decoded, so the loop reads the plain HTML bytes.
            InputStream is = part.getInputStream();
            int c;
            while ((c = is.read()) != -1) baos.write(c);
            // A malformed Content-Type header throws a ParseException, which is a
            // MessagingException and reaches the caller as MailException.
            String charset = new ContentType(part.getContentType()).getParameter("charset");
            body = charset == null ? new String(baos.toByteArray()) : new String(baos.toByteArray(), MimeUtility.javaCharset(charset));
            baos.close();
        }

        return body;
    }
    
    /**
     * メッセージのボディ部分を解析します。
     * 
     * @param m メールの内容が設定されたmessageです。
     * @param mailInfoBean 解析結果を格納するMailInfoBeanです。
     * @throws MessagingException メッセージ受信時の例外です。
     */
    private void parseBody(Message m, MailInfoBean mailInfoBean) throws MessagingException {
        // An UnsupportedEncodingException from any decodeText call skips every field after it, so
        // a bad From leaves To, Cc, subject, date and size unset.
        try {
            // From
            Address address[] = m.getFrom();
            if (address != null && address.length > 0) {
                // Only the first From address is kept, decoded from MIME encoded-words.
                mailInfoBean.setFrom(MimeUtility.decodeText(address[0].toString()));
            }
            address = null;

            // To
            address = m.getRecipients(Message.RecipientType.TO);
            if (address != null) {
                for (int i = 0; i < address.length; i++) {
                    // Every To and Cc address is added in header order.
                    mailInfoBean.addTo(MimeUtility.decodeText(address[i].toString()));
                }
            }
            address = null;
            
            // CC
            address = m.getRecipients(Message.RecipientType.CC);
            if (address != null) {
                for (int i = 0; i < address.length; i++) {
                    mailInfoBean.addCc(MimeUtility.decodeText(address[i].toString()));
                }
            }
            
            mailInfoBean.setSubject(m.getSubject());
            mailInfoBean.setSentDate(m.getSentDate());
            // getSize returns -1 when the size cannot be determined.
            mailInfoBean.setSize(m.getSize());
        } catch (UnsupportedEncodingException uee) {
            // デコードできない場合は無視する
        }
    }
}
