/*
 * Runs a blocking TCP command server that reads one request per connection as a batch name, an
 * instruction and quoted parameters. Each request either shuts the server down, starts a
 * configured batch on a thread pool, or cancels a registered one. Started batches are wrapped in
 * BatchThread and registered in BatchFuturePool, and they are answered on the same socket when
 * they end, so that connection stays open until then. Replies start with one return-code byte,
 * sometimes followed by stack trace text. doProcess must run before start or cancel, because it
 * creates the executor they use.
 */
package jp.co.quavebex.ffy.batch.server.process;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import jp.co.quavebex.ffy.batch.Batch;
import jp.co.quavebex.ffy.batch.BatchFuturePool;
import jp.co.quavebex.ffy.batch.exception.BatchException;
import jp.co.quavebex.ffy.batch.exception.BatchRuntimeException;
import jp.co.quavebex.ffy.batch.server.BatchServerExecutor;
import jp.co.quavebex.ffy.batch.server.gens.FfyBatchServerConfig;
import jp.co.quavebex.ffy.batch.server.manager.config.BatchServerConfigHolder;
import jp.co.quavebex.ffy.core.manager.object.ObjectContext;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

/**
 * Batch サーバー処理を行うクラス。
 *
 * @see BatchServerProcessor
 */
public class BatchServerProcessorImpl implements BatchServerProcessor {

	/**
	 * Shared with BatchThread, which logs each batch's exit code through it.
	 */
	static final Log log = LogManager.getLog(BatchServerProcessorImpl.class.getName());

	/**
	 * Return code that cancel has externalExit send to the client waiting on a cancelled batch.
	 */
	public static final int CANCEL = 2;

	private int port = 8999;

	/**
	 * Cleared only by a server.shutdown request, which ends the accept loop.
	 */
	private boolean inProcess = true;

	/**
	 * Thread count for the executor. A value of 1 gives a single-thread executor, and any other
	 * value goes to newFixedThreadPool, which rejects values below 1 with
	 * IllegalArgumentException; that ends in the outer catch and System.exit.
	 */
	private int maxJobNum = 1;

	/**
	 * Created anew on each doProcess call and used by start to run BatchThread tasks.
	 */
	protected ExecutorService executorService = null;

	/**
	 * 同時実行バッチプロセス数設定。
	 *
	 * @param maxJobNum the jobNum to set
	 */
	public void setMaxJobNum(int maxJobNum) {
		this.maxJobNum = maxJobNum;
	}

