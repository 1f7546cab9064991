/*
 * Copies a bundled asset to targetPath/fileName, skipping the copy when that file already exists.
 * Failures are only logged, so a caller can detect them only by the file being absent.
 */
package com.peldetec.yuanzi.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsCopyer {


    public static void copy(Context context, String assetsFile, String targetPath, String fileName) {

        String targetFileName = targetPath + "/" + fileName;

        File targetDir = new File(targetPath);
        // mkdir creates only the last directory level, so the parent of targetPath must already
        // exist.
        if(!targetDir.exists()){
            targetDir.mkdir();
        }
        try
        {
            File db = new File(targetFileName);
            if (!db.exists())
            {


                //获取assets数据库里面资源
                try (InputStream is = context.getResources().getAssets()
                        .open(assetsFile);
                     FileOutputStream fos = new FileOutputStream(targetFileName)) {
                    byte[] buffer = new byte[7168];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting a partly written file stops the exists() check from treating it as complete
            // on the next call.
            new File(targetFileName).delete();
        }

    }

}
