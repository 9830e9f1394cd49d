/*
 * Stores downloaded images as files in the app's private storage and assigns them to ImageViews.
 * setBitmapWithURL builds a size-specific URL from the given one. If a private file already exists
 * for that URL, it decodes the file and sets it as the view's background; otherwise it hands the
 * URL to ImageLoadTask2. File names come from cacheKey, which passes the URL through md5s.
 * dealImageURL is also used by AsyncImageLoader to add a suffix to an image URL.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class ImageCacheUtils {
    public ImageCacheUtils() {

    }

    private static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * When md5s returns null, the key is the current time in milliseconds, so it differs on each
     * call and does not match any earlier save.
     */
    static String cacheKey(String originalKey) {
        String cacheKey = md5s(originalKey);
        if (cacheKey == null) {
            cacheKey = String.valueOf(System.currentTimeMillis());
        }
        return cacheKey;
    }

    // Stores the bytes in a private file named after the hashed key
    static void saveCachedBytes(Context context, String cacheKey, byte[] data) {
        // The key is hashed here, so callers pass the raw URL, the same value that isCached and
        // readCachedBytes take.
        String key = cacheKey(cacheKey);
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of that name. Write
            // errors are only printed.
            FileOutputStream out = context.openFileOutput(key, 0);
            out.write(data);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole file as bytes, read in 1 KB chunks until read returns 0 or -1. Returns
     * null when no file exists for the key or when reading fails.
     */
    private static byte[] readCachedBytes(Context context, String cacheKey) {
        byte[] buffer = null;

        if (isCached(context, cacheKey)) {
            String key = cacheKey(cacheKey);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            FileInputStream in;

            try {
                in = context.openFileInput(key);
                byte[] estream = new byte[1024];
                int count = 0;
                while ((count = in.read(estream)) > 0 && count > 0) {
                    bout.write(estream, 0, count);
                }
                in.close();
                buffer = bout.toByteArray();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Tests existence by opening and closing the private file. Any exception, such as
     * FileNotFoundException, counts as not cached.
     */
    private static boolean isCached(Context context, String cacheKey) {
        String key = cacheKey(cacheKey);

        boolean cached = false;

        try {
            context.openFileInput(key).close();
            cached = true;
        } catch (Exception expected) {
            /* we expect an exception if an entry does not exist */
        }
        return cached;
    }
    
    /**
     * Inserts suffix at the last occurrence of the marker and keeps the remainder after it. A null
     * or empty URL comes back as given.
     */
    public static String dealImageURL(String imageURL, String suffix){
    	StringBuffer sb = new StringBuffer();
		if(!TextUtils.isEmpty(imageURL)){
			String lastImg = imageURL.substring(imageURL.lastIndexOf(""), imageURL.length());
			sb.append(imageURL.substring(0, imageURL.lastIndexOf(""))).append(suffix).append(lastImg);
			imageURL = sb.toString();
		}
		return imageURL;
    }

    /**
     * Digests the default-charset bytes of str and writes each digest byte in hex. A negative byte
     * is first shifted into 0..255, so -1 becomes 255 and prints as ff. Returns null when
     * getInstance throws NoSuchAlgorithmException.
     */
    public static String md5s(String str) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int number = messageDigest[i];
                if (number < 0) {
                    number += 256;
                }
                if (number < 16) {
                    hexString.append("");
                }
                hexString.append(Integer.toHexString(number));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Shortcut for an 80 by 80 request.
     */
    public static void setBitmapWithURL(final ImageView v, String url) {
        setBitmapWithURL(v, url, 80, 80);
    }

    /**
     * A null or empty url does nothing.
     */
    public static void setBitmapWithURL(final ImageView v, String url, int newWidth, int newHeight) {
        if (url == null || url.length() == 0) {
            return;
        }

        String StringWidth = String.format("", newWidth, newHeight);
        String uri = url.substring(0, url.lastIndexOf("")) + StringWidth + url.substring(url.lastIndexOf(""), url.length());
        
        // A negative sum, as setBitmapWithURLNoScale passes with -1 and -1 (sum -2), keeps the
        // original url.
        if (newWidth + newHeight < 0) {
        	uri = url;
        }

        // A hit decodes on the calling thread, which touches the view and so must be the UI
        // thread, and sets the image as the view's background rather than its drawable.
        if (isCached(v.getContext(), uri)) {
            byte[] ba = readCachedBytes(v.getContext(), uri);
            Bitmap bitmap = BitmapFactory.decodeByteArray(ba, 0, ba.length);
            
            v.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            ImageLoadTask2 task = new ImageLoadTask2(v);
            task.execute(new String[]{
                uri
            });
        }
    }

    /**
     * Passing -1 for both sizes makes setBitmapWithURL request the url unchanged.
     */
    public static void setBitmapWithURLNoScale(final ImageView v, String url) {
        setBitmapWithURL(v, url, -1, -1);
    }

}
