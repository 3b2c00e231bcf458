/*
 * Renders a template file to a writer, copying literal text and expanding ${name} and ${#name}
 * values, ${!obj.method(args)} calls, #*...*# comments, $$ and $# escapes and keyword blocks such
 * as #if[...]{...}#end run by registered indication classes. merge reads the file's lines through
 * getHolder, optionally cached by file name, and feeds each line plus separator to process. The
 * scanner's flags and buffers are instance fields, so comments, values and blocks may span lines;
 * a block is gathered up to its matching #end, split by processIndication, and its body fed to
 * process again. setTemplateConfig must come before merge, which reads config.
 */
package jp.co.quavebex.ffy.template;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.exception.BaseIllegalArgumentException;
import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.io.StringDataHolder;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.template.exception.TemplateException;
import jp.co.quavebex.ffy.template.indication.ForIndication;
import jp.co.quavebex.ffy.template.indication.IfIndication;
import jp.co.quavebex.ffy.template.indication.IncludeIndication;
import jp.co.quavebex.ffy.template.indication.SetIndication;
import jp.co.quavebex.ffy.template.indication.TemplateIndicaton;

/**
 * テンプレート解析抽象クラス
 * 
 */
public abstract class Template {

    /**
     * ログ
     */
    private static final Log log = LogManager.getLog(Template.class.getName());

    /** 1回のみ出力 */
    public final static String BODY_ONCE = "BODY_ONCE";

    /** 繰り返し出力 */
    public final static String BODY_REPEAT = "BODY_REPEAT";

    /** 出力しない */
    public final static String BODY_SKIP = "BODY_SKIP";

    /**
     * 設定
     */
    protected TemplateManager.TemplateConfig config = null;

    /**
     * テンプレートファイル名
     */
    protected String fileName = null;

    /**
     * テンプレートファイルエンコード
     */
    protected String inEncode = "UTF-8";

    /**
     * 出力エンコード
     */
    protected String outEncode = "UTF-8";

    /**
     * 改行文字
     */
    protected String lineSeparator = System.getProperty("line.separator");

    /**
     * #*...*#フラグ
     */
    private boolean inComment = false;

    /**
     * インデケーション中フラグ
     */
    private boolean inIndication = false;

    /**
     * メソッド・パラメータフラグ
     */
    private boolean inMethodParam = false;

    /**
     * インデケーションのネスト数
     */
    private int indicationCount = 0;

    /**
     * インデケーションバッファ
     */
    private StringBuffer indicationBuffer = null;

    /**
     * 変数バッファ
     */
    private StringBuffer variableBuffer = new StringBuffer();

    /**
     * メソッドバッファ
     */
    private StringBuffer methodBuffer = new StringBuffer();

    /**
     * パラメータバッファ
     */
    private StringBuffer paramBuffer = new StringBuffer();

    /** タイプ：データ */
    protected final static int TYPE_DATA = 0;

    /** タイプ：スクリプト */
    protected final static int TYPE_INDICATION = 1;

    /**
     * データホルダー
     */
    private final static Map<String, StringDataHolder> dataHolder = Collections
            .synchronizedMap(new HashMap<String, StringDataHolder>());

    /**
     * 定義情報
     */
    private final static Map<String, Class<? extends TemplateIndicaton>> indicationMap = new HashMap<String, Class<? extends TemplateIndicaton>>();

    static {
        // Keys are matched against the exact text between '#' and the first '[' or '{', so elif
        // and else open blocks of their own; all three keys map to IfIndication.
        Template.addIndication("if", IfIndication.class);
        Template.addIndication("elif", IfIndication.class);
        Template.addIndication("else", IfIndication.class);
        Template.addIndication("for", ForIndication.class);
        Template.addIndication("set", SetIndication.class);
        Template.addIndication("include", IncludeIndication.class);
    }

    /**
     * インデケーションを追加します。
     * 
     * @param keyWord
     *            キーワード
     * @param cls
     *            インデケーションクラス
     */
    public static void addIndication(String keyWord,
            Class<? extends TemplateIndicaton> cls) {
        // The map is static, so a keyword registered here applies to every Template instance;
        // registering the same keyword again replaces its class.
        indicationMap.put(keyWord, cls);
    }

