/*
 * Parses a multipart/form-data request body that is read line by line from the servlet input
 * stream. parse first extracts the boundary from the Content-Type value and then walks the lines.
 * Each boundary line finishes the part in progress and reads the next part's Content-Disposition
 * header, which decides whether the following lines are file bytes streamed into a MultiPartData
 * or text appended to a form parameter value. Parsing stops at the closing boundary or at end of
 * stream. Results are read afterwards through getEachParts and getParams, and setMaxSize must be
 * called before parse for the limit to reach the created parts.
 */
package jp.co.quavebex.ffy.web.servlet.multipart;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletInputStream;

import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.io.IOUtil;

public class MultiPartParser {

    private static final String boundaryKey = "boundary=";
    private static final String filenameMark = "filename=";

    /**
     * Set by retrieveBoundary, and compared against each decoded line in retrieveParts, as is
     * endBoundary.
     */
    private String boundary = null;

    private String endBoundary = null;

    /**
    * アップロードファイルのデータを保持するリスト.
    */
    private List<MultiPartData> eachParts = new ArrayList<MultiPartData>();

    /**
     * リクエストからきたデータ群をセットする.<br>
     * key値をセットし、想定されている複数のデータのパラメータ値はリストに格納する.
     */
    private Map<String, List<String>> parameterListMap = new HashMap<String, List<String>>();

    /**
     * Passed to each new MultiPartData; -1 leaves file size unlimited.
     */
    private int maxSize = -1;

    /**
     * アップロードファイルのデータを返す.
     *
     * @return eachParts
     */
    public List<MultiPartData> getEachParts() {
        // Returns the internal list itself, with file parts in the order they appeared in the
        // body.
        return eachParts;
    }

    /**
     *マルチパートの分析をします。<br>
     *
     * @param ct コンテンツタイプ
     * @param contentLength リクエストヘッダ Content-Length の長さ
     * @param servletInputStream ServletInputStream
     * @param encode エンコード
     *
     * @throws IOException 入出力例外
     */
    public void parse(String ct, int contentLength,
        ServletInputStream servletInputStream, String encode) throws IOException {

        // Must run first, because retrieveParts matches lines against boundary and endBoundary.
        retrieveBoundary(ct);
        // ブラウザは文字コードを送らないため、無い場合はプラットフォーム既定の文字コードで読む
        retrieveParts(contentLength, servletInputStream, encode == null ? Charset.defaultCharset().name() : encode);

    }

    private void retrieveBoundary(String ct) {
        // The lowercase copy is used only to locate the key, so "Boundary=" is found as well.
        String contentType = ct.toLowerCase();

        // Example: "multipart/form-data; boundary=AbC12" gives boundary "--AbC12" and endBoundary
        // "--AbC12--"; everything after "boundary=" up to the end of the header is taken.
        int pos = (contentType.indexOf(boundaryKey)) + boundaryKey.length();
        // boundaryは大文字小文字を区別するため、元のContent-Typeから取り出す
        boundary = "--" + ct.substring(pos);
        endBoundary = "--" + ct.substring(pos) + "--";
    }

