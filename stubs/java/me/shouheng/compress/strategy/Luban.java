// Stand-in for EasyCompressor's Luban strategy (the API before 1.3.9): off the main thread, decodes the image scaled
// down by a power of two until its long side is at most 1280 px, writes it as JPEG at the set quality and reports
// the file on the main thread. Images under the ignore size (KB) are not recompressed: the source is handed back, or
// copied to the target name when asked.
package me.shouheng.compress.strategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.shouheng.compress.listener.CompressListener;

public class Luban {

    private static final int MAX_SIDE = 1280;

    private File mSrcFile;
    private File mOutFile;
    private int mQuality;
    private CompressListener mListener;
    private int mIgnoreSizeKb;
    private boolean mCopyWhenIgnored;

    public void setUp(File srcFile, File outFile, int quality, CompressListener listener) {
        mSrcFile = srcFile;
        mOutFile = outFile;
        mQuality = quality;
        mListener = listener;
    }

    public Luban setIgnoreSize(int ignoreSizeKb, boolean copyWhenIgnored) {
        mIgnoreSizeKb = ignoreSizeKb;
        mCopyWhenIgnored = copyWhenIgnored;
        return this;
    }

    public void launch() {
        if (mListener != null) {
            mListener.onStart();
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File result = compress();
                main.post(() -> {
                    if (mListener != null) {
                        mListener.onSuccess(result);
                    }
                });
            } catch (Throwable e) {
                main.post(() -> {
                    if (mListener != null) {
                        mListener.onError(e);
                    }
                });
            }
        }).start();
    }

    private File compress() throws IOException {
        if (!mSrcFile.isFile()) {
            throw new IOException("file not found: " + mSrcFile);
        }
        mOutFile.getParentFile().mkdirs();
        if (mSrcFile.length() <= mIgnoreSizeKb * 1024L) {
            if (!mCopyWhenIgnored) {
                return mSrcFile;
            }
            try (InputStream in = new FileInputStream(mSrcFile); OutputStream out = new FileOutputStream(mOutFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return mOutFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mSrcFile.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(mSrcFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + mSrcFile);
        }
        try (OutputStream out = new FileOutputStream(mOutFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, out);
        } finally {
            bitmap.recycle();
        }
        return mOutFile;
    }
}