    /**
     * @param templateConfig
     *            設定済みコンフィグ
     */
    public void setTemplateConfig(TemplateManager.TemplateConfig templateConfig) {
        // outEncode is replaced only by a non-empty configured value, otherwise it stays UTF-8;
        // merge and the error paths dereference config, so this call has to come first.
        this.config = templateConfig;
        // 出力エンコードが指定の場合
        if (ValidateUtil.isNotEmpty(config.getOutEncode())) {
            this.outEncode = config.getOutEncode();
        }
    }

    /**
     * @param fileName
     *            ファイル名
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return インファイルエンコード
     */
    public String getInEncode() {
        return this.inEncode;
    }

    /**
     * @return アウトファイルエンコード
     */
    public String getOutEncode() {
        return this.outEncode;
    }

    /**
     * テンプレート解析します。
     * 
     * @param os
     *            出力ストリーム
     * @param parameter
     *            パラメータ
     * @throws TemplateException
     *             テンプレート例外
     */
    public final void merge(final OutputStream os, TemplateParameter parameter)
            throws TemplateException {
        OutputStreamWriter writer = null;
        try {
            // A null outEncode uses the platform default charset; an unknown name throws
            // UnsupportedEncodingException, which is rethrown as TemplateException before anything
            // is written.
            writer = (this.outEncode == null) ? new OutputStreamWriter(os)
                    : new OutputStreamWriter(os, this.outEncode);
            merge(writer, parameter);
        } catch (UnsupportedEncodingException e) {
            throw new TemplateException(e);
        } finally {
            IOUtil.closeQuietly(writer);
        }
    }

    /**
     * テンプレート解析します。
     * 
     * @param writer
     * @param parameter
     * @throws TemplateException
     */
    public final void merge(final Writer writer, TemplateParameter parameter)
            throws TemplateException {
        // 入力エンコードが指定の場合
        if (ValidateUtil.isNotEmpty(config.getInEncode())) {
            // Configured values overwrite the fields and stay on the instance for later merges; an
            // empty value keeps the previous setting, which at first is UTF-8 and the system line
            // separator.
            this.inEncode = config.getInEncode();
        }
        // 改行文字が指定の場合
        if (ValidateUtil.isNotEmpty(config.getLineSeparator())) {
            lineSeparator = config.getLineSeparator();
        }

        // 取り扱い変換
        lineSeparator = StringUtil.replace(lineSeparator, "\\r\\n", "\r\n");
        // Turns escape text from the config into control characters: the four characters
        // backslash, r, backslash, n become CR LF, and a lone backslash-n becomes LF; a separator
        // without backslashes passes through unchanged.
        lineSeparator = StringUtil.replace(lineSeparator, "\\r", "\r");
        lineSeparator = StringUtil.replace(lineSeparator, "\\n", "\n");

        StringDataHolder holder = null;
        try {
            // With caching on, the file is read only on the first merge for this file name and
            // later merges reuse the stored lines; with it off, the file is read on every merge.
            holder = getHolder(this.fileName,
                    this.inEncode,
                    config.isCache());
            try {
                String line;
                // readLine drops line terminators, so each line gets lineSeparator back and the
                // output uses the configured separator whatever the file used; parser state
                // carries from one line into the next.
                while ((line = holder.readLine()) != null) {
                    process(line + lineSeparator, writer, parameter);
                }
            } catch (IOException e) {
                throw new TemplateException(e);
            }
        } finally {
            IOUtil.closeQuietly(holder);
        }
    }

