// Stand-in for EasyCompressor's CompressListener (the API before 1.3.9): told when compressing starts, succeeds
// with the written file, or fails.
package me.shouheng.compress.listener;

import java.io.File;

public interface CompressListener {

    void onStart();

    void onSuccess(File result);

    void onError(Throwable throwable);
}
