package jp.co.quavebex.ffy.core.util.mail;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 送受信するメールの内容を格納するクラスです。
 */
public class MailInfoBean implements Serializable {

    /** デフォルトのユニークID */
    private static final long serialVersionUID = 1L;

    /** 送信元 */
    private String from;

    /** 宛先(To) */
    private List<String> to = new ArrayList<String>();

    /** 宛先(Cc) */
    private List<String> cc = new ArrayList<String>();

    /** 宛先(Bcc) */
    private List<String> bcc = new ArrayList<String>();

    /** 返信先 */
    private String replyTo;

    /** エラー返送先 */
    private String errorTo;

    /** 件名 */
    private String subject;

    /** 本文 */
    private String body;

    /** 送信日時 */
    private Date sentDate;

    /** サイズ */
    private int size;

    /** 添付ファイル */
    private List<AttachmentInfo> attachments = new ArrayList<AttachmentInfo>();

    /**
     * 添付ファイルの情報です。
     */
    public static class AttachmentInfo implements Serializable {

        /** デフォルトのユニークID */
        private static final long serialVersionUID = 1L;

        /** ファイル名 */
        private final String fileName;

        /** ファイル */
        private final File file;

        /** コンテントタイプ */
        private final String contentType;

        /**
         * コンストラクタ
         * 
         * @param fileName ファイル名です。
         * @param file ファイルです。
         * @param contentType コンテントタイプです。
         */
        public AttachmentInfo(String fileName, File file, String contentType) {
            this.fileName = fileName;
            this.file = file;
            this.contentType = contentType;
        }

        /** @return ファイル名です。 */
        public String getFileName() {
            return fileName;
        }

        /** @return ファイルです。 */
        public File getFile() {
            return file;
        }

        /** @return コンテントタイプです。 */
        public String getContentType() {
            return contentType;
        }
    }

    /** @return 送信元です。 */
    public String getFrom() {
        return from;
    }

    /** @param from 送信元です。 */
    public void setFrom(String from) {
        this.from = from;
    }

    /** @return 宛先(To)です。 */
    public List<String> getTo() {
        return to;
    }

    /** @param address 追加する宛先(To)です。 */
    public void addTo(String address) {
        to.add(address);
    }

    /** @return 宛先(Cc)です。 */
    public List<String> getCc() {
        return cc;
    }

    /** @param address 追加する宛先(Cc)です。 */
    public void addCc(String address) {
        cc.add(address);
    }

    /** @return 宛先(Bcc)です。 */
    public List<String> getBcc() {
        return bcc;
    }

    /** @param address 追加する宛先(Bcc)です。 */
    public void addBcc(String address) {
        bcc.add(address);
    }

    /** @return 返信先です。 */
    public String getReplyTo() {
        return replyTo;
    }

    /** @param replyTo 返信先です。 */
    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    /** @return エラー返送先です。 */
    public String getErrorTo() {
        return errorTo;
    }

    /** @param errorTo エラー返送先です。 */
    public void setErrorTo(String errorTo) {
        this.errorTo = errorTo;
    }

    /** @return 件名です。 */
    public String getSubject() {
        return subject;
    }

    /** @param subject 件名です。 */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /** @return 本文です。 */
    public String getBody() {
        return body;
    }

    /** @param body 本文です。 */
    public void setBody(String body) {
        this.body = body;
    }

    /** @return 送信日時です。 */
    public Date getSentDate() {
        return sentDate;
    }

    /** @param sentDate 送信日時です。 */
    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    /** @return サイズです。 */
    public int getSize() {
        return size;
    }

    /** @param size サイズです。 */
    public void setSize(int size) {
        this.size = size;
    }

    /** @return 添付ファイルです。 */
    public List<AttachmentInfo> getAttachments() {
        return attachments;
    }

    /**
     * 添付ファイルを追加します。
     * 
     * @param fileName ファイル名です。
     * @param file ファイルです。
     * @param contentType コンテントタイプです。
     */
    public void addAttachment(String fileName, File file, String contentType) {
        attachments.add(new AttachmentInfo(fileName, file, contentType));
    }
}