    /**
     * 指定のファイルからホルダーを取得します。 (キャッシュ設定が有効の場合は初回実行時にキャッシュする)
     * 
     * @param fileName
     *            ファイル名
     * @param encode
     *            エンコード
     * @param cache
     *            キャッシュ
     * @return ホルダー
     * @throws TemplateException
     *             テンプレート例外
     */
    private static StringDataHolder getHolder(String fileName, String encode,
            boolean cache) throws TemplateException {
        StringDataHolder holder = null;
        // The cache key is the file name alone; the encoding takes no part in the lookup.
        if (cache) {
            holder = dataHolder.get(fileName);
            if (holder != null) {
                return holder;
            }
        }
        // The whole file is read into the holder before merge writes anything, so a missing file
        // or a bad encoding fails before any output.
        holder = new StringDataHolder();
        BufferedReader reader = null;
        try {
            // A null encode reads with the platform default charset; FileNotFoundException and
            // UnsupportedEncodingException raised here are rethrown as TemplateException.
            reader = new BufferedReader(encode == null ? new InputStreamReader(
                    new FileInputStream(fileName)) : new InputStreamReader(
                    new FileInputStream(fileName), encode));
            try {
                String line;
                // An empty file gives a holder with no lines, and merge then writes nothing.
                while ((line = reader.readLine()) != null) {
                    holder.appendLine(line);
                }
            } catch (IOException e) {
                throw new TemplateException(e);
            }
        } catch (FileNotFoundException e) {
            throw new TemplateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new TemplateException(e);
        } finally {
            IOUtil.closeQuietly(reader);
        }

        // Only a fully read holder is stored: any read failure throws before this point, so the
        // next call tries the file again.
        if (cache) {
            dataHolder.put(fileName, holder);
        }
        return holder;
    }

