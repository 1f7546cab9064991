/*
 * Supplies the entrance effect for list items: each item shrinks from 130% to full size on both
 * axes while fading in from transparent, over 350 ms.
 */
package com.peldetec.yuanzi.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chad.library.adapter.base.animation.BaseAnimation;

import org.jetbrains.annotations.NotNull;

public class AdapterAnim implements BaseAnimation {
    @NotNull
    @Override
    public Animator[] animators(@NotNull View view) {
        Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.3F, 1);
        Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.3F, 1);
        Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        scaleY.setDuration(350);
        scaleX.setDuration(350);
        alpha.setDuration(350);
        // Both scales slow down toward the end, while alpha keeps the animator's default
        // interpolator.
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleX.setInterpolator(new DecelerateInterpolator());
        return new Animator[]{scaleY, scaleX,alpha};
    }
}
