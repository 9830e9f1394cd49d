/*
 * Fetches content over HTTP through the one DefaultHttpClient held by a lazily created singleton.
 * getJSONGetResponse parses the response text as JSON. getZipFile writes the body to a file, and
 * downloadImageFromUrl decodes it into a Bitmap on a MyAsyncTask. Both stream the body through
 * copy, which reports percent progress to the task. Image results reach the caller as a
 * NetworkEvent passed to the listener's performAction. Checked exceptions raised inside copy
 * escape it unchecked through sneakyThrow and are caught by the calling methods.
 */
package cn.tormerio.apn.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ProgressBar;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class NetworkEngine {
	/**
	 * Singleton slot filled on the first getInstance call; every request method uses the
	 * httpclient of this one object.
	 */
	public static NetworkEngine instance = null;
	HttpClient httpclient = new DefaultHttpClient();

	private String sandBoxPath;
	private String downloadPath;

	private NetworkEngine() {
	}

	public static NetworkEngine getInstance() {
		if (instance == null) {
			instance = new NetworkEngine();
		}
		return instance;
	}

	/**
	 * Returns the parsed object, or null when the client or url is null or blank, when the request
	 * throws, or when the text is not valid JSON. BasicResponseHandler throws for status codes of
	 * 300 and above, so those also give null.
	 */
	private synchronized JSONObject getJSONGetResponse(HttpClient httpclient,
			String url) {
		JSONObject jRoot = null;
		if (httpclient != null && url != null && url.trim().length() > 0) {
			try {
				HttpGet httpget = new HttpGet(url);
				String strResponse = null;
				System.out.println("executing request "
						+ httpget.getURI());
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// the shared client performs the request; the parameter is only checked
				strResponse = this.httpclient.execute(httpget, responseHandler);

				System.out.println("------------getJSONGetResponse----------------------------");
				System.out.println(strResponse);
				System.out.println("----------------------------------------");
				if (strResponse != null) {
					// Removes the callback prefix so the text begins at the JSON object.
					strResponse = strResponse.replace("apps123callback(", "");
					jRoot = new JSONObject(strResponse);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jRoot;
	}

	/**
	 * Returns true only when the status is 200, the entity is present and copy completes; any
	 * other status, a null entity or an exception gives false.
	 */
	private synchronized boolean getZipFile(String url, String key, String path,
			MyAsyncTask asyncTask) {

		try {
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return false;
			}

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream in = null;
				OutputStream out = null;
				try {
					in = entity.getContent();
					out = new FileOutputStream(new File(path));
					copy(in, out, entity.getContentLength(), asyncTask);
					out.flush();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
					// Releases the rest of the response so the shared client can carry out its
					// next request.
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private static final int IO_BUFFER_SIZE = 4 * 1024;

	/**
	 * Copies in to out in 4 KB chunks and, when asyncTask is non-null, reports the percent of
	 * total after each chunk. Neither stream is closed here; callers close them.
	 */
	@SuppressWarnings("rawtypes")
	public synchronized void copy(InputStream in, OutputStream out, long total,
			MyAsyncTask asyncTask) {
		try {
			byte[] b = new byte[IO_BUFFER_SIZE];
			int read;
			long loadedBytes = 0;
			while ((read = in.read(b)) != -1) {
				out.write(b, 0, read);
				if (asyncTask != null) {
					Integer[] progressInt = new Integer[1];
					loadedBytes = loadedBytes + read;
					progressInt[0] = new Integer(read);
					// Example: with total 16384 and 4096-byte reads, loadedBytes is 4096 after the
					// first chunk, giving 25, and 16384 after the fourth, giving 100.
					int percent = (int) (100.0 * loadedBytes / total);
					if (asyncTask != null) {
						asyncTask.customUpdateProgress(new Integer[] { percent });
					}

				}
			}
		} catch (Throwable e) {
			// An IOException leaves copy as itself, unwrapped, so the callers' catch blocks still
			// see the original exception type.
			throw NetworkEngine.<RuntimeException> sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	public void downloadImageFromUrl(final String url,
			final ProgressBar progressBar,
			NetworkEventListener listener) {

		// The listener and url reach doInBackground through execute's arguments, in that order,
		// not through the enclosing method's parameters.
		MyAsyncTask<Object, Integer, NetworkEvent> getImageTask = new MyAsyncTask<Object, Integer, NetworkEvent>() {

			private NetworkEventListener listener;

			@Override
			protected NetworkEvent doInBackground(Object... arg) {
				// Kept in a field so onPostExecute can deliver the result to it.
				listener = (NetworkEventListener) arg[0];
				String url = (String) arg[1];

				NetworkEvent resultEvent = new NetworkEvent();

				// Status 0 marks failure and 1 marks success, and message holds the failure text.
				if (url == null || url.trim().length() <= 0) {
					resultEvent.setMessage("无效的连结");
					resultEvent.setStatus(0);
					return resultEvent;
				}

				try {
					HttpGet httpget = new HttpGet(url);
					HttpResponse response = httpclient.execute(httpget);

					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						resultEvent.setStatus(0);
						resultEvent.setMessage("无法获得图像");
						// Jumps to the outer catch, which sets the same failure status and
						// message.
						throw new Exception();
					}
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						InputStream in = null;
						BufferedOutputStream out = null;
						ByteArrayOutputStream dataStream = null;
						try {
							in = entity.getContent();
							dataStream = new ByteArrayOutputStream();
							out = new BufferedOutputStream(dataStream,
									IO_BUFFER_SIZE);
							// Passing this task lets copy report the download percent to it.
							copy(in, out, entity.getContentLength(), this);
							out.flush();
							byte[] data = dataStream.toByteArray();
							// decodeByteArray returns null for data it cannot decode, so a success
							// event can still carry a null image.
							Bitmap image = BitmapFactory.decodeByteArray(
									data, 0, data.length);

							resultEvent.setObject(image);
							resultEvent.setStatus(1);
							resultEvent.setMessage(null);
						} catch (Exception e) {
							e.printStackTrace();
							resultEvent.setStatus(0);
							resultEvent.setMessage("无法获得图像");
						} finally {
							if (in != null) {
								in.close();
							}
							if (out != null) {
								out.close();
							}
							entity.consumeContent();
						}
					}
				} catch (Exception e) {
					resultEvent.setStatus(0);
					resultEvent.setMessage("无法获得图像");
				}

				return resultEvent;
			}

			@Override
			protected void onPostExecute(NetworkEvent event) {

				if (listener != null) {
					listener.performAction(event);
				}
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				try {
					if (progressBar != null) {
						// Shows the first progress value; exceptions from the bar are printed and
						// otherwise ignored.
						progressBar.setProgress(progress[0]);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		getImageTask.execute(listener, url, progressBar);
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
