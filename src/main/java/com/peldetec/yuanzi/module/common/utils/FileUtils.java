/*
 * Resolves directory paths in app-private storage and in the shared external public directories.
 * Two methods add an "as" subfolder under Pictures or DCIM, and getPicsPathOrigin uses Pictures
 * itself. These three create the directory if it is absent and log the path. The video, music and
 * download paths are returned as is, without checking or creating anything.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;

import java.io.File;

public class FileUtils {

    @Deprecated
    public static String getStoragePath() {
        // Uses the platform's deprecated root of external storage.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getFilesPath(@Nullable Context context) {
        return context.getFilesDir().getAbsolutePath();
    }


    /**
     * 公用Pictures路径,会自动创建目录
     * * @return /storage/emulated/0/Pictures/as
     */
    public static String getPicsPath() {
        // mkdir creates only the last level, so the "as" folder is made only if Pictures already
        // exists. Its result is ignored, and the path is returned either way.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/as");
        if (!file.exists()) {
            file.mkdir();
        }
        Logger.i("Pictures目录" + file.getPath());
        return file.getPath();
    }

    /**
     * 相册文件路径 ,会自动创建目录
     * * @return /storage/emulated/0/DCIM/as
     */
    public static String getAlbumPath() {
        // Same pattern as getPicsPath, but under DCIM, which is read through toString instead of
        // getAbsolutePath.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/as");
        if (!file.exists()) {
            file.mkdir();
        }
        Logger.i("相册目录" + file.getPath());
        return file.getPath();
    }

    /**
     * 视频路径
     *
     * @return /storage/emulated/0/Movies
     */
    public static String getVideoPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();

    }

    /**
     * 音频路径
     *
     * @return /storage/emulated/0/Music
     */
    public static String getMusicPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();

    }

    /**
     * 下载路径
     *
     * @return /storage/emulated/0/Download
     */
    public static String getDownLoadPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getPicsPathOrigin() {
        // Same as getPicsPath, but without the "as" subfolder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        if (!file.exists()) {
            file.mkdir();
        }
        Logger.i("Pictures目录" + file.getPath());
        return file.getPath();
    }

}
