/*
 * Loads images for ImageViews by two routes. The static imageload methods go through one
 * process-wide Volley ImageLoader backed by a BitmapLruCache. Instance methods submit fetch tasks
 * to a pool of five threads, each with an ImageLoadHandler2 made on the calling thread, so results
 * arrive there as messages to an ImageLoadCallback. The drawable-based synImage overloads use a
 * cacheMap hit at once and set the view background themselves, leaving later results to the
 * callback, while the bitmap-based ones rely on the callback alone. Static helpers read and write
 * a local copy under <root><package>/cachedImages through BitmapStorage.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import cn.tormerio.base.R;

/**
 * 异步获取网络上的图片
 *
 */
public final class ImageLoader2 {

    protected static ImageLoader2 instance = null;

    /**
     * Static, so all instances and loadBitmapFromUrl share it, and ImageLoader2(int) overwrites it
     * for all of them; 1 decodes at full size, and 2 halves width and height, giving a quarter of
     * the pixels.
     */
    public static int sampleSize = 1;

    // 用来管理异步网络请求/图片下载的线程池
    private ExecutorService executor = null;

    // Hash map for cached image objects
    public HashMap<String, Object> cacheMap = null;

    // 默认分辨率
    private final int defaultDensity = 160;

    public ImageLoader2() {
        super();

        // At most five fetches run at once; further tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(5);

        // loadBitmap and loadDrawable return any non-null entry for a key as it is, and the
        // synImage callers cast that entry to Drawable, so entries read through them must be
        // Drawables.
        cacheMap = new HashMap<String, Object>();
    }

    public ImageLoader2(int scale) {
        super();

        // Overwrites the shared static sampleSize, which changes decodes for every instance,
        // including ones created earlier.
        sampleSize = scale;

        executor = Executors.newFixedThreadPool(5);

        cacheMap = new HashMap<String, Object>();
    }

