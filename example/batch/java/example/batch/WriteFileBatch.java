/*
 * Writes the parameter's text as repeated lines to the named file in UTF-8, then maps success, I/O
 * failure and interruption to batch return codes.
 */
package example.batch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import jp.co.quavebex.ffy.batch.Batch;
import jp.co.quavebex.ffy.batch.exception.BatchException;
import jp.co.quavebex.ffy.batch.server.BatchServerExecutor;
import jp.co.quavebex.ffy.batch.server.process.BatchServerProcessorImpl;

/**
 * パラメータで指定されたファイルに、テキストを指定された行数だけ書き込むバッチです。
 * 書き込めない場合はリターンコード128のBatchExceptionを送出し、
 * 停止を指示された場合は書き込みをやめて2を返します。
 */
public class WriteFileBatch implements Batch {

	/**
	 * 同じファイルに同時に書き込まないよう、複数起動は許可しません。
	 */
	@Override
	public boolean allowMultiple() {
		return false;
	}

	@Override
	public int execute(Object param) throws BatchException {
		WriteFileParam p = (WriteFileParam) param;
		try (Writer w = new OutputStreamWriter(new FileOutputStream(p.getFile()), "UTF-8")) {
			for (int i = 0; i < p.getLines(); i++) {
				if (i > 0) {
					// The pause comes only between lines, so three lines with interval 1000 wait
					// about two seconds in all.
					Thread.sleep(p.getInterval());
				}
				w.write(p.getText() + "\n");
				w.flush();
			}
			return BatchServerExecutor.SUCCESS;
		} catch (IOException e) {
			throw new BatchException(BatchServerExecutor.APPLICATION_EXCEPTION, e);
		} catch (InterruptedException e) {
			// An interruption during the pause ends writing early; lines already flushed stay in
			// the file.
			return BatchServerProcessorImpl.CANCEL;
		}
	}

}