    /**
     * 文字列を解析します。
     * 
     * @param line
     *            文字列
     * @param writer
     *            ライター
     * @param parameter
     *            パラメータ
     * @throws IOException
     *             IO例外
     * @throws TemplateException
     *             テンプレート例外
     */
    private void process(String line, Writer writer,
            TemplateParameter parameter) throws IOException, TemplateException {

        // line comes either from merge with the separator appended, or from processIndication as a
        // whole block body that may hold several lines.
        CharacterIterator ci = new StringCharacterIterator(line);

        // ##で始まる行と空行は出力しない
        if ((ci.first() == '#' && ci.next() == '#')
                || ci.first() == CharacterIterator.DONE) {
            // Drops a line starting with ##, separator included. Lines from merge always carry the
            // separator, so the empty check only matters for an empty body from processIndication;
            // a body starting with ## is dropped as a whole, even when it spans several lines.
            return;
        }

        // Branches are tried in order: open comment, '#' outside a block, inside a block, pending
        // method, pending variable, '$', then literal. Since block text is only collected here,
        // markers in a body are expanded when processIndication sends the body back.
        for (char c = ci.first(); c != CharacterIterator.DONE; c = ci.next()) {
            // #*...*#中
            if (this.inComment) {
                // Only an adjacent *# closes the comment; the character after a '*' is consumed,
                // so in **# the second star is swallowed and the '#' does not close it. Nothing
                // inside a comment is written.
                if (c == '*') {
                    c = ci.next();
                    if (c == '#') {
                        this.inComment = false;
                    }
                }
                // コメントまたはインデケーションの開始
            } else if (c == '#' && !this.inIndication) {
                // A '#' followed by '*' opens a comment; otherwise the text after '#' is scanned
                // for a keyword.
                c = ci.next();
                if (c == '*') {
                    this.inComment = true;
                } else {

                    // Characters are collected until a '[' or '{' whose preceding text is a
                    // registered keyword: for #if[$a]{ the buffer holds if when '[' arrives, while
                    // #if { never matches because the buffer then holds if plus a space.
                    this.indicationBuffer = new StringBuffer();
                    this.indicationBuffer.append(c);
                    boolean indicationFlg = false;
                    c = ci.next();
                    while (c != CharacterIterator.DONE) {
                        if (c == '[' || c == '{') {
                            if (indicationMap.containsKey(indicationBuffer
                                    .toString())) {
                                this.indicationCount++;
                                this.inIndication = true;
                                this.indicationBuffer.append(c);
                                indicationFlg = true;
                                break;
                            }
                        }
                        this.indicationBuffer.append(c);
                        c = ci.next();
                    }
                    // No keyword found: '#' and the rest of the line are written as they stand and
                    // the iterator is at the end, so a later ${x} on that line, as in #1 ${x}, is
                    // not expanded.
                    if (!indicationFlg) {
                        // インデケーションでない場合はそのまま出力
                        writer.write("#");
                        writer.write(this.indicationBuffer.toString());
                        this.indicationBuffer = null;
                    }
                }
            } else if (this.inIndication) {
                // Inside a block only '#' matters: #end closes one level and any other '#',
                // including #else or #*, opens one, so each needs its own #end. For
                // if[$a]{x#set[..]{..}#end}#end the count goes 1, 2, 1, 0.
                if (c == '#') {
                    c = ci.next();
                    if (c == 'e') {
                        c = ci.next();
                        if (c == 'n') {
                            c = ci.next();
                            if (c == 'd') {
                                this.indicationBuffer.append("#end");
                                // Reaching zero ends the outermost block: the buffer holds the
                                // keyword through the final #end, the block's output appears at
                                // this point, and text after #end on the line is processed
                                // normally.
                                this.indicationCount--;
                                if (this.indicationCount == 0) {
                                    this.inIndication = false;
                                    String indication = this.indicationBuffer
                                            .toString();
                                    this.indicationBuffer = null;
                                    processIndication(indication, parameter,
                                            writer);
                                }
                            } else {
                                // Not #end: the stepped-over characters are given back with
                                // previous() so the loop appends them as plain text; for #enx the
                                // iterator returns to '#' and e, n, x follow.
                                this.indicationBuffer.append("#");
                                this.indicationCount++;
                                ci.previous();
                                ci.previous();
                                ci.previous();
                            }
                        } else {
                            this.indicationBuffer.append("#");
                            this.indicationCount++;
                            ci.previous();
                            ci.previous();
                        }
                    } else {
                        this.indicationBuffer.append("#");
                        this.indicationCount++;
                        ci.previous();
                    }
                } else {
                    this.indicationBuffer.append(c);
                }
            } else if (this.methodBuffer.length() != 0) {
                if (c == ')') {
                    this.methodBuffer.append(c);
                    this.inMethodParam = false;
                } else if (this.inMethodParam) {
                    this.paramBuffer.append(c);
                } else if (c == '(') {
                    // メソッド名の(を追加
                    this.methodBuffer.append(c);
                    this.inMethodParam = true;
                } else if (c == '}') {
                    // Both buffers are reset before the call, so a failing method leaves the
                    // scanner ready for the following text.
                    String method = this.methodBuffer.toString();
                    String params = this.paramBuffer.toString();
                    this.methodBuffer = new StringBuffer();
                    this.paramBuffer = new StringBuffer();
                    try {
                        // For ${!user.getName()} method is ${!user.getName() and params is empty.
                        Object ret = processMethod(method, params, parameter);
                        writer.write(StringUtil.nullToEmpty(ret));
                    } catch (TemplateException e) {
                        log.warning("テンプレートメソッド処理エラー", e);
                        // The error comment is written in either case; only when isErrorOnStop
                        // holds is the exception rethrown, which ends merge.
                        writer.write(getErrorComment(config, method + "("
                                + params + ")"));
                        if (config.isErrorOnStop()) {
                            throw e;
                        }
                    }
                } else {
                    this.methodBuffer.append(c);
                }
            } else if (this.variableBuffer.length() != 0) {
                // Variable state: collects up to the next '}', so ${user.name} gives the key
                // $user.name without the braces; the key may span lines, separator included.
                if (c == '}') {
                    String key = this.variableBuffer.toString();
                    this.variableBuffer = new StringBuffer();
                    processValue(key, writer, parameter);
                } else {
                    this.variableBuffer.append(c);
                }
            } else if (c == '$') {
                c = ci.next();
                if (c == '#') {
                    writer.write(c);
                } else if (c == '$') {
                    writer.write(c);
                } else if (c == '{') {
                    // After ${ the next character picks the form: ${#name} writes the raw value,
                    // ${!...} is a method call, anything else is a variable rendered through
                    // processDependValue.
                    c = ci.next();
                    if (c == '#') {
                        // $#{name}変数直書き
                        this.variableBuffer.append('$');
                        this.variableBuffer.append(c);
                    } else if (c == '!') {
                        // ${!test.name()}メソッド
                        this.methodBuffer.append('$');
                        this.methodBuffer.append('{');
                        this.methodBuffer.append(c);
                    } else {
                        // ${name}変数
                        this.variableBuffer.append('$');
                        this.variableBuffer.append(c);
                    }
                } else {
                    // Any other character after '$': step back to the '$', write it, and let the
                    // loop read that character normally.
                    c = ci.previous();
                    writer.write(c);
                }
            } else {
                writer.write(c);
            }
        }

    }