    /**
     * 当前应用包下获取缓存图片
     */
    public static Bitmap getImageFromLocal(Context mContext, String path) {

        BitmapStorage bs2 = BitmapStorage.getInstance();
        String dstr = mContext.getPackageName();
        // getStoragePath(Context) returns the bare root, so this reads
        // <root><package>/cachedImages/<name> without a mounted check; it is the folder
        // saveImageToLocal writes.
        String pstr = bs2.getStoragePath(mContext) + dstr + "/cachedImages/";
        Bitmap bmp = null;
        // The file name is the part of path after the last '/'; path must not be null.
        File imgFile = new File(pstr + path.substring(path.lastIndexOf("/") + 1));
        Log.i("gg", "file.getAbsolutePath()" + imgFile.getAbsolutePath());
        Log.i("gg", "file.exists()" + imgFile.exists());
        if (imgFile.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses two bytes a pixel and drops alpha.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            try {
                InputStream is = new FileInputStream(imgFile);
                bmp = BitmapFactory.decodeStream(is, null, opts);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    private static com.android.volley.RequestQueue requestQueue;
    private static com.android.volley.toolbox.ImageLoader volleyImageLoader;

    /**
     * 获取网络异步图片请求的对象
     */
    public static com.android.volley.toolbox.ImageLoader getInstanceImageLoader(Context mContext) {
        // Created once per process on the first call; the context from that call builds the
        // request queue, and later contexts are not used for it.
        if (ImageLoader2.volleyImageLoader == null) {
            // Instantiate the RequestQueue.
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(mContext);
            volleyImageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, new BitmapLruCache());
        }
        return volleyImageLoader;
    }

    /**
     * 从网络加载图片
     */
    public static void imageload(Context mContext, ImageView mImageView, String url) {
        // A null or empty url does nothing and leaves the view unchanged.
        if (!TextUtils.isEmpty(url)) {

            // 使用volley加载图片的工具类
            // 加载图片不需要设置默认显示
            com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader.getImageListener(mImageView, 0, 0);
            // 加载图片
            ImageLoader2.getInstanceImageLoader(mContext).get(url, listener);
        }
    }

    /**
     * 从网络加载图片
     */
    public static void imageloadDefultImg(Context mContext, ImageView mImageView, String url) {
        if (!TextUtils.isEmpty(url)) {

            // 使用volley加载图片的工具类
            // 设置默认显示的图片
            com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader.getImageListener(mImageView, R.drawable.detail_defaul, 0);
            // 加载图片
            ImageLoader2.getInstanceImageLoader(mContext).get(url, listener);
        }
    }

    /**
     * 从网络加载图片, 返回Bitmap, 失败返回null
     */
    public static Bitmap loadBitmapFromUrl(String uri) {
        // Blocks the calling thread until the download is decoded; every exception, including a
        // bad url, is caught and null is returned.
        Bitmap mBitmap = null;
        URL url = null;
        URLConnection conn = null;
        InputStream is = null;
        try {
            url = new URL(uri);
            conn = url.openConnection();
            conn.connect();
            is = conn.getInputStream();

            BitmapFactory.Options FactoryOptions = new BitmapFactory.Options();
            // Uses the shared sampleSize, e.g. 4 gives a bitmap one quarter of the source width
            // and height.
            FactoryOptions.inSampleSize = sampleSize;

            mBitmap = BitmapFactory.decodeStream(is, null, FactoryOptions);
            is.close();
        } catch (MalformedURLException mue) {

        } catch (IOException ioe) {

        } catch (Exception e) {

        }

        return mBitmap;
    }

    /**
     * 从网络加载Drawable
     */
    public static Drawable loadDrawableFromUrl(String uri) {
        Drawable d = null;
        URL url = null;
        try {
            url = new URL(uri);
            // image.png is only the source name handed to the Drawable, and the stream content
            // decides the format. MalformedURLException is an IOException, so a bad url also
            // returns null.
            d = Drawable.createFromStream(url.openStream(), "image.png");
        } catch (IOException e) {

        }
        return d;
    }

    /**
     * 将图片在本地缓存一份
     */
    public static void saveImageToLocal(Context mContext, Bitmap bmp, String url) {
        BitmapStorage bs2 = BitmapStorage.getInstance();
        String dstr = mContext.getPackageName();
        // The same folder that getImageFromLocal reads; mkdir and then mkdirs build it, including
        // missing parents.
        String pstr = bs2.getStoragePath(mContext) + dstr + "/cachedImages";
        File dirPath = new File(pstr);
        if (!dirPath.exists()) {
            if (!dirPath.mkdir()) {
                dirPath.mkdirs();
            }
        }

        File imgFile = new File(bs2.getStoragePath(mContext) + dstr + "/cachedImages/" + url.substring(url.lastIndexOf("/") + 1));

        if (!imgFile.exists()) {
            try {
                imgFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(imgFile);
            // Always encodes PNG, while the file keeps the name taken from the url.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // Starts only after the write succeeded; if compress or close throws, the thread is
            // never started.
            ImageSaveThread imageSaveThread = new ImageSaveThread(mContext, url);
            imageSaveThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void FlexiFormsynImage(final Context mContext, final String path, final int msgIdInt, final ImageView imageView,
            final boolean isFirst, final ImageLoadCallback listener) {

        // The callback wraps listener, view and msgIdInt, and its result comes back through the
        // handler that loadBitmap creates on this thread.
        this.loadBitmap(mContext, path, path + msgIdInt, new IntKeyBitmapResetCallback(this, listener, imageView, msgIdInt), isFirst);
    }

    public final void MachatsynImage(final Context mContext, final String path, final int msgIdInt, final ImageView imageView,
            final boolean isFirst, final ImageLoadCallback listener) {

        // Routes the result through ScaledBitmapCallback; otherwise the call matches
        // FlexiFormsynImage.
        this.loadBitmap(mContext, path, path + msgIdInt, new ScaledBitmapCallback(this, listener, imageView, msgIdInt), isFirst);
    }

    public final void MachatsynImages(final Context mContext, final String path, final int msgIdInt, final ImageView imageView,
            final boolean isFirst, final ImageLoadCallback listener) {

        this.loadBitmap(mContext, path, path + msgIdInt, new ScaledBitmapCallback(this, listener, imageView, msgIdInt), isFirst);
    }

    /**
     * 裁剪网络图片url
     *
     * @param url    原图url
     * @param width  最终图片的宽
     * @param height 最终图片的高
     * @return 裁剪后的图片url
     */
    public final String dealImageURL(String url, int width, int height) {
        StringBuffer sbr = new StringBuffer();
        String urls = String.format("_r%dx%d", width, height);
        String tempTag = "";
        String fileExtension = "";
        if (!TextUtils.isEmpty(url)) {
            fileExtension = url.substring(url.lastIndexOf("."), url.length());

            tempTag = url.substring(0, url.lastIndexOf("."));

            sbr.append(tempTag).append(urls).append(fileExtension);

            url = sbr.toString();
        }

        return url;
    }

    public final Object loadBitmap(String url, String path, ImageLoadCallback imageCallback) {
        // A non-null cache hit is returned at once and no task runs. On a miss, or a null entry,
        // the method returns null and the image arrives later through imageCallback.
        if (cacheMap.containsKey(path)) {

            Object cachedImage = cacheMap.get(path);

            if (cachedImage != null) {
                return cachedImage;
            }
        }

        // Must run on a thread with a Looper, normally the main thread, because Handler() binds to
        // the calling thread's Looper and the callback runs there.
        ImageLoadHandler2 handler = new ImageLoadHandler2(this, imageCallback, url);
        executor.submit(new LoadBitmapRunnable(this, url, path, handler));

        return null;
    }

    /**
     * 通过网络加载图片
     *
     * @param mContext      上下文
     * @param url           图片地址
     * @param path          图片key
     * @param imageCallback 加载完成回调
     * @param isFirst       是否第一次进入
     */
    public final void loadBitmap(Context mContext, String url, String path, ImageLoadCallback imageCallback, boolean isFirst) {
        // Always submits a task without consulting cacheMap; the task receives the context, url,
        // isFirst and the handler.
        ImageLoadHandler2 handler = new ImageLoadHandler2(this, imageCallback, url);
        executor.submit(new BitmapFetchWithContextTask(this, mContext, url, isFirst, handler));
    }

    public final Object loadDrawable(String url, String path, ImageLoadCallback imageCallback) {

        // Same cache-first flow as the three-argument loadBitmap, with DrawableFetchTask doing the
        // fetch.
        if (cacheMap.containsKey(path)) {
            Object cachedImage = cacheMap.get(path);

            if (cachedImage != null) {
                return cachedImage;
            }
        }

        ImageLoadHandler2 handler = new ImageLoadHandler2(this, imageCallback, url);
        executor.submit(new DrawableFetchTask(this, url, path, handler));
        return null;
    }

    /**
     * 加载限定大小的网络图片
     */
    public final void loadLimitedSizeBitmap(Context mContext, final String url, final String path, final int remoteWidth, final int remoteHeight,
            ImageLoadCallback imageCallback, boolean isFirst) {

        ImageLoadHandler2 handler = new ImageLoadHandler2(this, imageCallback, url);
        // The task downloads the resized url from dealImageURL, while the handler keeps the
        // original url, so the callback receives the url the caller passed.
        executor.submit(new BitmapFetchWithContextTask(this, mContext, dealImageURL(url, remoteWidth, remoteHeight), isFirst, handler));
    }

    /**
     * True when both are equal non-null strings or both are null. Callers pass getTag() + "",
     * which turns a null tag into the string null, so an untagged view never matches a numeric
     * key.
     */
    public final boolean matchKey(String key1, String key2) {
        if (key1 != null && key2 != null && key1.equals(key2)) {
            return true;
        }
        return key1 == null && key2 == null;
    }

    public final boolean matchUrl(String key1, String key2) {
        // Unlike matchKey, two nulls do not match.
        return key1 != null && key2 != null && key1.equals(key2);
    }

    public final void synImage(Context mContext, String url, int imageResourceId, ImageView imageView) {

        Object image = loadDrawable(url, url + imageResourceId, new ViewBackgroundListener(this, imageView));
        if (image != null) {
            Drawable d = (Drawable) image;
            imageView.setBackgroundDrawable(d);
        } else {
            imageView.setBackgroundDrawable(null);
        }
    }

    public final void synImage(Context mContext, String url, int imageResourceId, ImageView imageView, int defaultResourceId) {

        Object image = loadDrawable(url, url + imageResourceId, new TagMatchFallbackListener(this, imageView, url, mContext, defaultResourceId));
        if (image != null) {
            Drawable d = (Drawable) image;
            // The tag check leaves alone a view whose tag now names another url, so a cached image
            // is not shown in the wrong view.
            if (this.matchUrl(imageView.getTag() + "", url)) {
                imageView.setBackgroundDrawable(d);
            }
        } else {
            if (this.matchUrl(imageView.getTag() + "", url)) {
                // On a miss the default resource shows until the load completes.
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(defaultResourceId));
            }
        }
    }

    public final void synImage(Context mContext, String url, int imageResourceId, ImageView imageView, int defaultResourceId, ImageLoadCallback listener) {

        Object image = loadDrawable(url, url + imageResourceId, new DefaultResIntKeyCallback(this, listener, imageView, imageResourceId, mContext, defaultResourceId));
        if (image != null) {
            Drawable d = (Drawable) image;
            // Here the tag is compared with the id as text, e.g. id 12 matches only a tag whose
            // string form is 12.
            if (this.matchKey(imageView.getTag() + "", imageResourceId + "")) {
                imageView.setBackgroundDrawable(d);
            }
        } else {
            if (this.matchKey(imageView.getTag() + "", imageResourceId + "")) {
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(defaultResourceId));
            }
        }
    }

    public final void synImage(Context mContext, String url, int imageResourceId, ImageView imageView, int defaultResourceId, boolean isFirst) {

        // Bitmap route: there is no cache check or immediate update, and
        // TagMatchFallbackBitmapListener applies both the result and the default.
        this.loadBitmap(mContext, url, url + imageResourceId, new TagMatchFallbackBitmapListener(this, imageView, url, mContext, defaultResourceId), isFirst);
    }

    public final void synImage(final Context mContext, final String url, final int imageResourceId, final ImageView imageView, final int defaultResourceId,
            final boolean isFirst, final ImageLoadCallback listener) {

        this.loadBitmap(mContext, url, url + imageResourceId,
                new IntKeyBitmapResCallback(this, listener, imageView, imageResourceId, mContext, defaultResourceId), isFirst);
    }

    /**
     * 带key的图片加载
     */
    public final void synImage(Context mContext, String url, int imageResourceId, ImageView imageView, ImageLoadCallback listener) {

        Object image = loadDrawable(url, url + imageResourceId, new IntKeyImageCallback(this, listener, imageView, imageResourceId));
        if (image != null) {
            Drawable d = (Drawable) image;
            if (this.matchKey(imageView.getTag() + "", imageResourceId + "")) {
                imageView.setBackgroundDrawable(d);
            }
        } else {
            if (this.matchKey(imageView.getTag() + "", imageResourceId + "")) {
                imageView.setBackgroundDrawable(null);
            }
        }
    }

    public final void synImage(Context mContext, String url, int imageResourceId, ImageView imageView, boolean isFirst) {

        this.loadBitmap(mContext, url, url + imageResourceId, new BackgroundImageCallback(this, imageView, url), isFirst);
    }

    /**
     * 带key的loadbitmap图片加载
     */
    public final void synImage(final Context mContext, final String url, final int imageResourceId, final ImageView imageView, final boolean isFirst,
            final ImageLoadCallback listener) {

        this.loadBitmap(mContext, url, url + imageResourceId, new IntKeyBitmapClearCallback(this, listener, imageView, imageResourceId), isFirst);
    }

    public final void synImage(Context mContext, String url, String imageResourceId, ImageView imageView, int defaultResourceId) {

        // The String id is itself the cache key, not url plus id, while the tag is still matched
        // against url.
        Object image = loadDrawable(url, imageResourceId, new TagMatchFallbackListener(this, imageView, url, mContext, defaultResourceId));
        if (image != null) {
            Drawable d = (Drawable) image;

            if (this.matchUrl(imageView.getTag() + "", url)) {
                imageView.setBackgroundDrawable(d);
            }
        } else {
            if (this.matchUrl(imageView.getTag() + "", url)) {
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(defaultResourceId));
            }
        }
    }

    /**
     * 带key的default 图片加载
     */
    public final void synImage(Context mContext, String url, String imageResourceId, ImageView imageView, int defaultResourceId, ImageLoadCallback listener) {

        // The tag is matched against the string key through matchKey, not against the url.
        Object image = loadDrawable(url, imageResourceId, new DefaultResStringKeyCallback(this, listener, imageView, imageResourceId, mContext, defaultResourceId));
        if (image != null) {
            Drawable d = (Drawable) image;
            if (this.matchKey(imageView.getTag() + "", imageResourceId)) {
                imageView.setBackgroundDrawable(d);
            }
        } else {
            if (this.matchKey(imageView.getTag() + "", imageResourceId)) {
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(defaultResourceId));
            }
        }
    }

    public final void synImage(Context mContext, String url, String imageResourceId, ImageView imageView, int defaultResourceId, boolean isFirst) {

        // Same as the int-keyed bitmap form, with the string key used as the path and
        // TagMatchBitmapListener handling the result.
        this.loadBitmap(mContext, url, imageResourceId, new TagMatchBitmapListener(this, imageView, url, mContext, defaultResourceId), isFirst);
    }

    /**
     * 带key的loadbitmap图片加载
     */
    public final void synImage(Context mContext, String url, String imageResourceId, ImageView imageView, int defaultResourceId, boolean isFirst,
            ImageLoadCallback listener) {

        this.loadBitmap(mContext, url, imageResourceId, new StringKeyBitmapResCallback(this, listener, imageView, imageResourceId, mContext, defaultResourceId), isFirst);
    }

    /**
     * 图片自适应容器宽度
     */
    public final void synImageRelativeLayoutResize(Context mContext, String url, int imageResourceId, ImageView imageView, boolean isFirst, ImageLoadCallback listener) {

        this.loadBitmap(mContext, url, url + imageResourceId, new RelativeLayoutImageCallback(this, imageView, url), isFirst);
    }

    /**
     * 网络请求图片, 自适应容器宽度
     */
    public final void synImageResize(Context mContext, String url, int imageResourceId, ImageView imageView, boolean isFirst, ImageLoadCallback listener) {

        this.loadBitmap(mContext, url, url + imageResourceId, new LinearLayoutImageCallback(this, imageView, url), isFirst);
    }

    /**
     * 图片圆角,图片加载完成后,调用此回调处理图片
     */
    public final void synImageRound(Context mContext, String url, int imageResourceId, ImageView imageView, boolean isFirst, final ImageLoadCallback listener) {

        this.loadBitmap(mContext, url, url + imageResourceId, new RoundImageListener(this, listener, imageView, imageResourceId), isFirst);
    }

    /**
     * 带key的loadbitmap图片加载, 自定义图片缩放
     *
     * @param remoteWidth  缩放的宽度
     * @param remoteHeight 缩放的高度
     */
    public final void synLimitedSizeImage(Context mContext, String url, int remoteWidth, int remoteHeight, int imageResourceId, ImageView imageView, boolean isFirst,
            ImageLoadCallback listener) {

        // Downloads the dealImageURL variant of url sized remoteWidth by remoteHeight; the
        // callback still sees the original url.
        this.loadLimitedSizeBitmap(mContext, url, url + imageResourceId, remoteWidth, remoteHeight,
                new IntKeyBitmapResetCallback(this, listener, imageView, imageResourceId), isFirst);
    }

    /**
     * 自定义图片大小的方法, 加载完成回调处理圆角
     */
    public final void synLimitedSizeRadiusImage(Context mContext, String url, int remoteWidth, int remoteHeight, int imageResourceId, ImageView imageView, boolean isFirst,
            ImageLoadCallback listener) {
        this.loadLimitedSizeBitmap(mContext, url, url + imageResourceId, remoteWidth, remoteHeight, new RoundImageListener(this, listener, imageView, imageResourceId), isFirst);
    }

}
