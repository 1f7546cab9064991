/*
 * Renders an HTML string into a TextView, with inline images loaded in the background. The image
 * getter serves cached drawables; on a first miss it records a null placeholder and starts getPic.
 * getPic decodes the img source as Base64 bitmap data off the UI thread, then on the UI thread
 * scales it to screen width and caches it. It then re-renders the stored HTML so the getter can
 * return the finished image.
 */
package com.peldetec.yuanzi.Helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class HtmlHelper {

    private String resource;
    private Activity activity;
    private TextView text;
    /**
     * Keyed by img source; a null value means loading has started or failed, so that source is
     * never fetched again.
     */
    private final Map<String, Drawable> pics = new HashMap<>();

    public HtmlHelper(Activity activity, TextView text) {
        this.activity = activity;
        this.text = text;
    }

    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            if (pics.containsKey(source)) {
                Log.d("TAG", "显示");
                return pics.get(source);
            } else {
                Log.d("TAG", "加载" + source);
                // The placeholder goes in before loading, so repeated tags or re-renders with the
                // same source start only one thread.
                pics.put(source, null);
                getPic(source);
            }
            return null;
        }
    };

    public void setHtmlWithPic(String resource) {
        // Kept so getPic can re-render the latest HTML once an image arrives.
        this.resource = resource;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text.setText(Html.fromHtml(resource, Html.FROM_HTML_MODE_COMPACT, imageGetter, null));
        } else {
            text.setText(Html.fromHtml(resource, imageGetter, null));
        }

    }

    private void getPic(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The source attribute is treated as Base64 image data, not a URL; invalid
                    // input throws, is caught below, and leaves the null placeholder in place.
                    byte[] bytes = Base64.decode(url, Base64.DEFAULT);

                    Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    final Drawable drawable = new BitmapDrawable(b);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (drawable != null) {
                                //设置图片的宽高不然不显示
                                WindowManager wm1 = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                                DisplayMetrics metrics = new DisplayMetrics();
                                wm1.getDefaultDisplay().getMetrics(metrics);
                                //设置图片的宽高为充满屏幕
                                float imgWidth = drawable.getIntrinsicWidth();
                                float imgHeight = drawable.getIntrinsicHeight();
                                // Fills the screen width and keeps the aspect ratio: a 200x100
                                // image on a 1080-pixel-wide screen gets bounds of 1080x540.
                                drawable.setBounds(0, 0, metrics.widthPixels, (int) (imgHeight / imgWidth * (float) metrics.widthPixels));
                                pics.put(url, drawable);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // Re-parsing calls the getter again for every image, and it
                                    // now returns the cached drawable for each finished one.
                                    text.setText(Html.fromHtml(resource, Html.FROM_HTML_MODE_COMPACT, imageGetter, null));
                                } else {
                                    text.setText(Html.fromHtml(resource, imageGetter, null));
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

}
