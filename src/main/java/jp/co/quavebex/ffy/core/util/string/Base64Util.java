/*
 * Converts between strings or bytes and Base64 text by streaming through the JavaMail MimeUtility
 * base64 encoder and decoder. Encoding reads the encoded bytes back as ISO-8859-1, which maps each
 * byte to one character. Decoding turns the decoded bytes into a string in the platform default
 * charset. Checked exceptions are wrapped in BaseApplicationException.
 */
package jp.co.quavebex.ffy.core.util.string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

import jp.co.quavebex.ffy.core.exception.BaseApplicationException;
import jp.co.quavebex.ffy.core.util.io.IOUtil;

/**
 * Base64変換ぅていりてぃくらす。
 * 
 */
public final class Base64Util {
    private Base64Util() {
        super();
    }

    /**
     * Base64エンコード。
     * 
     * @param str 元文字列
     * @return Base64エンコード文字列
     * @throws BaseApplicationException
     */
    public static String encode(String str) throws BaseApplicationException {
        // getBytes() uses the platform default charset, so the same text can give different Base64
        // output on JVMs with another default.
        return encode(str.getBytes());
    }

    /**
     * Base64エンコード。
     * 
     * @param data 元データ
     * @return Base64エンコード文字列
     * @throws BaseApplicationException
     */
    public static String encode(byte[] data) throws BaseApplicationException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        OutputStream out = null;
        
        try 
        {
            out = MimeUtility.encode(bao, "base64");
            out.write(data);
            // Closing writes any partial last group with its = padding before bao is read; for
            // example, 4 input bytes give 8 characters ending in ==.
            out.close();
            return bao.toString("iso-8859-1");
        } 
        catch (MessagingException e) { throw new BaseApplicationException(e); }
        // This Charset is not supported
        catch (UnsupportedEncodingException e) { throw new BaseApplicationException(e); }
        catch (IOException e) {throw new BaseApplicationException(e); }
        finally 
        {
            IOUtil.closeQuietly(out);
            IOUtil.closeQuietly(bao);
        }

    }

    /**
     * Base64デコード。
     * 
     * @param str 元文字列
     * @return デコードしたデータ
     * @throws BaseApplicationException
     */
    public static String decode(String str) throws BaseApplicationException {
        // The input is turned into bytes with the platform default charset before decoding.
        return decode(str.getBytes());
    }

    /**
     * Base64デコード。
     * 
     * @param data 元データ
     * @return デコードしたデータ
     * @throws BaseApplicationException
     */
    public static String decode(byte[] data) throws BaseApplicationException {

        InputStream in = null;
        try 
        {
            in = MimeUtility.decode(new ByteArrayInputStream(data), "base64");
        } 
        catch (MessagingException e) { throw new BaseApplicationException(e); }
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOUtil.copyTo(in, out, 1024, true);
        // Decoded bytes become text in the platform default charset, so binary data that is not
        // valid in that charset does not come back byte for byte.
        return new String(out.toByteArray());
    }

}
