package jp.co.quavebex.ffy.batch.client.process;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;

import jp.co.quavebex.ffy.batch.client.listener.BatchUnsyncListener;
import jp.co.quavebex.ffy.batch.exception.BatchRuntimeException;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * クライアントから直接起動せず、サーバに接続するクライアントです。
 * このクライアントでは、引数で実行指示とバッチ名を指定します。<br>
 * useage : java -cp classpath indication batchName [args...]<br>
 * 3番目以降の引数はパラメータとしてサーバに送信されます。<br>
 * 接続先は、setHost・setPortで設定しない限りlocalhostのポート8999です。<br>
 * サーバからは1バイトのリターンコードと処理結果メッセージを受け取ります。
 *
 */
public class BatchServerConnectClientProcessorImpl implements BatchClientProcessor {

	/**
	 * ホスト
	 * setHostで設定しない限り、localhostを使用します。
	 */
	private String host = "localhost";
	
	/**
	 * ポート番号
	 * setPortで設定しない限り、8999(デフォルト)を使用します。
	 */
	private int port = 8999;

	/**
	 * ログ
	 */
	private static final Log log = LogManager.getLog(BatchServerConnectClientProcessorImpl.class.getName());

	/**
	 * ホストを設定します。
	 * 
	 * @param host ホスト名
	 */
	public void setHost(final String host) {
		this.host = host;
	}

	/**
	 * ポートを設定します。
	 * 
	 * @param port ポート
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * サーバに接続し、バッチの実行を指示します。
	 * 
	 * @param args 引数 0: 実行指示 1: バッチ名 2以降: パラメータ
	 * @return リターンコード　(正常以外の場合0以外が返る)
	 * @throws Throwable 例外クラス
	 */
	@Override
	public int doProcess(final String[] args) throws Throwable {

		String batchName = this.getBatchName(args);
		String indication = this.getIndication(args);

		// Same worker thread as the asynchronous path, but joined, so this blocks until the server
		// closes the connection.
		final BatchThread t = new BatchThread(this.host, this.port, batchName, indication, this.getArgs(args), null);
		t.start();
		t.join();

		// An exception in run ends only the worker thread, and join still returns. In that case
		// the return code keeps its initial 255, or holds whatever was read before the failure.
		int ret = t.getReturnCode();
		log.info(batchName + " exit:" + ret + " message:" + t.getMessage());
		return ret;

	}

	/**
	 * 非同期で実行します。終了値はリスナに通知されます。
	 * 
	 * @param args 引数 0: 実行指示 1: バッチ名 2以降: パラメータ
	 * @param listener クライアントリスナ
	 * @throws Throwable 例外クラス
	 */
	@Override
	public void doUnsyncProcess(final String[] args, final BatchUnsyncListener listener) throws Throwable {

		// 引数から必要なデータを取得します。
		String batchName = this.getBatchName(args);
		String indication = this.getIndication(args);

		final BatchThread t = new BatchThread(this.host, this.port, batchName, indication, this.getArgs(args), listener);
		// Returns at once. The listener is called on the worker thread, and never if the
		// connection or I/O fails, because the exception leaves run before that call.
		t.start();
	}


	/**
	 * バッチ名を取得します。
	 * 
	 * @param args 引数
	 * @return バッチ名
	 */
	private String getBatchName(final String[] args) {
		// Fewer than two arguments ends the JVM with 64. The return only satisfies the compiler.
		if (args == null || args.length < 2) {
			log.warning("useage : java -cp classpath indication batchName [args...]");
			System.exit(64); // unix sysexits.h EX_USAGE
			return "";
		}
		return args[1];
	}
	
	/**
	 * このクライアントの指示です。
	 * 
	 * @param args 引数 0: 実行指示 1: バッチ名 2以降: パラメータ
	 * @return このクライアントの指示
	 */
	private String getIndication(final String[] args) {
		// Same check as getBatchName; whichever runs first exits.
		if (args == null || args.length < 2) {
			log.warning("useage : java -cp classpath indication batchName [args...]");
			System.exit(64); // unix sysexits.h EX_USAGE
			return "";
		}
		return args[0];
	}
	
	/**
	 * 引数を取得します。
	 * 引数 0: 実行指示 1: バッチ名 2以降: パラメータ という構造になっている場合、
	 * 2:以降の引数を取得します。
	 * 
	 * @param args 引数
	 * @return 引数
	 */
	private String[] getArgs(final String[] args) {
		List<String> argList = new ArrayList<String>();
		
		// Skips args[0] (indication) and args[1] (batch name); e.g. {"run","job","a","b"} gives
		// {"a","b"}.
		boolean first = true;
		boolean second = false;
		for (String s :  args) {
			if (first) {
				first = false;
				second = true;
				continue;
			} else if (second) {
				second = false;
				continue;
			}
			argList.add(s);
		}
			
		return argList.toArray(new String[argList.size()]);
	}
	
