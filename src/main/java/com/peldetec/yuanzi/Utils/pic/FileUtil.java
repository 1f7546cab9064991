package com.peldetec.yuanzi.Utils.pic;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The external storage root, ending in "/".
     */
    public static String getExternalSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * The file name of a path without its directory and extension: "/a/b/IMG_1.png" gives "IMG_1".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void deleteSingleFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
