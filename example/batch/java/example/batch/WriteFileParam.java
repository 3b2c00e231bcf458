/*
 * Settings that WriteFileBatch reads: file, line text, line count and pause in milliseconds; the
 * defaults give one empty line with no pause and no file.
 */
package example.batch;

/**
 * WriteFileBatchのパラメータです。
 * クライアントの引数 k=v の k がプロパティ名になります。
 */
public class WriteFileParam {

	/** 書き込むファイル */
	private String file = null;

	/** 書き込むテキスト */
	private String text = "";

	/** 書き込む行数 */
	private int lines = 1;

	/** 行の間の待ち時間(ミリ秒) */
	private long interval = 0;

	public String getFile() {
		return this.file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getLines() {
		return this.lines;
	}

	/**
	 * A count of zero or less writes no lines but still creates or empties the file.
	 */
	public void setLines(int lines) {
		this.lines = lines;
	}

	public long getInterval() {
		return this.interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

}
