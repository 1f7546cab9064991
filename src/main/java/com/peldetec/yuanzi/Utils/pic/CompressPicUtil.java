package com.peldetec.yuanzi.Utils.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Picture compression for uploads: getImage scales a picture down to at most MAX_SIDE pixels a side,
 * saveBitmapToFile writes it as JPEG under the app's folder, lowering the quality until it is at most
 * MAX_BYTES. The compressed copies live in getCompressPath(subDir) until deleteFile removes the folder.
 */
public class CompressPicUtil {

    private static final String ROOT_DIR = "as";
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 300 * 1024;
    private static final int MIN_QUALITY = 10;

    public static String getCompressPath(String subDir) {
        return FileUtil.getExternalSdCardPath() + ROOT_DIR + subDir;
    }

    public static Bitmap getImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= MAX_SIDE || height / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    public static void saveBitmapToFile(String subDir, String name, Bitmap bitmap) {
        if (bitmap == null || name == null || name.isEmpty()) {
            return;
        }
        File dir = new File(getCompressPath(subDir));
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_BYTES && quality > MIN_QUALITY) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name + ".jpg"));
            bytes.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The compressed pictures of subDir, oldest first.
     */
    public static List<String> getCompressedPic(String subDir) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(getCompressPath(subDir)).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
