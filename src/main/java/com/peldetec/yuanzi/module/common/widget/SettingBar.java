/*
 * A settings row with a title and optional subtitle on the left, and a value text or right icon
 * with an optional secondary value on the right. It also has an optional left icon and a right
 * arrow, all first configured from XML attributes in init. When the subtitle or the secondary
 * value becomes visible, the matching ConstraintSet helper re-chains that pair so it stacks in two
 * lines inside the inner parent layout. Setters change single parts afterwards. A click on the
 * inner layout passes the current value and secondary value texts to the listener once one is set.
 */
package com.peldetec.yuanzi.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.module.common.R;

/**
 * 设置Bar, 可设置左图标, 右图标, 左标题, 右标题, 右箭头
 */

public class SettingBar extends ConstraintLayout implements View.OnClickListener {
    private OnItemClickListener listener;

    private TextView tvTitle, tvSubtitle, tvValue, tvSecondaryValue;
    private ImageView ivLeft, ivRight, ivRightArrow;

    private boolean showRightIcon;
    private boolean showRightArrow;

    private int valueColor, secondaryValueColor;
    /**
     * -1 marks an absent size attribute; the size then stays as the layout defines it.
     */
    private float valueSize, titleSize;

    private ConstraintLayout parent;

    public SettingBar(Context context) {
        super(context);
        init(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflation and findView must run before the attributes are read, because every attribute is
     * applied straight to the found views.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_setting_bar, this);

        findView();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        showRightIcon = ta.getBoolean(R.styleable.SettingBar_show_right_icon, false );
        showRightArrow = ta.getBoolean(R.styleable.SettingBar_show_right_arrow_icon, true );
        valueColor = ta.getColor(R.styleable.SettingBar_value_color, getResources().getColor(R.color.color_333333));
        secondaryValueColor = ta.getColor(R.styleable.SettingBar_secondary_value_color, getResources().getColor(R.color.color_333333));
        valueSize = ta.getDimension(R.styleable.SettingBar_value_size, -1);
        titleSize = ta.getDimension(R.styleable.SettingBar_title_size, -1);

        String title = ta.getString(R.styleable.SettingBar_title);
        String subtitle = ta.getString(R.styleable.SettingBar_subtitle);
        String value = ta.getString(R.styleable.SettingBar_default_value);
        String secondaryValue = ta.getString(R.styleable.SettingBar_secondary_value);
        // -1 is the no-icon marker; without the attribute the left icon keeps its layout
        // visibility.
        int leftIcon = ta.getResourceId(R.styleable.SettingBar_left_icon, -1);

        tvTitle.setText(title);
        if (titleSize != -1) {
            // getDimension returns pixels, so the size goes to the paint directly rather than
            // through TextView.setTextSize, which would treat it as sp.
            tvTitle.getPaint().setTextSize(titleSize);
        }

        tvSubtitle.setText(subtitle);
        tvSecondaryValue.setText(secondaryValue);

        tvValue.setTextColor(valueColor);
        if (valueSize != -1) {
            tvValue.getPaint().setTextSize(valueSize);
        }
        tvSecondaryValue.setTextColor(secondaryValueColor);

        if (leftIcon != -1) {
            ivLeft.setVisibility(VISIBLE);
            ivLeft.setImageResource(leftIcon);
        }

        // A right icon replaces the value text; without a right_icon attribute it falls back to
        // ic_back.
        if (showRightIcon) {
            ivRight.setVisibility(VISIBLE);
            tvValue.setVisibility(GONE);
            ivRight.setImageResource(ta.getResourceId(R.styleable.SettingBar_right_icon, R.drawable.ic_back));
        } else {
            tvValue.setVisibility(VISIBLE);
            tvValue.setText(value);
        }

        if (showRightArrow) {
            ivRightArrow.setVisibility(VISIBLE);
        } else {
            ivRightArrow.setVisibility(GONE);
        }

        // Only a subtitle given in XML triggers the two-line layout; otherwise the title keeps its
        // single-line constraints.
        if (subtitle != null) {
            tvSubtitle.setVisibility(VISIBLE);

            // 修改布局
            resetTitleLayout();
        }

        if (secondaryValue != null) {
            tvSecondaryValue.setVisibility(VISIBLE);

            // 修改布局
            resetValueLayout();
        }
        // Recycled last because the right_icon lookup above still reads from the array.
        ta.recycle();
    }

    private void findView() {
        parent = findViewById(R.id.parent);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvValue = findViewById(R.id.tv_value);
        tvSecondaryValue = findViewById(R.id.tv_secondary_value);
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        ivRightArrow = findViewById(R.id.iv_arrow);
    }