	/**
	 * ポート設定。
	 *
	 * @param port Batchサーバーのポート。
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * <p>Batch server 処理。
	 *
	 * @param args Batch 引数。
	 * @throws Throwable 処理中のエラー。
	 * @return リターンコード
	 */
	@SuppressWarnings("resource")
    @Override
    public int doProcess(String[] args) throws Throwable {
		try {
			int rc = BatchServerExecutor.SUCCESS;

			if (this.maxJobNum == 1) {
				this.executorService = Executors.newSingleThreadExecutor();
			} else {
				this.executorService = Executors.newFixedThreadPool(this.maxJobNum);
			}

			ServerSocket serverSocket = null;
			try {
				log.info("start server...　port:" + this.port);
				serverSocket = new ServerSocket(this.port);
				log.info("started server.");

				// Handles one connection per pass. Because accept blocks, inProcess is only
				// rechecked after a request has been handled.
				while (this.inProcess){
					// Reopens the listener on the same port if it has been closed, then retries
					// accept.
					if(serverSocket.isClosed()){
						serverSocket = new ServerSocket(this.port);
						continue;
					}

					Socket socket = serverSocket.accept();
					InputStream is = null;
					String batchName = null;
					String indication = null;
					try{
						is = socket.getInputStream();

						// Only the first read, of at most 512 bytes, forms the request, and it is
						// decoded with the platform default charset.
						byte[] b = new byte[512];
						int r = is.read(b, 0, b.length);
						String s = new String(b, 0, r);

						// 形式: バッチ名.指示."パラメータ"...
						List<String> param = new ArrayList<String>();
						StringBuffer sb = new StringBuffer();
						// 空の区切りも残し、連続した"."を含むパラメータも元どおりに連結します。
						String[] tokens = s.split("\\.", -1);
						boolean first = true;
						boolean second = false;
						for (String token : tokens) {
						    if (first) {
						    	batchName = token;
						    	first = false;
						    	second = true;
						    	continue;
						    } else if (second) {
								indication = token;
						    	first = false;
						    	second = false;
						    	continue;
						    }

						    // A non-empty sb holds an unclosed parameter, and tokens keep being
						    // joined to it until the result starts and ends with a quote.
						    if (sb.length() != 0) {
						    	// "."を含むパラメータは区切りで分かれるため、"."を戻して連結します。
						    	sb.append(".").append(token);
						    	token = sb.toString();
						    	if (token.startsWith("\"") && token.endsWith("\"")) {
						    		param.add(token.substring(1, token.length() - 1));
						    		sb = new StringBuffer();
						    	}
						    	continue;
						    }
						    if (token.startsWith("\"") && token.endsWith("\"")) {
						    	param.add(token.substring(1, token.length() - 1));
						    } else {
						    	// An unquoted token is only buffered, so it becomes a parameter
						    	// only if later joining closes the quotes.
						    	sb.append(token);
						    }
						}

						if (batchName == null) {
							writeException(socket, 1, new BatchRuntimeException(MessageUtil.getMessage("0013E")));
							socket.close();
							continue;
						}

						// Matching is case-insensitive, and shutdown ends the loop before any
						// batch is looked up.
						if ("server".equalsIgnoreCase(batchName)
								&& "shutdown".equalsIgnoreCase(indication)){
							// 終了を指示したクライアントに0を返してから終了します。
							socket.getOutputStream().write(0);
							socket.close();
							this.inProcess = false;
							break;
						}

						log.info("accept batch [" + batchName + "][" + indication + "]");

						// On success start leaves the socket open, because it passes to
						// BatchThread, which replies and closes it when the batch finishes or is
						// cancelled.
						if ("start".equalsIgnoreCase(indication)) {
							start(socket, batchName, param);

						} else if ("stop".equalsIgnoreCase(indication)) {
							// cancel answers this stop request only. The socket of the original
							// start request is answered by the batch's own thread or by
							// externalExit.
							cancel(socket, batchName, param);
							socket.close();

						} else {
							// Any other instruction gets code 1 and message 0031E.
							writeException(socket, 1, new BatchRuntimeException(MessageUtil.getMessage("0031E", indication)));
							socket.close();
						}

					}catch(Throwable t){
						// 切断済みのクライアントへ書けなくても、サーバーは終了させずに次の接続を待ちます。
						try {
							// Code UNKOWN_EXCEPTION is sent for any failure during parsing or
							// dispatch, including ones thrown by start or cancel.
							writeException(socket, BatchServerExecutor.UNKOWN_EXCEPTION, t);
						} catch (IOException e) {
							e.printStackTrace();
						}
						socket.close();
						continue;
					}

				}
				// After the loop, inProcess is false only when shutdown was requested, which gives
				// SUCCESS.
				if (!this.inProcess) {
					log.info("stop server.");
					serverSocket.close();
					serverSocket = null;

					rc = BatchServerExecutor.SUCCESS;
				} else {
					rc = BatchServerExecutor.APPLICATION_ERROR;
				}
			}finally{
				// Closes the listener when the loop is left through an exception.
				if(serverSocket != null){
					serverSocket.close();
				}
			}

			return rc;

		} catch (Throwable t) {
			log.error(t);

			// Any failure outside the per-connection handler, such as the port being in use, ends
			// the JVM with UNKOWN_EXCEPTION.
			System.exit(BatchServerExecutor.UNKOWN_EXCEPTION);

			return BatchServerExecutor.APPLICATION_ERROR;
		}
    }

	/**
	 * Writes returnCode as a single byte (its low 8 bits only), then stack trace text in the
	 * platform default charset. The two batch exception types supply their own trace text through
	 * getStackTraceString.
	 */
	private void writeException(Socket socket, int returnCode, Throwable t) throws IOException{

    	OutputStream os = socket.getOutputStream();
		os.write(returnCode);

		if(t instanceof BatchException){
			BatchException e = (BatchException)t;
	    	os.write(e.getStackTraceString().getBytes());

		}else if(t instanceof BatchRuntimeException){
			BatchRuntimeException e = (BatchRuntimeException)t;
	    	os.write(e.getStackTraceString().getBytes());
	    	
		}else{
	    	os.write(getStackTraceString(t).getBytes());
		}

	}

