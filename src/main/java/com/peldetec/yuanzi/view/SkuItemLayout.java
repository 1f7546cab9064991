/*
 * A parent first calls buildItemLayout to create the tags. It then drives their state in three
 * passes: clearItemViewStatus, then optionItemViewEnableStatus for each allowed value, then
 * optionItemViewSelectStatus. Each tag's state lives only in its View enabled and selected flags,
 * and applyStyle turns those flags into colours after every change. The overridden isSelected
 * reports whether any tag in the row is chosen, and onSelect passes the row index and a
 * SelectSkuAttr of name and tag text to the listener.
 */
package com.peldetec.yuanzi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.peldetec.yuanzi.Bean.SelectSkuAttr;

import java.util.List;

/**
 * One attribute row of the SKU picker: the attribute name and its values as tags. A tag is selected,
 * enabled (some SKU has it with the other choices) or disabled; tapping an enabled tag selects it,
 * tapping the selected one clears it, and either way the listener hears of it.
 */
public class SkuItemLayout extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#D22E1B");
    private static final int COLOR_ENABLED = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#BBBBBB");
    private static final int COLOR_TAG_BACKGROUND = Color.parseColor("#F5F5F5");

    public interface OnSkuItemSelectListener {
        /**
         * index is the row number given to buildItemLayout, so the listener can tell rows apart,
         * and isSelect false means the tap cleared the value.
         */
        void onSelect(int index, boolean isSelect, SelectSkuAttr attribute);
    }

    private TextView attributeNameView;
    private FlexboxLayout valueLayout;
    private OnSkuItemSelectListener listener;
    /**
     * This is the row position set by buildItemLayout, sent back unchanged with every onSelect.
     */
    private int index;
    private String attributeName;

    public SkuItemLayout(Context context) {
        super(context);
        init(context);
    }

    public SkuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int padding = dp(12);
        setPadding(padding, dp(8), padding, 0);

        attributeNameView = new TextView(context);
        attributeNameView.setTextColor(COLOR_ENABLED);
        attributeNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(attributeNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueLayout = new FlexboxLayout(context);
        // WRAP lets tags flow onto more lines when they do not fit on one.
        valueLayout.setFlexWrap(FlexWrap.WRAP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        addView(valueLayout, params);
    }

    public void setListener(OnSkuItemSelectListener listener) {
        this.listener = listener;
    }

    public void buildItemLayout(int index, String attributeName, List<String> attributeValueList) {
        this.index = index;
        this.attributeName = attributeName;
        attributeNameView.setText(attributeName);
        // Rebuilding drops the previous tags, so calling this again replaces the values rather
        // than adding to them.
        valueLayout.removeAllViews();
        // With a null list the row keeps its name and has no tags.
        if (attributeValueList == null) {
            return;
        }
        for (String value : attributeValueList) {
            TextView tag = new TextView(getContext());
            tag.setText(value);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(dp(12), dp(6), dp(12), dp(6));
            // Later passes find tags by their text, so two equal values in one row always change
            // together.
            tag.setOnClickListener(v -> onTagClick((TextView) v));
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // The right and bottom margins space the tags apart, including when they wrap.
            lp.setMargins(0, 0, dp(10), dp(10));
            valueLayout.addView(tag, lp);
            // A new tag starts enabled and unselected by View defaults, so it is drawn as enabled
            // until clearItemViewStatus runs.
            applyStyle(tag);
        }
    }

    private void onTagClick(TextView tag) {
        // Disabled tags ignore taps, so touch can never select a disabled value.
        if (!tag.isEnabled()) {
            return;
        }
        // This is read before the loop below clears every tag, so tapping the selected tag turns
        // it off and tapping another tag turns that one on.
        boolean select = !tag.isSelected();
        // One choice per row: every tag is cleared and restyled first, and then only the tapped
        // tag gets the new state.
        for (int i = 0; i < valueLayout.getChildCount(); i++) {
            TextView other = (TextView) valueLayout.getChildAt(i);
            other.setSelected(false);
            applyStyle(other);
        }
        tag.setSelected(select);
        applyStyle(tag);
        if (listener != null) {
            // SkuSelectScrollView's onSelect answers by running the clear, enable and select
            // passes over every row, which redraws this row again.
            listener.onSelect(index, select, new SelectSkuAttr(attributeName, tag.getText().toString()));
        }
    }

    /**
     * Every tag disabled and unselected, ready for the enable and select passes.
     */
    public void clearItemViewStatus() {
        for (int i = 0; i < valueLayout.getChildCount(); i++) {
            TextView tag = (TextView) valueLayout.getChildAt(i);
            tag.setSelected(false);
            // Because this disables every tag, the enable pass has to follow, or no value in the
            // row can be tapped.
            tag.setEnabled(false);
            applyStyle(tag);
        }
    }

    /**
     * Enables each tag whose text equals the value, and leaves the selected flag alone. It is
     * called once per matching SKU value, and a value that has no tag changes nothing.
     */
    public void optionItemViewEnableStatus(String attributeValue) {
        for (int i = 0; i < valueLayout.getChildCount(); i++) {
            TextView tag = (TextView) valueLayout.getChildAt(i);
            // The match is exact and case-sensitive, and a null value never matches.
            if (tag.getText().toString().equals(attributeValue)) {
                tag.setEnabled(true);
                applyStyle(tag);
            }
        }
    }

    public void optionItemViewSelectStatus(SelectSkuAttr attribute) {
        if (attribute == null) {
            return;
        }
        for (int i = 0; i < valueLayout.getChildCount(); i++) {
            TextView tag = (TextView) valueLayout.getChildAt(i);
            if (tag.getText().toString().equals(attribute.getValue())) {
                // The tag is enabled as well as selected, so a chosen value stays tappable, and
                // can be cleared, even when the enable pass skipped it.
                tag.setEnabled(true);
                tag.setSelected(true);
                applyStyle(tag);
            }
        }
    }

    /**
     * Whether one of this row's values is chosen.
     */
    @Override
    public boolean isSelected() {
        // A call made before init has created valueLayout falls back to the View's own selected
        // flag.
        if (valueLayout == null) {
            return super.isSelected();
        }
        for (int i = 0; i < valueLayout.getChildCount(); i++) {
            // Returns true if any tag is selected; SkuSelectScrollView uses this to find rows that
            // have no value yet.
            if (valueLayout.getChildAt(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    public String getAttributeName() {
        return attributeName;
    }

    private void applyStyle(TextView tag) {
        // Each call makes a fresh drawable, so no two tags share a background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        // Selected wins over enabled: a selected tag gets the outlined look whatever its enabled
        // flag is.
        if (tag.isSelected()) {
            background.setColor(Color.WHITE);
            background.setStroke(dp(1), COLOR_SELECTED);
            tag.setTextColor(COLOR_SELECTED);
        } else {
            background.setColor(COLOR_TAG_BACKGROUND);
            tag.setTextColor(tag.isEnabled() ? COLOR_ENABLED : COLOR_DISABLED);
        }
        tag.setBackground(background);
    }

    private int dp(float value) {
        // Unlike dip2px, this truncates rather than rounds: 1 dp at density 2.75 gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
