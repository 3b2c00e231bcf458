/*
 * Collects the body of one uploaded file part into a temporary file while the parser feeds it line
 * by line. write creates the file lazily, enforces the optional size limit and holds the newest
 * line back in memory while flushing the previous one. close then writes the held-back line minus
 * its last two bytes, the CRLF that precedes the next boundary. The parser sets the name and file
 * name after close, and the getters report the result, the size-over flag and the first I/O error.
 */
package jp.co.quavebex.ffy.web.servlet.multipart;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

/**
 * サーブレット用のマルチパートのデータモデル
 *
 */
public class MultiPartData implements Serializable {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Open between the first write and close or a size-limit hit; because it is transient it is
     * null after deserialization, as is baos.
     */
    private transient OutputStream ostream = null;

    /**
     * Holds the most recent chunk, not yet in the file, so close can drop its trailing CRLF.
     */
    private transient ByteArrayOutputStream baos = null;

    private File file = null;

    /**
     * Counts every byte passed to write, including the held-back chunk; close subtracts the 2 CRLF
     * bytes.
     */
    private int fileSize = 0;

    private String fileName = null;

    private String name = null;

    /**
     * A value of -1 means no size limit.
     */
    private int maxSize = -1;

    private boolean sizeOver = false;

    /**
     * First I/O failure from write; once it is set, later writes are skipped.
     */
    private IOException exception = null;

    /**
     * コンストラクタ.
     *
     */
    MultiPartData() {
        this.maxSize = -1;
    }

    /**
     * コンストラクタ.
     *
     * @param maxSize - 制限サイズ
     */
    MultiPartData(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     *閉じます.
     *
     */
    public void close() {

        if (baos != null) {
            if (baos.size() != 0) {
                try {
                    byte[] tmp = baos.toByteArray();
                    // 除く末尾の改行(CRLF)2バイトはファイルサイズにも数えない
                    fileSize -= 2;
                    //末尾の改行(CRLF)2バイトを除くためにコピーする
                    //StringBufferを使用すると最後のバイナリデータが壊れる
                    if (tmp.length > 2) {
                        // Example: the chunks "abc\r\n" (5 bytes) then "xy\r\n" (4 bytes); the
                        // second write already flushed the first to the file, so here fileSize
                        // goes from 9 to 7 and only "xy" is written, giving a 7-byte file.
                        byte[] bytes = new byte[tmp.length - 2];
                        System.arraycopy(tmp, 0, bytes, 0, bytes.length);
                        ostream.write(bytes);
                    }
                } catch (IOException e) {
                }

                IOUtil.closeQuietly(baos); //メモリ開放
                baos = null;
            }
        }

        IOUtil.flushQuietly(ostream);
        IOUtil.closeQuietly(ostream);

        // An empty upload arrives as a single "\r\n" line: fileSize 2 drops to 0, nothing is
        // written, and the temporary file is removed.
        if (fileSize == 0) {
            file.delete();
        }
    }

    /**
     * 書き込みます.
     *
     * @param buf - buf
     * @param size - size
     */
    protected void write(byte[] buf, int size) {

        try {
            // 例外が起きたときはスルーする
            if (exception != null) {
                return;
            }

            if (file == null) {
                // 一時ファイルを作成
                file = File.createTempFile("upl", null, null);

                if (file != null) {
                    file.deleteOnExit(); //JVMが終了すると自動的にファイルは削除されます。
                    ostream = new BufferedOutputStream(new FileOutputStream(file));
                }
            }

            fileSize += size; // ファイルサイズを蓄える

            // Example with maxSize 100: lines of 60 and 42 bytes give fileSize 102, and 102 - 2 =
            // 100 is within the limit; one more byte would set sizeOver.
            if (maxSize != -1) {
                // 最大ファイルサイズより大きいかチェック
                // 超えている場合はsizeOverフラグを立て、ファイルを削除する
                // 末尾の改行(CRLF)2バイトはファイルに含まれないため、除いて比べる
                if (fileSize - 2 > maxSize) {
                    sizeOver = true;
                    IOUtil.closeQuietly(ostream);
                    file.delete();

                    return;
                }
            }

            // 前回分を書き出し、今回分は末尾の改行を除けるよう保持しておく
            if (baos != null) {
                if (baos.size() != 0) {
                    ostream.write(baos.toByteArray());
                    IOUtil.closeQuietly(baos);
                    baos = null;
                }
            }

            baos = new ByteArrayOutputStream();
            baos.write(buf, 0, size);
            baos.flush();
        } catch (IOException e) {
            exception = e;
        }
    }

    /**
     * ファイル名をセットします.
     * @param fn - string
     */
    void setFileName(String fn) {
        this.fileName = fn;
    }

    /**
     * ファイル名を取得します.
     *
     * @return fileName - string
     */
    public String getFileName() {

        String filename = fileName;
        //ファイル名にパスが含まれる場合、最後の\または/以降を取得する
        if (ValidateUtil.isNotEmpty(filename)) {
            // Takes the later of the last backslash or slash, so both path styles are handled; for
            // example "C:\dir\a.txt" gives "a.txt". A name with neither separator, or one failing
            // ValidateUtil.isNotEmpty, is returned unchanged.
            int sep = Math.max(filename.lastIndexOf("\\"), filename.lastIndexOf("/"));
            if (sep != -1) {
                filename = filename.substring(sep + 1);
            }
        }

        return filename;
    }

    /**
     * ファイルを取得します.
     *
     * @return file - ファイル
     */
    public File getFile() {
        return file;
    }

    /**
     * アップロードされたファイルのサイズを取得します.<br>
     * @return ファイルのサイズ
     */
    public int getFileSize() {
        return fileSize;
    }

    /**
     * @return sizeOver
     */
    public boolean isSizeOver() {
        return sizeOver;
    }

    /**
     * @return exception
     */
    public IOException getException() {
        return exception;
    }

    /**
     * パラメータ名を取得する.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * リクエストに存在する(name="A")のAの値をセットする.
     *
     * @param n - 値
     */
    void setName(String n) {
        this.name = n;
    }
}
