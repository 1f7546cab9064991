// Stand-in for NiceSpinner (org.angmarch.views): a text view that shows the selected item and, when tapped, a
// drop-down list of the attached items; picking one shows it and tells the OnItemSelectedListener.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {

    private final List<String> mItems = new ArrayList<>();
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private ListPopupWindow mPopup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    /**
     * This stub draws no drop-down arrow, unlike NiceSpinner.
     */
    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void attachDataSource(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        setText(mItems.isEmpty() ? "" : mItems.get(0));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        } else if (!mItems.isEmpty()) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            // All items are listed, the shown one included, whereas NiceSpinner leaves the
            // selected item out of its drop-down.
            mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
            mPopup.setOnItemClickListener((parent, view, position, id) -> {
                setText(mItems.get(position));
                mPopup.dismiss();
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            });
            mPopup.show();
        }
        return true;
    }
}
