/*
 * A horizontal row of star ImageViews that shows a fractional rating and lets the user change it
 * by tapping. The constructor reads size, spacing, rating, step mode, count, the three drawables
 * and the click flag from the RatingBar styleable. It then adds starCount empty stars and paints
 * the starting rating. setProgressStar is the one place that repaints the stars, stores starStep
 * and notifies the listener, and every star's click handler works out a new rating from starStep
 * and passes it there. The size and drawable setters only store a value, so they affect only stars
 * created or repaints done afterwards.
 */
package com.peldetec.yuanzi.module.mall.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldetec.yuanzi.module.mall.R;

import java.math.BigDecimal;

public class MyRatingBar extends LinearLayout {


    //星星图片的大小
    private float starImageSize;
    //星星间的间距
    private float starPadding;
    //当前显示的星级
    private float starStep;
    //点击星星刷新的步长(0.5 1)
    private StepSize stepSize;
    //设置数量星星个数
    private int starCount;
    //空星的图片
    private Drawable starEmptyDrawable;
    //半星的图片
    private Drawable starHalfDrawable;
    //实心星的图片
    private Drawable starFillDrawable;
    /**
     * Gates every star click handler; setClickable writes only this flag.
     */
    private boolean mClickable;

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    private OnRatingChangeListener onRatingChangeListener;

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    /**
     * 评分改变监听器
     */
    public interface OnRatingChangeListener {

        /**
         * 星级改变时回调
         *
         * @param currentStep 当前星级
         */
        void onRatingChange(float currentStep);
    }

    /**
     * 点击星星后更新星级模式
     */
    public enum StepSize {
        //0.5颗星为步长刷新
        Half(0),
        //1星为步长刷新
        Full(1);

        /**
         * Matches the integer stepSize attribute: 0 selects Half and 1 selects Full.
         */
        int step;

        StepSize(int step) {
            this.step = step;
        }

        /**
         * A linear search over values; any integer other than 0 or 1 throws
         * IllegalArgumentException, so a bad stepSize attribute fails construction.
         */
        public static StepSize fromStep(int step) {
            for (StepSize stepSize : values()) {
                if (stepSize.step == step) {
                    return stepSize;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        //获取一些用法上配置的属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Attributes are read before addStarByCount because getStarImageView uses starImageSize
        // and starPadding, and new stars start with starEmptyDrawable; the 20 and 10 defaults are
        // returned unscaled, as pixels.
        starImageSize = typedArray.getDimension(R.styleable.RatingBar_starImageSize, 20.0f);
        starPadding = typedArray.getDimension(R.styleable.RatingBar_starPadding, 10.0f);
        starStep = typedArray.getFloat(R.styleable.RatingBar_starStep, 1.0f);
        // With no stepSize attribute the default 1 maps to Full.
        stepSize = StepSize.fromStep(typedArray.getInt(R.styleable.RatingBar_stepSize, 1));
        starCount = typedArray.getInteger(R.styleable.RatingBar_starCount, 5);
        starEmptyDrawable = typedArray.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = typedArray.getDrawable(R.styleable.RatingBar_starFill);
        starHalfDrawable = typedArray.getDrawable(R.styleable.RatingBar_starHalf);
        mClickable = typedArray.getBoolean(R.styleable.RatingBar_clickable, true);
        typedArray.recycle();

        addStarByCount(starCount);
        // Runs after the stars exist because setProgressStar indexes the children; the listener is
        // still null here, so no callback fires, and the default starStep of 1.0 lights the first
        // star.
        setProgressStar(starStep);
    }


    /**
     * 根据星星的个数动态添加RatingBar
     *
     * @param starCount 星的个数
     */
    private void addStarByCount(int starCount) {
        for (int i = 0; i < starCount; i++) {
            final ImageView startImageView = getStarImageView();
            startImageView.setImageDrawable(starEmptyDrawable);
            startImageView.setOnClickListener(v -> {
                    if (mClickable) {
                        // step ends up as the index of the star that holds the end of the rating:
                        // for 2.5 it stays 2 (the half star), and for 3.0 the fraction is 0, so it
                        // drops to 2 (the last full star); BigDecimal over Float.toString gives
                        // the exact decimal fraction, "2.5" minus "2" being 0.5.
                        int step = (int) starStep;
                        float v1 = new BigDecimal(Float.toString(starStep)).subtract(new BigDecimal(Integer.toString(step))).floatValue();
                        if (v1 == 0) {
                            step -= 1;
                        }
                        //点击在选择星号之后的星号
                        if (indexOfChild(v) > step) {
                            setProgressStar(indexOfChild(v) + 1);
                            //点击在选择星号当前的星号
                        } else if (indexOfChild(v) == (step)) {
                            //设置成完整模式的时候不相应点击事件
                            if (stepSize == StepSize.Full) {
                                return;
                            }
                            //当前为半颗星则点亮为整颗星，否则点亮半颗星
                            if (startImageView.getDrawable().getCurrent().getConstantState().equals(starHalfDrawable.getConstantState())) {
                                setProgressStar(indexOfChild(v) + 1);
                            } else {
                                setProgressStar(indexOfChild(v) + 0.5f);
                            }
                            //点击在选择星号之前的星号
                        } else {
                            setProgressStar(indexOfChild(v) + 1.0f);
                        }
                    }
                });
            // Stars are appended in order, so indexOfChild(v) is the star's position from the
            // left.
            addView(startImageView);
        }
    }


    /**
     * 根据星星的个数减少RatingBar
     *
     * @param starCount 星的个数
     */
    private void removeStarByCount(int starCount) {
        for (int i = 0; i < starCount; i++) {
            // Removes from the end, so the remaining stars keep their indexes.
            removeViewAt(getChildCount() - 1);
        }
    }


    /**
     * 获取一个配置好的ImageView
     */
    private ImageView getStarImageView() {
        final ImageView imageView = new ImageView(getContext());
        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        layoutParams.setMargins(0, 0, Math.round(starPadding), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }


    /**
     * 提供动态修改星星总数目的API
     *
     * @param allCount 总数
     */
    public void setAllCount(int allCount) {
        // Only the difference is added or removed; stars added at the end start empty even when
        // starStep covers them, until the next setProgressStar.
        if (allCount > starCount) {
            addStarByCount(allCount - starCount);
        } else if (allCount < starCount) {
            removeStarByCount(starCount - allCount);
        }
        starCount = allCount;
    }

    /**
     * 获取总星数
     */
    public int getAllCount() {
        return starCount;
    }


    /**
     * 设置步进星星
     *
     * @param currentStep 当前设置的步长
     */
    public void setProgressStar(float currentStep) {
        // The listener gets the new value before starStep and the drawables change, and it is
        // called even when the value is unchanged.
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(currentStep);
        }
        starStep = currentStep;
        int step = (int) currentStep;
        float v = new BigDecimal(Float.toString(currentStep)).subtract(new BigDecimal(Integer.toString(step))).floatValue();
        // For 3.5 with five stars, indexes 0 to 2 are filled, 3 and 4 are emptied, then index 3 is
        // switched to half; any non-zero fraction, such as 3.2, shows a half star.
        for (int i = 0; i < step; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        for (int i = step; i < starCount; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }
        if (v > 0) {
            ((ImageView) getChildAt(step)).setImageDrawable(starHalfDrawable);
        }
    }

}
