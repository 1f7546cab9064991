/*
 * Shows the left-hand list of first-level categories and highlights one checked row. checkPosition
 * starts at 0, and setCheckPosition changes it and redraws every row. The checked row is bold red
 * with its indicator shown and a white background. The rows directly above and below it get gray
 * backgrounds rounded on the side facing it, and all other rows plain gray. For example, with
 * checkPosition 2, row 1 takes the bottom-right radius, row 3 the top-right radius, and rows 0 and
 * 4 plain gray.
 */
package com.peldetec.yuanzi.Adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.MallClassFirst;
import com.peldetec.yuanzi.R;

public class ClassLeftAdapter extends BaseQuickAdapter<MallClassFirst.ListBean, BaseViewHolder> {
    private int checkPosition = 0;

    public ClassLeftAdapter() {
        super(R.layout.item_class_left);
    }

    /**
     * The position is not range-checked; a value matching no row leaves every row unhighlighted.
     */
    public void setCheckPosition(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MallClassFirst.ListBean item) {
        // The row's position in the adapter is compared with checkPosition, so the item data plays
        // no part in the choice.
        if (helper.getAdapterPosition() == checkPosition) {
            helper.setGone(R.id.iv_indicator, false);
            TextView labelName = helper.getView(R.id.tv_class_one);
            labelName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            labelName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D12D1B));
        } else {
            TextView labelName = helper.getView(R.id.tv_class_one);
            labelName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.setGone(R.id.iv_indicator, true);
            labelName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            helper.setBackgroundColor(R.id.bg, ContextCompat.getColor(getContext(), R.color.color_F7F7F7));
        }
        // The background is chosen by the row's distance from the checked row, giving the checked
        // row's neighbors corners that join its white block.
        if (helper.getAdapterPosition() == checkPosition) {
            helper.setBackgroundResource(R.id.bg, R.drawable.bg_rectangle_block_white);
        } else if (helper.getAdapterPosition() == checkPosition - 1) {
            helper.setBackgroundResource(R.id.bg, R.drawable.bg_gray_right_bottom_radius);
        } else if (helper.getAdapterPosition() == checkPosition + 1) {
            helper.setBackgroundResource(R.id.bg, R.drawable.bg_gray_right_top_radius);
        } else {
            helper.setBackgroundResource(R.id.bg, R.drawable.bg_rectangle_block_gray);
        }
        // The label text is set for every row, whatever its state.
        helper.setText(R.id.tv_class_one, item.getClass_name());
    }
}