    /**
     * 文字列の変数解析します。
     * 
     * @param key
     *            キー
     * @param writer
     *            ライター
     * @param parameter
     *            パラメータ
     * @throws IOException
     *             IO例外
     * @throws TemplateException
     *             テンプレート例外
     */
    private void processValue(String key, Writer writer,
            TemplateParameter parameter) throws IOException, TemplateException {
        // key always holds '$' plus at least the character read after ${, so index 1 exists; for
        // ${#name} the key is $#name.
        char c = key.charAt(1);
        if (c == '#') {
            // $#name becomes $name and its value is written directly, bypassing
            // processDependValue.
            String param = "$" + key.substring(2);
            try {
                Object value = findValue(param, parameter);
                writer.write(StringUtil.nullToEmpty(value));
            } catch (TemplateException e) {
                log.warning("テンプレート変数直接出力処理エラー", e);
                writer.write(getErrorComment(config, key));
                if (config.isErrorOnStop()) {
                    throw e;
                }
            }
        } else {
            try {
                Object value = findValue(key, parameter);
                // The subclass decides how the value is written; DefaultTemplateImpl, for one,
                // converts it to a string.
                processDependValue(key, value, parameter, writer);
            } catch (TemplateException e) {
                log.warning("テンプレート変数実装依存出力処理エラー", e);
                writer.write(getErrorComment(config, key));
                if (config.isErrorOnStop()) {
                    throw e;
                }
            }
        }
    }

    /**
     * 値を取得します。
     * 
     * @param variableName
     *            変数名
     * @param parameter
     *            パラメータ
     * @return 設定値
     * @throws TemplateException
     *             テンプレート例外
     */
    public static final Object findValue(String variableName,
            TemplateParameter parameter) throws TemplateException {
        try {
            // Only names starting with $ or & are looked up; anything else is returned as the
            // trimmed text itself, so a bare word among method arguments is a string. One leading
            // $, then one &, then surrounding braces are removed: $&{a.b} gives a.b.
            String vn = variableName.trim();
            if (vn.startsWith("$") || vn.startsWith("&")) {
                if (vn.startsWith("$")) {
                    vn = vn.substring(1);
                }
                if (vn.startsWith("&")) {
                    vn = vn.substring(1);
                }
                if (vn.startsWith("{") && vn.endsWith("}")) {
                    vn = vn.substring(1, vn.length() - 1);
                }
            } else {
                return vn;
            }
            // The text before the first dot names an object in parameter and the rest is a
            // property path read through ReflectionUtil; a missing root object raises 0035E, while
            // a name with no dot is returned as parameter gives it.
            int index = vn.indexOf(".");
            if (index != -1) {
                String rootName = vn.substring(0, index);
                Object o = parameter.get(rootName);
                if (o == null) {
                    throw new TemplateException(MessageUtil.getMessage("0035E",
                            rootName));
                }
                String propertyPath = vn.substring(index + 1);
                Object ret = ReflectionUtil.findPropertyValue(o, propertyPath);

                if (log.isDebugEnable()) {
                    log.debug("varName=" + variableName + " -> " + ret);
                }
                return ret;
            } else {
                return parameter.get(vn);
            }

        } catch (BaseRuntimeException e) {
            // Only BaseRuntimeException is wrapped; other runtime exceptions pass through
            // unchanged.
            throw new TemplateException(e);
        }
    }

