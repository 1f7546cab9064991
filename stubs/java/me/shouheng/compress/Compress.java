// Stand-in for EasyCompressor's Compress (the API before 1.3.9): collects the source image, listener, file naming
// and JPEG quality, and hands them to the chosen strategy, which does the compressing.
package me.shouheng.compress;

import android.content.Context;

import java.io.File;

import me.shouheng.compress.listener.CompressListener;
import me.shouheng.compress.naming.CacheNameFactory;
import me.shouheng.compress.strategy.Luban;

public class Compress {

    private final Context mContext;
    private final File mSrcFile;
    private CompressListener mCompressListener;
    private CacheNameFactory mCacheNameFactory;
    private int mQuality = 75;

    private Compress(Context context, File srcFile) {
        mContext = context.getApplicationContext();
        mSrcFile = srcFile;
    }

    public static Compress with(Context context, File srcFile) {
        return new Compress(context, srcFile);
    }

    public Compress setCompressListener(CompressListener compressListener) {
        mCompressListener = compressListener;
        return this;
    }

    public Compress setCacheNameFactory(CacheNameFactory cacheNameFactory) {
        mCacheNameFactory = cacheNameFactory;
        return this;
    }

    public Compress setQuality(int quality) {
        mQuality = quality;
        return this;
    }

    public <S extends Luban> S strategy(S strategy) {
        String name = mCacheNameFactory != null ? mCacheNameFactory.getFileName() : String.valueOf(System.currentTimeMillis());
        File outFile = new File(new File(mContext.getCacheDir(), "compress"), name + ".jpg");
        strategy.setUp(mSrcFile, outFile, mQuality, mCompressListener);
        return strategy;
    }
}
