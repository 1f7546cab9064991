/*
 * Shows a drop-down popup where the user enters a price range and toggles filter chips from a
 * caller-supplied list of SearchFilterBean, then hands the result back through
 * OnItemClickListener. The caller passes the list and listener to the constructor, and onCreate
 * binds the views through ButterKnife, builds the wrapping flexbox list and then calls initEvents,
 * which needs the adapter to exist. Chip taps, reset and confirm all edit the caller's own bean
 * objects in place. Before a chip toggle and before confirm, checkEditText puts the two prices in
 * ascending order.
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

public class ProductSearchFilterDialogTwo extends PartShadowPopupView {

    /**
     * The caller's list reference, not a copy, so checked flags set here are visible to the caller
     * even without confirm.
     */
    private ArrayList<SearchFilterBean> mSearchFilterList ;
    private ProductSearchFilterAdapter mAdapter;
    private Context mContext ;
    @BindView(R.id.rv_flow)
    RecyclerView mRecyclerView ;
    private SpaceItemDecoration itemDecoration;
    @BindView(R.id.tv_reset)
    TextView tv_reset ;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm ;

    @BindView(R.id.et_price_start)
    EditText et_price_start ;
    @BindView(R.id.et_price_end)
    EditText et_price_end ;

    private OnItemClickListener mOnItemClickListener ;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Confirm reads this field at click time, so a listener set after construction replaces the
     * one passed to the constructor.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The view fields stay null until onCreate binds them, so nothing here touches the layout.
     */
    public ProductSearchFilterDialogTwo(@NonNull Context context , ArrayList<SearchFilterBean> mSearchFilterList , OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context ;
        this.mSearchFilterList = mSearchFilterList ;
        this.mOnItemClickListener = onItemClickListener ;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_search_product_filter_two ;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before any view field is used; it fills them through the generated
        // ProductSearchFilterDialogTwo_ViewBinding.
        ButterKnife.bind(this);
        itemDecoration = new SpaceItemDecoration(30);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
//设置主轴排列方式
        layoutManager.setFlexDirection(FlexDirection.ROW);
//设置是否换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // In this variant the label and chip list are hidden, but the list is still set up and its
        // click handling still wired.
        TextView textView = findViewById(R.id.lb_mall_type) ;
        textView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        // On the first onCreate the adapter is built over the shared list; if one already exists
        // it is only told to redraw.
        if (mAdapter == null ){
            mAdapter = new ProductSearchFilterAdapter(mContext , mSearchFilterList);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setSelected(true);
        }else {
            mAdapter.notifyDataSetChanged();
        }
        mRecyclerView.setAdapter(mAdapter);
        initEvents();
    }

    private void initEvents() {
        mAdapter.setOnItemClickListener(new ProductSearchFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Prices are reordered on every chip tap, not just on confirm.
                checkEditText();
                // Flips the tapped bean's flag, then redraws the whole list so the adapter shows
                // the new state.
                if (mSearchFilterList.get(pos).isChecked()){
                    mSearchFilterList.get(pos).setChecked(false);
                }else {
                    mSearchFilterList.get(pos).setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both prices and unchecks every bean but does not call the listener, so
                // the caller only learns of the change on the next confirm.
                et_price_start.setText("");
                et_price_end.setText("");
                for (SearchFilterBean bean : mSearchFilterList){
                    bean.setChecked(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reordering first means the listener gets the lower price as start. With a null
                // listener the tap does nothing else.
                checkEditText();
                if (mOnItemClickListener != null ){
                    // Both prices are trimmed strings and either may be empty.
                    mOnItemClickListener.onItemClick(et_price_start.getText().toString().trim()
                            ,et_price_end.getText().toString().trim(),mSearchFilterList);
                }
            }
        });

        // Only afterTextChanged is passed on to DecimalInputTextWatcher, built with the decimal
        // type and 2; the other two callbacks do nothing.
        et_price_start.addTextChangedListener(new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 2) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        et_price_end.addTextChangedListener(new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 2) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
    }

    // Swaps the two prices when the start price is greater than the end price
    public void checkEditText(){
        String startPrice = "";
        String endPrice = "";
        // Runs only when both fields hold text, and compares them as doubles, not as strings. For
        // example, start "100" and end "20" gives 100 > 20, so the fields become "20" and "100".
        // Start "9" and end "10" gives 9 < 10, so nothing changes.
        if (!TextUtils.isEmpty(et_price_start.getText().toString().trim()) && !TextUtils.isEmpty(et_price_end.getText().toString())){
            if (Double.parseDouble(et_price_start.getText().toString().trim() ) > Double.parseDouble(et_price_end.getText().toString().trim() )){
                  startPrice = et_price_start.getText().toString().trim() ;
                  endPrice = et_price_end.getText().toString().trim() ;
                et_price_start.setText(endPrice);
                et_price_end.setText(startPrice);
            }
        }
    }

    /**
     * The list passed back is the dialog's own list, carrying the current checked flags.
     */
    public interface OnItemClickListener{
        void onItemClick(String startPrice , String endPrice , ArrayList<SearchFilterBean> searchFilterList );
    }



}