	/**
	 * サーバに接続して処理を行うスレッドです。
	 * 接続後、処理結果を受け取るまで処理が続きます。
	 */
	class BatchThread extends Thread {

		/**
		 * バッチ名
		 */
		private String batchName = null;
		
		/**
		 * 実行指示
		 */
		private String indication = null;
		
		/**
		 * 引数
		 */ 
		private String[] args = null;
		
		/**
		 * ホスト名
		 */
		private String ihost = "localhost";
		
		/**
		 * ポート
		 */
		private int iport = 8999;
		
		/**
		 * リターンコード
		 * 初期値は255です。
		 */
		private int returnCode = 255;
		
		/**
		 * 処理結果メッセージ
		 */
		private String message = null;

		/**
		 * 非同期クライアントリスナです。
		 * 同期的に実行された場合にはnullです。
		 */
		private BatchUnsyncListener batchUnsyncListener = null;
		
		/**
		 * リターンコードを返します。
		 * 
		 * @return リターンコード
		 */
		public int getReturnCode() {
			return this.returnCode;
		}
		
		/**
		 * 処理結果メッセージを返します。
		 * 
		 * @return 処理結果メッセージ
		 */
		public String getMessage() {
			return this.message;
		}
		
		/**
		 * コンストラクタです。
		 * 各種データを引数にします。
		 * 
		 * @param host ホスト名
		 * @param port ポート
		 * @param batchName バッチ名
		 * @param indication 実行指示
		 * @param args 引数
		 * @param batchUnsyncListener 非同期リスナ
		 */
		BatchThread(String host, int port, String batchName, String indication, String[] args, BatchUnsyncListener batchUnsyncListener) {
			this.ihost = host;
			this.iport = port;
			this.batchName = batchName;
			this.indication = indication;
			this.args = args;
			this.batchUnsyncListener = batchUnsyncListener;
		}

		/**
		 * このクライアントの実処理を行います。
		 */
		@Override
		public void run() {

			OutputStream os = null;
			InputStream is = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {

				// Closing either socket stream in the finally block also closes the socket.
				Socket socket = SocketFactory.getDefault().createSocket(this.ihost, this.iport);
				os = socket.getOutputStream();

				// getBytes uses the platform default charset, so the server must decode with the
				// same one.
				os.write(this.createData().getBytes());
				os.flush();

				is = socket.getInputStream();
				// The first byte is the return code, 0 to 255, or -1 if the server closes without
				// sending anything.
				this.returnCode = is.read();

				byte[] b = new byte[512];
				int ret = -1;

				// Reads until the server closes the connection. Everything after the first byte is
				// the message, decoded with the default charset.
				while ((ret = is.read(b)) != -1) {
					baos.write(b, 0, ret);
					b = new byte[512];
				}

				this.message = baos.toString();

			} catch (UnknownHostException e) {

				throw new BatchRuntimeException(128, MessageUtil.getMessage("0045E", this.ihost, Integer.toString(this.iport)), e);

			} catch (IOException e) {

				throw new BatchRuntimeException(128, MessageUtil.getMessage("0045E", this.ihost, Integer.toString(this.iport)), e);

			} finally {
				IOUtil.closeQuietly(os);
				IOUtil.closeQuietly(is);
				IOUtil.closeQuietly(baos);
			}

			// 非同期でコールされた場合のみ発動します。
			if (this.batchUnsyncListener != null) {
				this.batchUnsyncListener.listen(this.returnCode);
			}
		}

		/**
		 * ソケットサーバ側に送信するデータを作成します。
		 * 
		 * @return ソケットサーバ側に送信するデータ
		 */
		private String createData() {
			// Wire format: batchName.indication."arg1"."arg2", with the trailing dot removed; e.g.
			// "job", "run", {"a"} gives job.run."a", and no args gives job.run.
			StringBuffer sb = new StringBuffer();
			sb.append(this.batchName).append(".");
			sb.append(this.indication).append(".");
			for (String s : this.args) {
				sb.append("\"").append(s).append("\"").append(".");
			}
			if (sb.toString().endsWith(".")) {
				return sb.substring(0, sb.length() - 1);
			} else {
				return sb.substring(0, sb.length());
			}
		}
	}
}
