/*
 * Downloads one URL into a directory with OkDownload, showing a short toast in Chinese or English
 * when the task starts and when it completes. startDownloadNew builds and enqueues a task. The
 * listener it registers records the total length in infoReady, turns byte offsets into a
 * percentage in progress, and in taskEnd hands either the finished file or the error to the
 * OnDownloadListener. The task field and totalLength are shared between the enqueue call, the
 * listener callbacks, cancel and isDownloading. Set the listener with setDownloadListener before
 * starting so that no progress or result is missed.
 */
package com.peldetec.yuanzi.module.common.helper;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * @Description: 文件下载帮助类
 */
public class FileDownloadHelper {

    private Context context;
    private String url;
    private String fileName;
    private String path;
    /**
     * Filled in by infoReady and 0 until then; while it is 0, progress reports are skipped.
     */
    private long totalLength;
    /**
     * Holds only the most recently started task, so cancel and isDownloading act on it and not on
     * earlier ones.
     */
    private DownloadTask task;
    /**
     * Any value other than "zh" switches both toasts to English; the four-argument constructor
     * keeps "zh".
     */
    private String language = "zh";

    public FileDownloadHelper(Context context, String url, String fileName, String path) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.path = path;
    }

    public FileDownloadHelper(Context context, String url, String fileName, String path,
                                                 String language) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.path = path;
        this.language = language;
    }

    public void startDownloadNew() {
        Logger.i("下载文件的url"+url);
        // path is used as the parent directory and fileName as the name inside it, so the file is
        // written to path/fileName.
        task = new DownloadTask.Builder(url, new File(path))
                .setFilename(fileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(16)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build();
        // enqueue starts the download asynchronously and returns at once; calling startDownloadNew
        // again starts a second task and replaces the task field.
        task.enqueue(new DownloadListener4WithSpeed() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                String strDownloadStart = "开始下载";
                if (!language.equals("zh")) {
                    strDownloadStart = "Start to download";
                }
                Toast.makeText(context, strDownloadStart, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // Total size of the download as given in the breakpoint info; progress uses it as
                // the divisor for the percentage.
                totalLength = info.getTotalLength();
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                // Until a positive total is known no report is sent, which also keeps the division
                // below from dividing by zero.
                if (onDownloadListener != null && totalLength > 0) {
                    // Integer percent, computed in long arithmetic before widening to float: 512
                    // of 2048 bytes gives 512*100/2048 = 25, and because fractions are dropped,
                    // 1023 of 2048 gives 49.
                    onDownloadListener.onProgress(currentOffset * 100 / totalLength);
                }
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // Only COMPLETED and ERROR reach the listener; any other end cause, such as a
                // cancel, ends without a callback.
                if (cause == EndCause.COMPLETED) {
                    String strDownloadSuccess = "下载完成";
                    if (!language.equals("zh")) {
                        strDownloadSuccess = "Downloaded successfully";
                    }
                    Toast.makeText(context, strDownloadSuccess, Toast.LENGTH_SHORT).show();
                    if (onDownloadListener != null) {
                        onDownloadListener.onFinish(task.getFile());
                    }
                } else if (cause == EndCause.ERROR) {
                    if (onDownloadListener != null) {
                        onDownloadListener.onFail(realCause);
                    }
                }
            }
        });
    }

    /**
     * 取消下载
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 当前是否正在下载
     *
     * @return true - 正在下载
     */
    public boolean isDownloading() {
        // Only a task that is pending or running counts as downloading.
        return task != null && StatusUtil.isSameTaskPendingOrRunning(task);
    }

    /**
     * May stay null: each of the three uses checks for null first, so a download also runs without
     * a listener.
     */
    private OnDownloadListener onDownloadListener;

    /**
     * 下载回调接口
     */
    public interface OnDownloadListener {

        /**
         * 下载成功回调方法
         */
        void onFinish(File downloadFile);

        /**
         * 下载失败回调
         */
        void onFail(Throwable throwable);

        void onProgress(float progress);
    }

    /**
     * 设置下载回调监听
     */
    public void setDownloadListener(OnDownloadListener onDownloadListener) {
        // Replaces any earlier listener; callbacks that have already fired are not replayed.
        this.onDownloadListener = onDownloadListener;
    }
}