    /**
     * 修改换行标题的布局
     */
    private void resetTitleLayout() {
        // Copies the current constraints, then chains the title from the parent top down to the
        // subtitle and the subtitle down to the parent bottom, and reapplies them so the two lines
        // stack.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(parent);
        cs.connect(R.id.tv_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(R.id.tv_title, ConstraintSet.BOTTOM, tvSubtitle.getId(), ConstraintSet.TOP);
        cs.connect(R.id.tv_subtitle, ConstraintSet.TOP, tvTitle.getId(), ConstraintSet.BOTTOM);
        cs.connect(R.id.tv_subtitle, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        cs.applyTo(parent);
    }

    /**
     * 修改换行值的布局
     */
    private void resetValueLayout() {
        // Same chaining as resetTitleLayout, applied to the value over the secondary value.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(parent);
        cs.connect(R.id.tv_value, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(R.id.tv_value, ConstraintSet.BOTTOM, tvSecondaryValue.getId(), ConstraintSet.TOP);
        cs.connect(R.id.tv_secondary_value, ConstraintSet.TOP, tvValue.getId(), ConstraintSet.BOTTOM);
        cs.connect(R.id.tv_secondary_value, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        cs.applyTo(parent);
    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        // A null listener is ignored and any earlier one is kept; the click handler on the inner
        // layout is attached only here.
        if (listener == null) {
            return;
        }

        this.listener = listener;
        parent.setOnClickListener(this);
    }

    public void removeListener() {
        // The inner layout keeps its click handler; onClick simply returns while no listener is
        // set.
        listener = null;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }

        listener.onItemClick(tvValue.getText().toString(), tvSecondaryValue.getText().toString());
    }

    public void setValue(String value) {
        // A null argument shows the literal text "null" rather than clearing the view; the other
        // text setters do the same.
        if (value == null) {
            tvValue.setText("null");
        } else {
            tvValue.setText(value);
        }
    }

    /**
     * 设置title
     * @param value title
     */
    public void setTitle(String value) {
        if (value == null) {
            tvTitle.setText("null");
        } else {
            tvTitle.setText(value);
        }
    }

    /**
     * 设置subTitle
     * @param value subTitle
     */
    public void setSubTitle(String value) {
        // Only a non-null subtitle makes the view visible and switches to the two-line title
        // layout.
        if (value == null) {
            tvSubtitle.setText("null");
        } else {
            tvSubtitle.setText(value);
            tvSubtitle.setVisibility(VISIBLE);
            resetTitleLayout();
        }
    }

    /**
     * Returns the main value view.
     */
    public TextView getRightTextView() {
        return tvValue;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void setSecondaryValue(String value) {
        if (value == null) {
            tvSecondaryValue.setText("null");
        } else {
            tvSecondaryValue.setText(value);
        }

        // Always shows the secondary value view, even for a null value. setSecondaryVisibility
        // already calls resetValueLayout, so the layout is rebuilt twice.
        setSecondaryVisibility(true);
        resetValueLayout();
    }

    /**
     * Text, color and size go to the subtitle view, with the size in sp as
     * TextView.setTextSize(float) takes it. The secondary value view is then shown with whatever
     * text it already holds.
     */
    public void setSecondaryValue(String value, int color, int size) {
        if (value == null) {
            tvSubtitle.setText("null");
        } else {
            tvSubtitle.setText(value);
            tvSubtitle.setTextColor(color);
            tvSubtitle.setTextSize(size);
            tvSubtitle.setVisibility(VISIBLE);

            resetTitleLayout();

            setSecondaryVisibility(true);
            resetValueLayout();
        }
    }

    public void setSecondaryVisibility(boolean visible) {
        if (visible) {
            tvSecondaryValue.setVisibility(VISIBLE);
        } else {
            tvSecondaryValue.setVisibility(GONE);
        }

        resetValueLayout();
    }
    /**
     * 使用加载网络显示右图标
     * @param url url
     */
    public void setRightIcon(String url) {
        // Glide loads the URL asynchronously, so the view is made visible at once and the image
        // appears when loading finishes.
        Glide.with(getContext()).load(url).into(ivRight);

        ivRight.setVisibility(VISIBLE);
    }

    /**
     * 通过设置drawable设置左图标
     * @param drawable 图片
     */
    public void setLeftIcon(Drawable drawable) {
        // Routed through Glide like the right icon; the view is shown immediately.
        Glide.with(getContext())
                .load(drawable)
                .into(ivLeft);

        ivLeft.setVisibility(VISIBLE);

    }

    /**
     * 获取副值控件
     */
    public TextView getTvSecondaryValue() {
        return tvSecondaryValue;
    }

    /**
     * 获取值
     */
    public String getValue() {
        return tvValue.getText().toString();
    }

    public interface OnItemClickListener {
        void onItemClick(String value, String secondaryValue);
    }
}