    /**
     * メソッドを処理します。
     * 
     * @param methodName
     *            メソッド名
     * @param paramKeys
     *            キー
     * @param parameter
     *            パラメータ
     * @return 文字列
     * @throws TemplateException
     *             テンプレート例外
     */
    public static final Object processMethod(String methodName,
            String paramKeys, TemplateParameter parameter)
            throws TemplateException {
        try {
            // A name not ending in ')' is a value reference, as used by the nested call below with
            // text like $a.b.
            if (ValidateUtil.isNotEmpty(methodName)
                    && !methodName.trim().endsWith(")")) {
                return findValue(methodName, parameter);
            }
            String methodPath = StringUtil.cutStringOnHead(methodName, "${!");
            // Drops the trailing () that process always appends, so ...user.getName() becomes
            // ...user.getName.
            methodPath = methodPath.substring(0, methodPath.length() - 2);
            List<Object> params = new ArrayList<Object>();
            // Arguments are split on every comma, a comma inside quotes included; a quoted entry
            // becomes its inner text, unquoted entries go through findValue and empty ones are
            // dropped, so empty paramKeys gives no arguments.
            String sparams[] = paramKeys.split(",");
            for (String p : sparams) {
                String str = p.trim();
                if (str.startsWith("\"") && str.endsWith("\"")) {
                    String s = str.substring(1, str.length() - 1);
                    params.add(s);
                } else if (ValidateUtil.isNotEmpty(str)) {
                    params.add(findValue(str, parameter));
                }
            }
            // The path needs a dot: the part before it names the root object in parameter, the
            // part after it the member, so user.getName gives root user and member getName.
            int index = methodPath.indexOf(".");
            if (index == -1) {
                // メソッドパターンの場合は必ずメソッド呼び出しを行う。
                throw new TemplateException(MessageUtil.getMessage("0034E",
                        methodName));
            }
            String rootName = methodPath.substring(0, index);
            Object o = parameter.get(rootName);
            if (o == null) {
                throw new TemplateException(
                        MessageUtil.getMessage("0035E", rootName));
            }
            String member = methodPath.substring(index + 1);
            int nesti = member.indexOf(".");
            if (nesti != -1) {
                // The part before the last dot gives the target: a call ("a.getB()") is made with
                // no arguments, as paramKeys belong to the last method; a property path ("a.b")
                // is read as "$a.b".
                int li = methodName.lastIndexOf(".");
                // For ${!a.getB().getC() the text between ${! and the last dot is a.getB(), which
                // ends in ')', so ${!a.getB() is called and getC runs on its result; for
                // ${!a.b.getC() it is a.b, read as $a.b.
                String nestMethodName = (methodName.substring(3, li).endsWith(")") ? "${!" : "$")
                        + methodName.substring(3, li);
                o = processMethod(nestMethodName, "",
                        parameter);
                member = member.substring(member.lastIndexOf(".") + 1);
            }

            // The method is looked up by name on the target's runtime class; 0008E is raised when
            // none is found.
            Method m = ReflectionUtil.findMethodByName(o.getClass(),
                    member);
            if (m == null) {
                throw new TemplateException(MessageUtil.getMessage("0008E", member));
            }
            try {
                // Anything thrown by argument conversion or by the call itself, errors included,
                // comes back as TemplateException.
                return ReflectionUtil.invokeMethod(o, m, convertValue(
                        m.getParameterTypes(), params));
            } catch (Throwable e) {
                throw new TemplateException(e);
            }
        } catch (BaseRuntimeException e) {
            throw new TemplateException(e);
        }

    }

    /**
     * 型を変換します。
     * 
     * @param cls
     *            クラス
     * @param params
     *            値
     * @return オブジェクト配列
     * @throws TemplateException
     *             テンプレート例外
     */
    protected final static Object[] convertValue(Class<?>[] cls,
            List<Object> params) throws TemplateException {
        // The argument count must equal the parameter count exactly, so getName() given one
        // argument fails; each value is then converted by its parameter type's name.
        if (cls.length != params.size()) {
            throw new TemplateException(new BaseIllegalArgumentException());
        }
        Object values[] = new Object[params.size()];
        for (int i = 0; i < cls.length; i++) {
            values[i] = ReflectionUtil.getPrimitiveWrappedValue(cls[i]
                    .getName(), params.get(i));
        }
        return values;
    }

