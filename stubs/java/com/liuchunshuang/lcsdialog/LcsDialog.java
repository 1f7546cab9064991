// Stand-in for LcsDialog (com.liuchunshuang.lcsdialog.LcsDialog): a confirm dialog with an optional heading (hint),
// a message (title), a negative and a positive button; a button closes the dialog and calls the listener's
// cancel() or sure(), as does the back key for cancel(). The style given to withStyle colours the positive button
// with its android:colorAccent.
package com.liuchunshuang.lcsdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LcsDialog {
    private final Context context;
    private String title;
    private String hint;
    private String positive = "确定";
    private String negative = "取消";
    private int styleRes;
    private LcsSimpleListener listener = new LcsSimpleListener();
    private Dialog dialog;

    public LcsDialog(Context context) {
        this.context = context;
    }

    public LcsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LcsDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public LcsDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public LcsDialog setNegative(String negative) {
        this.negative = negative;
        return this;
    }

    public LcsDialog withStyle(int styleRes) {
        this.styleRes = styleRes;
        return this;
    }

    public LcsDialog setListener(LcsSimpleListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dismiss();
        int accent = Color.parseColor("#FF5A00");
        if (styleRes != 0) {
            TypedArray a = context.obtainStyledAttributes(styleRes, new int[]{android.R.attr.colorAccent});
            accent = a.getColor(0, accent);
            a.recycle();
        }
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        if (hint != null) {
            TextView hintView = text(hint, 17, Color.BLACK);
            hintView.setTypeface(Typeface.DEFAULT_BOLD);
            hintView.setPadding(pad, pad, pad, 0);
            root.addView(hintView);
        }
        TextView titleView = text(title, 15, Color.DKGRAY);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        TextView negativeView = text(negative, 16, Color.GRAY);
        TextView positiveView = text(positive, 16, accent);
        for (TextView button : new TextView[]{negativeView, positiveView}) {
            button.setPadding(0, pad / 2, 0, pad / 2);
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);

        Dialog shown = new Dialog(context);
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.setContentView(root);
        shown.setCanceledOnTouchOutside(false);
        shown.setOnCancelListener(d -> listener.cancelled());
        negativeView.setOnClickListener(v -> {
            shown.dismiss();
            listener.cancelled();
        });
        positiveView.setOnClickListener(v -> {
            shown.dismiss();
            listener.sure();
            listener.ok(0, positive);
        });
        Window window = shown.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog = shown;
        shown.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView text(String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Callers override either form: sure()/cancel(), or ok(code, message)/cancel(code, message). */
    public static class LcsSimpleListener {
        public void sure() {
        }

        public void cancel() {
        }

        public void ok(int code, String message) {
        }

        public void cancel(int code, String message) {
        }

        void cancelled() {
            cancel();
            cancel(0, null);
        }
    }
}
