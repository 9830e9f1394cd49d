/*
 * Reads and writes bitmaps on device storage. A lazily built singleton sets the external-storage
 * root that the paths here start from. getStoragePath picks that root when storage is mounted, or
 * an app data path otherwise, and creates the folder; saveBitmap, saveImageToLocal and the lookups
 * use it. Decoders read from raw resources, class-loader resources, local files and HTTP, and
 * getBitmap keeps class-loader decodes in a static map for the life of the process. Call
 * getInstance before the static renameBitmap methods, because only the constructor fills in the
 * root path.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片存储类
 */
public final class BitmapStorage {

    private static BitmapStorage instance = null;

    /**
     * Starts empty and becomes the external storage directory plus a trailing slash when the
     * singleton is first built; until then every path built from it is relative.
     */
    private static String STORAGE_ROOT_PATH = "";

    /**
     * Keyed by the class-loader path given to getBitmap; nothing in this class removes entries, so
     * each decoded bitmap stays referenced.
     */
    private static HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    private BitmapStorage() {
        STORAGE_ROOT_PATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * Builds the instance on the first call, which is also when STORAGE_ROOT_PATH is filled in;
     * later calls return the same object.
     */
    public static BitmapStorage getInstance() {
        if (instance == null) {
            instance = new BitmapStorage();
        }
        return instance;
    }

    /**
     * Writes b as JPEG to CachedImages/path under the root, replacing any existing file, and
     * returns the written path, or an empty string if any step throws. d scales quality, so d =
     * 0.5 gives quality 50 and d = 1 gives 100.
     */
    public static String renameBitmap(Bitmap b, String path, float d) {
        String Url = "";
        try {
            File dirPath = new File(STORAGE_ROOT_PATH + "CachedImages");
            if (!dirPath.exists()) {
                // mkdir creates only the last level; mkdirs is the fallback when parent folders
                // are missing too.
                if (!dirPath.mkdir()) {
                    dirPath.mkdirs();
                }
            }
            File img = new File(dirPath, path);
            if (img.exists()) {
                img.delete();
            }
            BufferedOutputStream o = new BufferedOutputStream(new FileOutputStream(img));
            b.compress(Bitmap.CompressFormat.JPEG, (int) (100 * d), o);
            o.close();
            Url = img.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Url;
    }

    /**
     * Same as the three-argument form, but the bitmap is first rotated by degree before it is
     * written; for 90 the saved image has width and height swapped.
     */
    public static String renameBitmap(Bitmap b, String path, float d, int degree) {
        String Url = "";
        try {
            File dirPath = new File(STORAGE_ROOT_PATH + "CachedImages");
            if (!dirPath.exists()) {
                if (!dirPath.mkdir()) {
                    dirPath.mkdirs();
                }
            }
            File img = new File(dirPath, path);
            if (img.exists()) {
                img.delete();
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            // createBitmap maps the source through the rotation and filters the result because the
            // last argument is true; the caller's bitmap is left as is and only the local
            // reference changes.
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
            BufferedOutputStream o = new BufferedOutputStream(new FileOutputStream(img));
            b.compress(Bitmap.CompressFormat.JPEG, (int) (100 * d), o);
            o.close();
            Url = img.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Url;
    }

    /**
     * 判断传入的路径下面是否存在该文件
     */
    public final boolean fileExistAtStoragePath(Context context, String folderName, String fileName) {
        // The folder is built through getStoragePath, so it is created as a side effect even when
        // the file turns out to be missing.
        String path = getStoragePath(context, folderName) + "/" + fileName;
        File file = new File(path);
        return file.exists();
    }

    public final Bitmap getBitmap(Context context, int resid) {
        // Decodes the raw resource as stored; decodeStream returns null when the data is not a
        // decodable image.
        InputStream is = context.getResources().openRawResource(resid);
        return BitmapFactory.decodeStream(is);
    }

    public final Bitmap getBitmap(Context context, String path) {
        Bitmap m = null;
        // A null decode result is stored too, so later calls for that path return null from the
        // map without another attempt.
        if (bitmaps.containsKey(path)) {
            m = bitmaps.get(path);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // ARGB_8888 keeps the alpha channel at four bytes a pixel, unlike the RGB_565 used by
            // getImageFromLocal.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // getResourceAsStream resolves path against the app's class path, not the file system.
            InputStream is = context.getClassLoader().getResourceAsStream(path);
            m = BitmapFactory.decodeStream(is, null, opts);
            bitmaps.put(path, m);
        }
        return m;
    }

    /**
     * Blocks until the download is decoded; any failure, including a bad or non-HTTP url, is
     * printed and yields null.
     */
    public final Bitmap getBitmapByWeb(String url) {
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 获取当前分辨率
    public final int getDensityType(Context mContext) {
        // Maps densityDpi to 0 for 120, to 2 for DENSITY_HIGH (240) and to 1 for everything else,
        // 160 included. The context must be an Activity, or the cast throws.
        int type = 1;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.densityDpi == 120) {
            type = 0;
        } else if (dm.densityDpi == 160) {

        } else if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            type = 2;
        }
        return type;
    }

    public final Drawable getDrawable(Context context, int resid) {
        return context.getResources().getDrawable(resid);
    }

    /**
     * 从本地获取图片
     *
     * @param path 图片地址
     * @param dir  程序包目录
     * @return 获取的图片
     */
    public final Bitmap getImageFromLocal(Context mContext, String path, String dir) {
        Bitmap bmp = null;
        if (null != path) {
            BitmapStorage bs2 = BitmapStorage.getInstance();
            String dstr = mContext.getPackageName();
            // getStoragePath creates <package>/<dir> if needed, so a lookup can leave an empty
            // folder behind.
            String pstr = bs2.getStoragePath(mContext, dstr + "/" + dir);
            File imgFile = new File(pstr + "/" + path.substring(path.lastIndexOf("/") + 1));
            if (imgFile.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // RGB_565 drops alpha and uses half the memory of ARGB_8888, so transparent areas
                // do not survive this decode.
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
        }
        return bmp;
    }

    /**
     * 从本地获取图片的本地路径
     *
     * @param path 图片地址
     * @param dir  程序包目录
     * @return 获取的图片本地路径, 找不到返回null
     */
    public final String getImagePathFromLocal(Context mContext, String path, String dir) {
        // Resolves the same file as getImageFromLocal and returns its absolute path only if it
        // exists; a null path returns null at once.
        String imgPath = null;
        if (null != path) {
            BitmapStorage bs2 = BitmapStorage.getInstance();
            String dstr = mContext.getPackageName();
            String pstr = bs2.getStoragePath(mContext, dstr + "/" + dir);
            File imgFile = new File(pstr + "/" + path.substring(path.lastIndexOf("/") + 1));
            if (imgFile.exists()) {
                imgPath = imgFile.getAbsolutePath();
            }
        }
        return imgPath;
    }

    public final String getStorageFilePath(Context context, String folderName, String fileName) {
        String path = getStoragePath(context, folderName) + "/" + fileName;
        return path;
    }

    // 获取当前路径
    public final String getStoragePath(Context context) {
        // Returns the root alone, without the mounted check or folder creation done by the
        // two-argument form.
        return STORAGE_ROOT_PATH;
    }

    public final String getStoragePath(Context context, String folderName) {
        String path = null;

        // With mounted storage the result is the root plus folderName, e.g. folder app/x gives
        // <root>app/x; otherwise it is built under data/data/<package>.
        if (hasSDCard()) {
            path = STORAGE_ROOT_PATH + folderName;
        } else {
            path = "data/data" + "/" + context.getPackageName() + "/" + folderName;
        }
        File dirPath = new File(path);
        if (!dirPath.exists()) {
            if (!dirPath.mkdir()) {
                dirPath.mkdirs();
            }
        }
        return path;
    }

    public final boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only media reports MEDIA_MOUNTED_READ_ONLY and so
        // returns false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public final String saveBitmap(Context context, Bitmap bitmap, String name) {
        try {
            // Writes into <package>/cachedImages, which differs in case from the CachedImages
            // folder used by renameBitmap. Any exception is swallowed and null is returned;
            // otherwise the path comes back once the file exists.
            String path = getStoragePath(context, context.getPackageName() + "/cachedImages") + "/" + name;
            File img = new File(path);
            BufferedOutputStream o = new BufferedOutputStream(new FileOutputStream(img));
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            o.flush();
            o.close();
            if (img.exists()) {
                return path;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Writes bm as JPEG at quality 80 to the root plus url, so url is a root-relative path such as
     * pics/a.jpg. Its folder must already exist, and write failures reach the caller as
     * IOException.
     */
    public final void saveFile(Context context, Bitmap bm, String url, String fileName) throws IOException {
        File vDirPath = new File(STORAGE_ROOT_PATH);
        if (!vDirPath.exists()) {
            vDirPath.mkdir();
        }
        File img = new File(STORAGE_ROOT_PATH + url);
        BufferedOutputStream o = new BufferedOutputStream(new FileOutputStream(img));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, o);
        o.flush();
        o.close();
    }

    /**
     * 将图片存储在本地,不开启子线程
     *
     * @param mContext 上下文
     * @param bm       图片对象
     * @param path     图片地址
     * @param dir      程序包目录
     */
    public final void saveImageToLocal(Context mContext, Bitmap bm, String path, String dir) {
        if (null != path && null != bm) {
            BitmapStorage bs2 = BitmapStorage.getInstance();
            String dstr = mContext.getPackageName();
            // getStoragePath has already tried to create this folder; the check below tries again
            // with mkdir and then mkdirs.
            String pstr = bs2.getStoragePath(mContext, dstr + "/" + dir);
            File dirPath = new File(pstr);
            if (!dirPath.exists()) {
                if (!dirPath.mkdir()) {
                    dirPath.mkdirs();
                }
            }
            // The file takes the last segment of path, so two paths ending in the same file name
            // share one file and the later save overwrites the earlier one.
            File imgFile = new File(pstr + "/" + path.substring(path.lastIndexOf("/") + 1));
            if (!imgFile.exists()) {
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream out = new FileOutputStream(imgFile);
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void writeBitmap(Context context, Bitmap bitmap, String dirName, String name, boolean isCompress) {
        String filename = "";
        if (hasSDCard()) {
            try {
                // Builds the path from the fixed prefix mnt/sdcard/ and adds .png when isCompress
                // is true, .jpg otherwise. dirName must already exist there, since createNewFile
                // only creates the file and throws when its folder is missing.
                filename = "mnt/sdcard/" + dirName + "/" + name + (isCompress ? ".png" : ".jpg");
                File file = new File(filename);
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // isCompress picks lossless PNG; false picks JPEG at full quality.
                bitmap.compress(isCompress ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Without mounted storage the file goes under the app's files dir, whose subfolder
                // is created here, and name is used with no extension added.
                File privateDir = new File(context.getFilesDir(), dirName);
                privateDir.mkdirs();
                OutputStream os = new FileOutputStream(new File(privateDir, name));
                bitmap.compress(isCompress ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
