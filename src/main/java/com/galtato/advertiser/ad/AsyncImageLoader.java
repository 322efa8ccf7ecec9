/*
 * Loads images for URLs without blocking the caller. loadDrawable answers from an in-memory map of
 * soft references when it can. Otherwise it queues a ThreadPool task that reads a local file or
 * downloads the image, stores the result in the map and posts it through a Handler to the
 * ImageCallback. Downloads are written to local storage through ToolUtils when ManagetUtil reports
 * a phone path, so a later load of the same file name skips the network. When no image can be
 * produced, the drawable resource named app_default is used instead.
 */
package com.galtato.advertiser.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.ManagetUtil;
import com.galtato.advertiser.util.ToolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class AsyncImageLoader {

	private Context context;

	private AsyncImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so that two threads cannot each create an instance. The context from the first
	 * caller is kept for every later caller.
	 */
	public static synchronized AsyncImageLoader getImgInstance(Context context) {
		if (instance == null) {
			instance = new AsyncImageLoader(context);
		}
		return instance;
	}

	private static AsyncImageLoader instance;

	/**
	 * The map is written from pool threads and read on the caller's thread, so it is a concurrent one.
	 */
	public Map<String, SoftReference<Drawable>> imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();

	/**
	 * Returns a cached drawable at once. When the image must be fetched it returns null, and the
	 * callback later receives the image. An empty or null URL returns null and starts nothing.
	 */
	public Drawable loadDrawable(final String imgUrl,
			final ImageCallback imageCallback) {
		if (!TextUtils.isEmpty(imgUrl)) {
			// A Handler built with no arguments binds to the calling thread's Looper. The callback
			// therefore runs on that thread, and the caller needs a Looper, such as the main
			// thread's.
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0x00:
						Drawable d = (Drawable) msg.obj;
						if (imageCallback != null) {

							imageCallback.imageLoaded(d, imgUrl);
						}
						break;

					default:
						break;
					}
				}
			};
			if (imageCache != null && imageCache.size() > 0
					&& imageCache.containsKey(imgUrl)) {
				SoftReference<Drawable> softReference = imageCache.get(imgUrl);
				// The garbage collector may have cleared the soft reference; in that case the code
				// falls through to a fresh fetch.
				Drawable drawable = softReference.get();
				if (drawable != null) {
					// Once the map holds more than 10 entries, a hit empties the whole map, but
					// the drawable just found is still returned.
					if (imageCache.size() > 10) {
						imageCache.clear();
					}
					return drawable;
				}
			}

			getImgFromUrl(imgUrl, handler);
		}
		return null;
	}

	public void getImgFromUrl(final String url, final Handler handler) {
		ThreadPool.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(url);
				// The entry is stored before the null check, so a failed load leaves an entry
				// whose reference yields null, and loadDrawable treats that entry as a miss. Only
				// a non-null image is sent to the Handler.
				imageCache.put(url, new SoftReference<Drawable>(drawable));
				if (drawable != null && handler != null) {
					// A what of 0 matches case 0x00 in loadDrawable's Handler.
					Message msg = handler
							.obtainMessage(0, drawable);
					handler.sendMessage(msg);
				}
			}
		});
	}

	public Drawable loadImageFromUrl(String url) {
		Drawable d = null;
		InputStream inStream = null;
		try {

			// The file name is the text after the last slash, so a path ending in img/a.png gives
			// a.png. A URL ending in a slash gives an empty name.
			String fileName = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			boolean exist = ToolUtils.isFileExist(context, fileName);
			if (exist) {
				d = ToolUtils.getLocalImage(context, fileName);
				return d;
			}
			boolean sdTag;
			if (ManagetUtil.getPhonePath(context) != null) {
				sdTag = true;
			} else {
				sdTag = false;
			}

			// This line is reached only when no local copy exists.
			inStream = httpGet(url);

			if (inStream != null) {
				// The image is saved only when the name is non-empty and a phone path exists.
				// Otherwise the downloaded stream is dropped and the default image is used.
				if (!TextUtils.isEmpty(fileName) && sdTag) {
					String path = ToolUtils.saveImage(context, fileName,
							inStream);
					d = Drawable.createFromPath(path);
				} else {
					d = context.getResources().getDrawable(
							MResource.getIdByName(context, "drawable",
									"app_default"));
				}

			} else {
				d = context.getResources().getDrawable(
						MResource.getIdByName(context, "drawable",
								"app_default"));
			}
		} catch (OutOfMemoryError e) {
			// Decoding a large image can exhaust memory; when it does, the default image is used.
			e.printStackTrace();
			d = context.getResources().getDrawable(
					MResource.getIdByName(context, "drawable", "app_default"));
		} finally {
			// The stream is closed only after saveImage has read it, on both the normal and the
			// error path.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return d;

	}

	/**
	 * Returns the response body stream only for HTTP 200. Any other status, or a protocol or I/O
	 * error, gives null.
	 */
	private InputStream httpGet(String url) {

		HttpResponse httpResponse = null;
		InputStream inputStream = null;

		HttpGet getRequest = new HttpGet(url);
		try {
			@SuppressWarnings("deprecation")
			HttpClient client = new DefaultHttpClient(new BasicHttpParams());

			httpResponse = client.execute(getRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				inputStream = httpResponse.getEntity().getContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputStream;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