    private void retrieveParts(int contentLength
                                , ServletInputStream servletInputStream
                                , String encode) throws IOException {

        // readLine stops after a line feed or once 10240 bytes are read, so a longer line reaches
        // the loop as several chunks, each handled in turn.
        byte[] buf = new byte[10240];
        int ret = -1;
        boolean fileFlag = false;
        boolean paramFlag = false;
        String paramKey = null;
        // Unlike paramKey, this is not cleared between parts.
        String fileName = null;
        MultiPartData partData = null;
        DataInputStream dataInStream = null;
        StringBuffer param = null;

        try {
            // Wraps the request stream only so the finally block can close it; all reads go
            // directly through servletInputStream.
            dataInStream = new DataInputStream(servletInputStream);

            while ((ret = servletInputStream.readLine(buf, 0, buf.length)) > -1) {
                // Copies exactly the ret bytes read, so content holds only this line.
                byte[] content = new byte[ret];
                System.arraycopy(buf, 0, content, 0, ret);
                buf = new byte[10240];

                // Decoded with the platform default charset, only for boundary matching; the
                // stored data comes from the bytes in content.
                String line = this.toString(content, content.length);
                // The closing boundary must be tested first, because it also contains the plain
                // boundary, which would otherwise match.
                if (line.indexOf(endBoundary) >= 0) {
                    if (fileFlag && partData != null) {
                        // アップロードファイルのMultiPartDataをリストに追加
                        partData.close();
                        partData.setName(paramKey);
                        partData.setFileName(fileName);
                        eachParts.add(partData);
                    } else if (paramFlag) {
                        // リクエストパラメータをマップに追加
                        List<String> paramList = parameterListMap.get(paramKey);
                        // Repeated names, such as several checkboxes, append to one list in body
                        // order.
                        if (paramList == null) {
                            paramList = new ArrayList<String>();
                        }
                        // chopEndCrLf removes the CRLF that belongs to the boundary, so a value
                        // line "abc\r\n" is stored as "abc"; line breaks inside a multi-line value
                        // are kept.
                        paramList.add(chopEndCrLf(param.toString()));
                        parameterListMap.put(paramKey, paramList);
                    }
                    // Nothing after the closing boundary is read.
                    return;
                } else if (line.indexOf(boundary) >= 0) {
                    // The same finishing steps as at the closing boundary. At the first boundary
                    // both flags are still false, so no part is finished and any preamble lines
                    // before it were ignored.
                    if (fileFlag && partData != null) {
                        // アップロードファイルのMultiPartDataをリストに追加
                        partData.close();
                        partData.setName(paramKey);
                        partData.setFileName(fileName);
                        eachParts.add(partData);
                    } else if (paramFlag) {
                        // リクエストパラメータをマップに追加
                        List<String> paramList = parameterListMap.get(paramKey);
                        if (paramList == null) {
                            paramList = new ArrayList<String>();
                        }
                        paramList.add(chopEndCrLf(param.toString()));
                        parameterListMap.put(paramKey, paramList);
                    }

                    paramKey = null;
                    fileFlag = false;
                    paramFlag = false;
                    // The line after a boundary is taken as the Content-Disposition header and
                    // decoded with the request encoding, so non-ASCII field and file names are
                    // read in that encoding.
                    ret = servletInputStream.readLine(buf, 0, buf.length);
                    String contentDisposition = this.toString(buf, ret, encode);

                    //  ファイルパラメータ
                    if (contentDisposition.indexOf(filenameMark) != -1) {
                        // Any "filename=" in the header makes this a file part, including
                        // filename="" from a file input with nothing chosen.
                        fileFlag = true;
                        paramFlag = false;
                        partData = new MultiPartData(maxSize);

                        param = null;

                        // Everything after the first colon is rejoined, with the colons dropped,
                        // and split on semicolons; for example 'Content-Disposition: form-data;
                        // name="f"; filename="a.txt"' yields paramKey "f" and fileName "a.txt".
                        String[] tmpArray = contentDisposition.split(":");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < tmpArray.length; i++) {
                            if (i != 0) {
                                sb.append(tmpArray[i]);
                            }
                        }
                        tmpArray = sb.toString().split(";");
                        for (int i = 0; i < tmpArray.length; i++) {
                            // filename= is tested before name= because "filename=" also contains
                            // "name="; split("=")[1] keeps the text between the first and second
                            // equals sign.
                            if (tmpArray[i].trim().toLowerCase().indexOf(filenameMark.toLowerCase()) != -1) {
                                fileName = chopDoubleQuote(tmpArray[i].trim().split("=")[1]);
                            } else if (tmpArray[i].trim().toLowerCase().indexOf("name=") != -1) {
                                paramKey = chopDoubleQuote(tmpArray[i].trim().split("=")[1]);
                            }
                        }

                        // Content-Typeの処理を飛ばす
                        ret = servletInputStream.readLine(buf, 0, buf.length);
                        // These two reads consume the part's Content-Type header and the blank
                        // line that ends the headers, so the next loop pass sees the first data
                        // line.
                        this.toString(buf, ret);
                        ret = servletInputStream.readLine(buf, 0, buf.length);
                        this.toString(buf, ret);
                    // リクエストパラメータ
                    } else {
                        fileFlag = false;
                        paramFlag = true;
                        partData = null;

                        param = new StringBuffer();

                        String[] tmpArray = contentDisposition.split(":");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < tmpArray.length; i++) {
                            if (i != 0) {
                                sb.append(tmpArray[i]);
                            }
                        }
                        tmpArray = sb.toString().split(";");
                        for (int i = 0; i < tmpArray.length; i++) {
                            if (tmpArray[i].trim().toLowerCase().indexOf("name=") != -1) {
                                paramKey = chopDoubleQuote(tmpArray[i].trim().split("=")[1]);
                            }
                        }

                        // 一行スキップ
                        ret = servletInputStream.readLine(buf, 0, buf.length);
                        // Consumes the blank line that ends a text part's headers.
                        this.toString(buf, ret);
                    }
                } else {
                    if (paramFlag) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        try {
                            // Each line is decoded on its own with the request encoding and
                            // appended with its line break included.
                            baos.write(content, 0, content.length);
                            baos.flush();
                            // 行の改行は値の一部。区切りの前の改行だけを値の追加時に除く
                            param.append(baos.toString(encode));
                        } finally {
                            IOUtil.closeQuietly(baos);
                        }
                    } else if (fileFlag) {
                        // Raw bytes go to MultiPartData, which holds the newest line back so close
                        // can strip the CRLF before the boundary.
                        partData.write(content, content.length);
                    }
                }
            }
        } finally {
            // Closing the wrapper also closes the servlet input stream it wraps.
            IOUtil.closeQuietly(dataInStream);
        }
    }

    /**
     *CR,LFを削除します。
     *
     * @param s 対象の文字列
     * @return CR,LFを除去した文字列
     */
    public static String chopEndCrLf(String s) {
        // Strips just one line ending: "ab\r\n" and "ab\n" both give "ab", while "ab\n\n" gives
        // "ab\n".
        String str = s;
        if (str.endsWith("\r\n")) {
            str = str.substring(0, str.length() - 2);
        } else if (str.endsWith("\n")) {
            str = str.substring(0, str.length() - 1);
        } else if (str.endsWith("\r")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 入力された文字から、"ダブルクォートを除いて返す。
     *
     * @param s 対象の文字列
     * @return "ダブルクォートを除いた文字列
     */
    public static String chopDoubleQuote(String s) {
        // A header value taken from the end of its line still carries the CRLF, so that is removed
        // before one leading and one trailing quote are dropped; for example "\"a.txt\"\r\n" gives
        // "a.txt".
        String str = s;
        str = chopEndCrLf(str);
        if (str.startsWith("\"")) {
            str = str.substring(1);
        }
        if (str.endsWith("\"")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     *変換します。<br>
     *
     * @param buffer 変換されるバイトの配列
     * @param size サイズ
     * @return バイトから文字に変換した値
     */
    private String toString(byte[] buffer, int size) {
        byte[] content = new byte[size];
        System.arraycopy(buffer, 0, content, 0,
            size);
        // Uses the platform default charset.
        String line = new String(content);
        return line;
    }

    /**
     *変換します。<br>
     *
     * @param buffer 変換されるバイトの配列
     * @param size サイズ
     * @param encode エンコード
     * @return バイトから文字に変換した値
     */
    private String toString(byte[] buffer, int size, String encode) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(buffer, 0, size);
            baos.flush();
            // An unknown encoding name raises UnsupportedEncodingException, which is an
            // IOException, and the catch below then decodes the whole buffer with the platform
            // default charset instead.
            return baos.toString(encode);
        } catch (IOException e) {
            return new String(buffer);
        } finally {
            IOUtil.closeQuietly(baos);
        }
    }


    /**
     *パラメータキー群と値群を返します。
     *
     * @return キー群、値群
     */
    public Map<String, String[]> getParams() {

        //生成したパラメータマップを返す.
        Map<String, String[]> params = new HashMap<String, String[]>();

        // Each value list becomes an array through ConvertionUtil.toStringArray; the outer map is
        // a new HashMap, so later changes to parameterListMap add no keys to the returned view.
        Set<Map.Entry<String, List<String>>> entrys = parameterListMap.entrySet();
        for (Map.Entry<String, List<String>> entry: entrys) {
            String key = entry.getKey();
            List<String> list = entry.getValue();

            String[] arr = ConvertionUtil.toStringArray(list);
            params.put(key, arr);
        }

        return Collections.unmodifiableMap(params);

    }

    /**
     * アップロードされるファイルの最大容量を入力します。
     *
     * @param max 最大容量
     */
    public void setMaxSize(int max) {
        // Only parts created after this call receive the limit; -1 means unlimited.
        maxSize = max;
    }
}