	/**
	 * Captures printStackTrace output in memory and returns it as a string.
	 */
	private String getStackTraceString(Throwable t) {
        String stack = null;
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);

            t.printStackTrace(ps);
    		ps.flush();
    		stack = baos.toString();

        } finally {
            IOUtil.closeQuietly(ps);
            IOUtil.closeQuietly(baos);
        }

        return stack;
	}

	/**
	 * Looks up batchName in the loaded server configuration, builds the batch and its parameter
	 * object through ObjectContext, and queues the job. Each error path answers code 1 and closes
	 * the socket itself.
	 */
	protected void start(Socket socket, String batchName, List<String> param) {
		Batch batchObject = null;
		Object paramObject = null;
		FfyBatchServerConfig ffyBatchServerConfig = BatchServerConfigHolder.getInstance().getFfyBatchServerConfig();
		FfyBatchServerConfig.Batchs batchs = ffyBatchServerConfig.getBatchs();

		if (batchs == null) {
			try {
				writeException(socket, 1, new BatchRuntimeException(MessageUtil.getMessage("0044E", batchName)));
				socket.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			return;
		}

		List<FfyBatchServerConfig.Batchs.Batch> batch = batchs.getBatch();
		for (FfyBatchServerConfig.Batchs.Batch bt : batch) {
			// Matching is exact and case-sensitive, and the first matching entry wins.
			if (!batchName.equals(bt.getBatch())) {
				continue;
			}
			batchObject = (Batch)ObjectContext.getInstance().createObject(bt.getBatch());
			paramObject = ObjectContext.getInstance().createObject(bt.getParam());

			// Each key=value parameter is bound by property name. Entries that do not split into
			// exactly two parts are skipped, so "a=b=c" and "flag" are ignored.
			for (String p : param) {
				String[] ps = p.split("=");
				if (ps.length == 2) {
					ReflectionUtil.bindPropertyValue(paramObject, ps[0], ps[1]);
				}
			}
			break;
		}

		if (batchObject == null) {
			try {
				writeException(socket, 1, new BatchRuntimeException(1, MessageUtil.getMessage("0044E", batchName)));
				socket.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			return;
		}

		// For a batch that disallows multiple runs, any thread registered in BatchFuturePool under
		// the same name rejects the request with 0046E.
		if (!batchObject.allowMultiple()) {
			BatchThread runningBatch = BatchFuturePool.getBatchThread(batchName);
			if (runningBatch != null) {
				try {
					writeException(socket, 1, new BatchRuntimeException(1, MessageUtil.getMessage("0046E", batchName)));
					socket.close();

				} catch (IOException e) {
					e.printStackTrace();
				}

				return;
			}
		}

		BatchThread batchThread = new BatchThread(socket, batchName, batchObject, paramObject);
		// 実行前に登録し、すぐ終わるバッチの削除が登録より先に行われないようにします。
		FutureTask<Integer> future = new FutureTask<Integer>(batchThread);
		BatchFuturePool.add(batchThread, future);

		this.executorService.execute(future);

	}

	/**
	 * Looks the job up by name in BatchFuturePool and either reports that it is missing, already
	 * cancelled or already done, or cancels it.
	 */
	protected void cancel(Socket socket, String batchName, List<String> param) throws IOException {
		Future<Integer> future = BatchFuturePool.getFuture(batchName);
		// 停止を指示したクライアントには、停止した場合に0、処理中でない場合に1を返します。
		if (future == null) {
			writeException(socket, 1, new BatchRuntimeException(1, MessageUtil.getMessage("0044E", batchName)));
			return;
		} else if (future.isCancelled()) {
			log.error("既にキャンセルされています。");
			socket.getOutputStream().write(1);
			return;
		} else if (future.isDone()) {
			log.error("既に完了しています。");
			socket.getOutputStream().write(1);
			return;
		}

		BatchThread batchThread = BatchFuturePool.getBatchThread(batchName);
		// If the job has not started, externalExit sends CANCEL and the message to the client that
		// started it. It then closes that socket, removes the job from the pool and marks it
		// running. If the job is already running, externalExit returns at once. In both cases
		// running is then true, so cancel is called with true.
		batchThread.externalExit(CANCEL, "キャンセルされました。");

		future.cancel(batchThread.isRunning());
		socket.getOutputStream().write(0);

	}

	/**
	 * Runs one batch on an executor thread and answers the client that requested it on that
	 * client's socket, which it closes when done. It also removes itself from BatchFuturePool when
	 * it finishes.
	 */
	public static final class BatchThread implements Callable<Integer> {

		private Socket socket = null;

		private String batchName = null;

		private Batch batch = null;

		private Object param = null;

		/**
		 * Replaced by execute's result or by the BatchException's return code.
		 */
		private int returnCode = BatchServerExecutor.UNKOWN_EXCEPTION;

		private BatchException batchException = null;

    	/**
    	 * Set by call on entry and by externalExit. externalExit checks it, so it writes nothing
    	 * to a socket that call is already using.
    	 */
    	private boolean running = false;

		public BatchThread(Socket socket, String batchName, Batch batch, Object param) {
			super();
			this.socket = socket;
			this.batchName = batchName;
			this.batch = batch;
			this.param = param;
		}

		/**
		 * @return the batchName
		 */
		public String getBatchName() {
			return batchName;
		}

		public boolean isRunning() {
			return this.running;
		}

		/**
		 * Answers the waiting client for a job that has not started. It sends one byte rc, then
		 * message if it is non-empty, then closes the streams and socket and unregisters the job,
		 * ignoring write failures.
		 */
		public void externalExit(int rc, String message) {
			if (this.running) {
				return;
			}

			this.running = true;

	    	try {
	    		InputStream is = null;
	    		OutputStream os = null;
	    		this.returnCode = rc;

	    		try {
	    			is = this.socket.getInputStream();
					os = this.socket.getOutputStream();
					os.write(this.returnCode);
	    		} catch (IOException e) {
				}

	    		try {
					if (ValidateUtil.isNotEmpty(message) && os != null) {
						os.write(message.getBytes());
					}

		    		if (os != null) {
		    			os.flush();
		    		}
				} catch (IOException e) {
				} finally {
		            IOUtil.closeQuietly(is);
		            IOUtil.closeQuietly(os);
				}

	    	} finally {
		    	BatchFuturePool.remove(this);

	            try {
					this.socket.close();
				} catch (IOException e) {
				}
	    	}

		}

		@Override
		public Integer call() throws Exception {
			// Marks the job as running so a later externalExit leaves this socket alone.
			this.running = true;

	    	OutputStream os = null;
	    	try {
				try{
					// The result is sent as one byte, so only codes 0 to 255 reach the client
					// unchanged.
					this.returnCode = this.batch.execute(this.param);
					try {
						os = this.socket.getOutputStream();
						os.write(this.returnCode);
					} catch (IOException e) {
						// A failed write becomes a BatchException, so the next block also tries to
						// send its stack trace.
						this.batchException = new BatchException(BatchServerExecutor.UNKOWN_EXCEPTION, e);
					}
				}catch(BatchException e){
					this.batchException = e;
					os = socket.getOutputStream();
					os.write(this.batchException.getReturnCode());
					this.returnCode = this.batchException.getReturnCode();
				}

				try {
					// Trace text follows the return-code byte only when a BatchException was
					// recorded.
					if(this.batchException != null){
						if (os == null) {
							os = socket.getOutputStream();
						}

						String stack = this.batchException.getStackTraceString();
				    	os.write(stack.getBytes());
					}
		    		if (os != null) {
		    			os.flush();
		    		}
				} catch (IOException e) {
				} finally {
		            IOUtil.closeQuietly(os);
				}

	    	} finally {
		    	// Runs even when execute throws some other exception, so the pool entry is removed
		    	// and the socket closed; in that case no return code is written.
		    	BatchFuturePool.remove(this);

	            try {
					socket.close();
				} catch (IOException e) {
					throw new BatchRuntimeException(e);
				}
	    	}

	    	// Reached only after a normal finish, so an exception leaves running true.
	    	this.running = false;

	    	log.info(this.batchName + " exit " + this.returnCode);

			return this.returnCode;
		}

	}
}
