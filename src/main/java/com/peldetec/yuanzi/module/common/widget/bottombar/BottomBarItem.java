/*
 * Builds one bottom navigation tab in code. A 40×28 dp frame holds a centered 24 dp icon with a
 * count badge pinned to its top-right corner, and an 11 sp label sits below it. Icons, label text
 * and the two text colors come from layout attributes. setStatus swaps the icon and text color
 * between the normal and selected pair and remembers the state, so setSelectedIcon can reapply it.
 * The badge stays hidden until setMsg shows it, and hideMsg hides it again.
 */
package com.peldetec.yuanzi.module.common.widget.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.yuanzi.module.common.R;

/**
 * 底部导航的一项：图标、文字和右上角的消息数。
 * 布局属性：iconNormal、iconSelected、itemText、textColorNormal、textColorSelected
 */
public class BottomBarItem extends LinearLayout {

    /**
     * Drawable resource ids. 0 means the attribute was not set, and setStatus then leaves the
     * current image as it is.
     */
    private int iconNormal;
    private int iconSelected;
    private int textColorNormal;
    private int textColorSelected;
    /**
     * Last state passed to setStatus. setSelectedIcon reuses it to refresh the icon without
     * changing selection.
     */
    private boolean selected;

    private final ImageView ivIcon;
    private final TextView tvText;
    private final TextView tvMsg;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;

        // All attributes are read before any child view is built, and recycle follows the reads
        // because the TypedArray goes back to a shared pool.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        iconSelected = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        // Used only when the attribute is absent. The selected default is the same color as the
        // badge background.
        textColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, Color.parseColor("#999999"));
        textColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, Color.parseColor("#D22E1B"));
        ta.recycle();

        FrameLayout iconFrame = new FrameLayout(context);
        ivIcon = new ImageView(context);
        // Pixel sizes are dp values times density: at density 2 the 24 dp icon is 48 px.
        int iconSize = (int) (24 * density);
        iconFrame.addView(ivIcon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvMsg.setGravity(Gravity.CENTER);
        // The minimum width of 14 dp equals the badge height, and the 7 dp corner radius is half
        // of it. A single digit gives a circle, and longer text stretches into a pill.
        tvMsg.setMinWidth((int) (14 * density));
        tvMsg.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#D22E1B"));
        badge.setCornerRadius(7 * density);
        tvMsg.setBackground(badge);
        tvMsg.setVisibility(GONE);
        // END|TOP places the badge at the frame's top-right corner. The frame is wider than the
        // icon (40 against 24 dp), which leaves room for the badge beside it.
        iconFrame.addView(tvMsg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (14 * density), Gravity.END | Gravity.TOP));
        addView(iconFrame, new LayoutParams((int) (40 * density), (int) (28 * density)));

        tvText = new TextView(context);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvText.setText(text);
        addView(tvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Applies the normal icon and color once, so the item draws unselected until its parent
        // selects it.
        setStatus(false);
    }

    public void setStatus(boolean selected) {
        this.selected = selected;
        int icon = selected ? iconSelected : iconNormal;
        // A zero id skips setImageResource, so an item with no icon for this state keeps showing
        // its previous image.
        if (icon != 0) {
            ivIcon.setImageResource(icon);
        }
        tvText.setTextColor(selected ? textColorSelected : textColorNormal);
    }

    public void setTextView(String text) {
        tvText.setText(text);
    }

    public void setSelectedIcon(int iconSelected) {
        this.iconSelected = iconSelected;
        setStatus(selected);
    }

    /**
     * Shows the text as given, even an empty string. Only hideMsg hides the badge again.
     */
    public void setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(VISIBLE);
    }

    public void hideMsg() {
        tvMsg.setVisibility(GONE);
    }
}
