/*
 * Uploads a batch of local image files to the server and reports the outcome to an
 * OnUploadFileListener. It can also compress a single image on a background thread. Each upload
 * batch resets the shared picsUrl and curUploadPicIndex, then submits one task per path to a fixed
 * thread pool, and each task sends one multipart request. Success callbacks add the returned
 * HeadImage and advance the counter. A Handler poll first runs after 500 ms, then every 200 ms,
 * and hands picsUrl to uploadFileSuccess once the pool has terminated and the counter equals the
 * number of paths. The remark and refund paths differ only in endpoint and callback style.
 */
package com.peldetec.yuanzi.Utils.pic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description:上传文件帮助类
 */
public class UploadFileUtil {

    private static final String SPLIT = "-";
    private long startTime;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this object, and the completion poll runs there.
     */
    private Handler handler=new Handler();
    /**
     * Results of the current batch; it is cleared at the start of every batch and handed by
     * reference to uploadFileSuccess.
     */
    List<HeadImage> picsUrl = new ArrayList<>();
    /**
     * Counts success callbacks, not stored images: in the remark path a response with no data
     * still advances it.
     */
    int curUploadPicIndex;


    /**
     * Runs on a fresh thread, so the listener is also called on that thread. The image is decoded
     * and saved only when a file name can be derived from the path, but compressFileSuccess fires
     * either way.
     */
    public void compressFileForThread(final String fileDir, final OnCompressFileListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String targetName = FileUtil.getFileName(fileDir);
                if (!TextUtils.isEmpty(targetName)) {
                    Bitmap bitmap = CompressPicUtil.getImage(fileDir);   // 获取图像
                    CompressPicUtil.saveBitmapToFile("/compressImage", targetName, bitmap);  // 保存图像到本地
                }
                if (listener != null) {
                    listener.compressFileSuccess();
                }
            }
        }.start();
    }


    /**
     * A null or empty list returns at once, and the listener gets no callback at all.
     */
    public void uploadFileForRemark(List<String> filePaths, final OnUploadFileListener listener) {
        if (filePaths == null || filePaths.size() == 0) {
            return;
        }
        uploadFileForThreadPoolForRemark(filePaths, listener);
    }


    /**
     * The pool has one thread per path: three paths give three threads, each task enqueuing one
     * asynchronous request. A task finishes without waiting for its response, so pool termination
     * alone does not mean the uploads are done, which is why the poll also compares the counter.
     */
    private void uploadFileForThreadPoolForRemark(final List<String> filePaths, final OnUploadFileListener listener) {
        startTime = System.currentTimeMillis();
        curUploadPicIndex = 0;
        picsUrl.clear();
        final ExecutorService threadPoolExecutor = Executors.newFixedThreadPool(filePaths.size());
        for (int i = 0; i < filePaths.size(); i++) {
            final int index = i;
            threadPoolExecutor.execute(() -> {
                File file = new File(filePaths.get(index));
                // The whole file becomes the body with a multipart/form-data type and is sent
                // under the form field "file" with the file's own name.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part filePart =
                        MultipartBody.Part.createFormData("file", file.getName(), body);
                RetrofitClient.INSTANCE.getApiService().uploaEdvaluateImg(
                        filePart
                ).enqueue(new DataCallBack<BaseBean<HeadImage>>(GlobalLication.getApplication().getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<HeadImage>> response) {
                        // A missing response, body or data adds nothing, yet the counter below
                        // still advances, so picsUrl can end up shorter than filePaths.
                        if (response != null && response.body() != null && response.body().getData() != null
                        )
                            picsUrl.add(response.body().getData());
                        curUploadPicIndex++;
                        if (listener != null) {
                            listener.uploadFilePreProgress(curUploadPicIndex, filePaths.size());
                        }
                    }

                    // This failure route and the three below it all report uploadFileFail without
                    // advancing the counter. The other three call the DataCallBack handler first.
                    @Override
                    public void onFailure(Call<BaseBean<HeadImage>> call, Throwable t) {
                        if (listener != null) {
                            listener.uploadFileFail();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (listener != null) {
                            listener.uploadFileFail();
                        }
                    }

                    @Override
                    public void onFailure(Response<BaseBean<HeadImage>> response) {
                        super.onFailure(response);
                        if (listener != null) {
                            listener.uploadFileFail();
                        }
                    }


                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (listener != null) {
                            listener.uploadFileFail();
                        }

                    }
                });
                try {
                    // Keeps each pool thread busy for 200 ms after enqueuing before the task ends.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
        // Stops new submissions while letting the queued tasks run, which is what lets
        // isTerminated become true.
        threadPoolExecutor.shutdown();
        final Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                // For example, with two paths where one response has arrived by 500 ms, the check
                // fails and is reposted every 200 ms until both are counted.
                if (threadPoolExecutor.isTerminated() && curUploadPicIndex == filePaths.size()) {
                    if (listener != null)
                        listener.uploadFileSuccess(picsUrl);
                } else
                    handler.postDelayed(this, 200L);
            }
        };
        handler.postDelayed(updateRunnable, 500L);
    }


    /**
     * As with the remark upload, a null or empty list returns without any callback.
     */
    public void uploadFileForRefund(List<String> filePaths, final OnUploadFileListener listener) {
        if (filePaths == null || filePaths.size() == 0) {
            return;
        }
        uploadFileForThreadPoolForRefund(filePaths, listener);
    }


    /**
     * Same batch and polling structure as the remark path, but the request is an Rx observable
     * passed through RxHelper and observed by a MyObserver.
     */
    private void uploadFileForThreadPoolForRefund(final List<String> filePaths, final OnUploadFileListener listener) {
        startTime = System.currentTimeMillis();
        curUploadPicIndex = 0;
        picsUrl.clear();
        final ExecutorService threadPoolExecutor = Executors.newFixedThreadPool(filePaths.size());
        for (int i = 0; i < filePaths.size(); i++) {
            final int index = i;
            threadPoolExecutor.execute(() -> {
                File file = new File(filePaths.get(index));
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part filePart =
                        MultipartBody.Part.createFormData("file", file.getName(), body);
                RetrofitClient.INSTANCE.getApiService().uploadReturnImg(
                        filePart).compose(RxHelper.observableIO2Main(GlobalLication.getApplication().getApplicationContext()))
                        .subscribe(new MyObserver<HeadImage>(GlobalLication.getApplication().getApplicationContext()) {
                            @Override
                            public void onSuccess(HeadImage headImage) {
                                // The HeadImage is added without a null check, unlike the remark
                                // path.
                                picsUrl.add(headImage);
                                curUploadPicIndex++;
                                if (listener != null) {
                                    listener.uploadFilePreProgress(curUploadPicIndex, filePaths.size());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Failure reports uploadFileFail and leaves the counter unchanged.
                                if (listener != null) {
                                    listener.uploadFileFail();
                                }
                            }
                        });
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
        threadPoolExecutor.shutdown();
        final Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                if (threadPoolExecutor.isTerminated() && curUploadPicIndex == filePaths.size()) {
                    if (listener != null)
                        listener.uploadFileSuccess(picsUrl);
                } else
                    handler.postDelayed(this, 200L);
            }
        };
        handler.postDelayed(updateRunnable, 500L);
    }

    public interface OnCompressFileListener {
        void compressFileSuccess();
    }

    public interface OnUploadFileListener {
        void uploadFilePreProgress(int curIndex, int totalNum);

        /**
         * The list passed is the shared picsUrl field itself, so starting another batch clears
         * what the receiver holds.
         */
        void uploadFileSuccess(List<HeadImage> picMap);

        void uploadFileFail();
    }

    /**
     * Removes any pending poll and drops the handler; no upload method may run afterwards, because
     * each one posts to this handler.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }

}
