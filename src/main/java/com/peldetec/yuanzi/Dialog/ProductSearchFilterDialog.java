/*
 * Drops down a filter panel with a wrapping row of selectable tags and a minimum and maximum price
 * field. The tags come from a SearchFilterBean list that is shared with the caller. Tapping a tag
 * flips its checked flag in place, reset clears every flag and both prices, and confirm passes the
 * trimmed price strings together with that same list to the listener. Before a tag toggle and
 * before confirm, checkEditText swaps the two prices when the minimum exceeds the maximum.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.peldetec.yuanzi.Adapter.ProductSearchFilterAdapter;
import com.peldetec.yuanzi.Bean.SearchFilterBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.DecimalInputTextWatcher;
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration;

import java.util.ArrayList;

public class ProductSearchFilterDialog extends PartShadowPopupView {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The caller's own list object, not a copy, so the checked flags it holds change even if
     * confirm is never pressed.
     */
    private ArrayList<SearchFilterBean> mSearchFilterList;
    private ProductSearchFilterAdapter mAdapter;
    /**
     * These views are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rv_flow)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_price_start)
    EditText et_price_start;
    @BindView(R.id.et_price_end)
    EditText et_price_end;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private SpaceItemDecoration itemDecoration;

    public ProductSearchFilterDialog(@NonNull Context context, ArrayList<SearchFilterBean> mList, OnItemClickListener mOnItemClickListener) {
        super(context);
        mContext = context;
        mSearchFilterList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        itemDecoration = new SpaceItemDecoration(30);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(itemDecoration);
        // On the first onCreate the adapter is created over the shared list. If onCreate runs
        // again on this instance, the existing adapter is only refreshed.
        if (mAdapter == null) {
            mAdapter = new ProductSearchFilterAdapter(mContext, mSearchFilterList);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setSelected(true);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mRecyclerView.setAdapter(mAdapter);

        initEvents();

    }

    private void initEvents() {
        mAdapter.setOnItemClickListener(new ProductSearchFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                checkEditText();
                // Any number of tags can be checked at once; each tap inverts only the tapped one.
                if (mSearchFilterList.get(position).isChecked()) {
                    mSearchFilterList.get(position).setChecked(false);
                } else {
                    mSearchFilterList.get(position).setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset does not call the listener, so the caller learns the cleared state only on
                // the next confirm.
                et_price_start.setText("");
                et_price_end.setText("");

                for (SearchFilterBean bean : mSearchFilterList) {
                    bean.setChecked(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkEditText();
                if (mOnItemClickListener != null) {
                    // Either price may be an empty string when its field was left blank.
                    mOnItemClickListener.onItemClick(et_price_start.getText().toString().trim(), et_price_end.getText().toString().trim(), mSearchFilterList);
                }

            }
        });
        // Only afterTextChanged delegates to DecimalInputTextWatcher. The empty overrides of
        // onTextChanged and beforeTextChanged replace whatever the parent does in those callbacks.
        et_price_start.addTextChangedListener(new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        et_price_end.addTextChangedListener(new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    /**
     * Does nothing unless both fields hold text. Example: start "50" and end "20" parse to 50 >
     * 20, so the fields become "20" and "50". Equal values are left alone.
     */
    public void checkEditText() {
        if (TextUtils.isEmpty(et_price_start.getText().toString().trim())
                || TextUtils.isEmpty(et_price_end.getText().toString())) {
            return;
        }
        if (Double.parseDouble(et_price_start.getText().toString().trim()) > Double.parseDouble(et_price_end.getText().toString().trim())) {
            // The original start is saved first, because the next line overwrites it.
            String price_start = et_price_start.getText().toString().trim();
            et_price_start.setText(et_price_end.getText().toString().trim());
            et_price_end.setText(price_start);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_search_product_filter;
    }

    /**
     * startPrice and endPrice are trimmed field contents, and the list is the same one given to
     * the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(String startPrice, String endPrice, ArrayList<SearchFilterBean> mSearchFilterList);
    }
}