    /**
     * インデケーションを処理します。
     * 
     * @param s
     *            文字列
     * @param parameter
     *            パラメータ
     * @param writer
     *            ライター
     * @throws TemplateException
     *             テンプレート例外
     * @throws IOException
     */
    protected final void processIndication(String s,
            TemplateParameter parameter, Writer writer)
            throws TemplateException, IOException {
        // [][]で囲われた文字か?
        CharacterIterator ci = new StringCharacterIterator(s);
        // fcount is the bracket depth, cpos the current index, cb the first '[' and ca its
        // matching ']'; both stay -1 when there is no condition.
        int fcount = 0;
        int cpos = 0;
        int cb = -1;
        int ca = -1;
        for (char c = ci.first(); c != CharacterIterator.DONE; c = ci.next()) {
            // A '{' before any '[' starts the body, so brackets in the body are no condition.
            if (c == '{' && fcount == 0) {
                break;
            }
            if (c == '[') {
                if (fcount == 0) {
                    cb = cpos;
                }
                fcount++;
            } else if (c == ']') {
                fcount--;
                if (fcount == 0) {
                    ca = cpos;
                    break;
                }
            }
            cpos++;
        }

        // cb > ca only when a '[' is never closed, since ca then stays -1.
        if (cb > ca) {
            throw new TemplateException(new BaseIllegalArgumentException());
        }

        // The body runs from the first '{' after the condition to the last '}', dropping the
        // closing #end; if[$a]{x}#end gives keyword if, param $a and body x. Without a condition
        // ca is -1, which indexOf treats as 0.
        int before = s.indexOf("{", ca);
        int after = s.lastIndexOf("}");
        // Fails when a '{' has no '}' after it, since after is then -1.
        if (before > after) {
            throw new TemplateException(new BaseIllegalArgumentException());
        }

        int ia = cb == -1 ? before : cb;
        String indication = s.substring(0, ia);
        String param = "";
        if (cb == -1 || ca == -1) {
            param = "";
        } else {
            param = s.substring(cb + 1, ca);
        }
        String body = before == -1 || after == -1 ? "" : s.substring(
                before + 1,
                after);
        if (indicationMap.containsKey(indication)) {
            Class<? extends TemplateIndicaton> cls = indicationMap
                    .get(indication);
            // A new instance per block, so whatever the indication keeps between execute calls in
            // a BODY_REPEAT loop belongs to this block alone.
            TemplateIndicaton ind = ReflectionUtil
                    .newDefaultInstance(cls);
            String ret;
            // execute decides the flow: BODY_ONCE processes the body once and returns, BODY_REPEAT
            // processes it and calls execute again, BODY_SKIP writes nothing, and any other result
            // raises 0036E.
            while (true) {
                ret = ind.execute(indication,
                        param,
                        body,
                        parameter,
                        writer);
                if (BODY_ONCE.equals(ret)) {
                    // The body is parsed as one string by process, sharing this instance's parser
                    // state. The #if chain result is kept across it, so a nested #if does not
                    // change the outer chain.
                    Boolean ifResult = IfIndication.beforeResult.get();
                    process(body, writer, parameter);
                    IfIndication.beforeResult.set(ifResult);
                    return;
                }
                if (!BODY_REPEAT.equals(ret)) {
                    break;
                }
                // Unlike BODY_ONCE, a repeated body runs without saving and restoring
                // IfIndication.beforeResult.
                process(body, writer, parameter);
            }
            if (BODY_SKIP.equals(ret)) {
                // BODY_SKIPの場合は何もしない
                return;
            }
            throw new TemplateException(MessageUtil.getMessage("0036E",
                    ret));
        }
    }

    /**
     * エラー時の標準コメント文字列を生成します。
     * 
     * @param config
     *            設定情報
     * @param errorString
     *            エラー文字列
     * @return エラー時の標準コメント文字列
     */
    public final static String getErrorComment(TemplateManager.TemplateConfig config,
            String errorString) {
        // With start <!-- and end -->, an error on $x gives <!--$x-->; when ValidateUtil.isEmpties
        // holds for the pair, errors leave no mark in the output.
        String start = config.getErrorStartComment();
        String end = config.getErrorEndComment();
        if (ValidateUtil.isEmpties(start, end)) {
            return "";
        } else {
            return start + errorString + end;
        }
    }

    /**
     * values解析します。
     * 
     * @param paramName
     *            パラメータ名
     * @param value
     *            値
     * @throws TemplateException
     *             テンプレート例外
     * @throws IOException
     *             IO例外
     * @param parameter
     * @param writer
     */
    protected abstract void processDependValue(String paramName, Object value,
            TemplateParameter parameter, Writer writer)
            throws TemplateException, IOException;
}
