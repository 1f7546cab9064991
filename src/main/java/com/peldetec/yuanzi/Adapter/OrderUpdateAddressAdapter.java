/*
 * Lists consignee addresses held as BaseAdapter items. Each row shows a name, a masked phone
 * number, the joined address text and a selection icon. The icon appears only for deliverable
 * addresses and reflects the selected flag on the item's bean. Tapping it makes that item the
 * single selected one across the whole list and redraws every row, so selection state lives in the
 * beans and callers read the choice back from them.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.AddressUtil;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.bean.AddressList;

public class OrderUpdateAddressAdapter extends BaseAdapter<AddressList.ConsigneeListBean, RecyclerView.ViewHolder> {
    protected LayoutInflater inflater;
    protected Context context;

    public OrderUpdateAddressAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View itemView = inflater.inflate(R.layout.order_update_address_item_view, parent, false);
        return new ViewHolder(itemView);
    }

    @CallSuper
    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AddressList.ConsigneeListBean oneAddress = getItem(position);
        viewHolder.user_name_view.setText(oneAddress.getConsigneeName());
        String phoneNum = oneAddress.getConsigneeMobile();
        // Masks the middle four digits of each run of eleven digits, e.g. 13812345678 becomes
        // 138****5678; a number without eleven consecutive digits is shown unchanged.
        viewHolder.user_num_view.setText(phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
        StringBuffer addressBuffer = new StringBuffer();
        // Parts are appended in a fixed order: province, city, area, street, the two international
        // fields, then the detail line, each passed through AddressUtil.getAddressAndSpace.
        addressBuffer.append(AddressUtil.getAddressAndSpace(oneAddress.getProvince())); //省
        addressBuffer.append(AddressUtil.getAddressAndSpace(oneAddress.getCity()));//市
        addressBuffer.append(AddressUtil.getAddressAndSpace(oneAddress.getArea()));//区
        addressBuffer.append(AddressUtil.getAddressAndSpace(oneAddress.getStreet())); //街道
        addressBuffer.append(AddressUtil.getAddressAndSpace(oneAddress.getStateNameNet())); //国际地址省
        addressBuffer.append(AddressUtil.getAddressAndSpace(oneAddress.getCityNameNet())); //国际地址市
        addressBuffer.append(AddressUtil.getAddressAndSpace(oneAddress.getAddressDetail()));
        viewHolder.address_desc_view.setText(addressBuffer.toString());
        if (oneAddress.isDeliver()){
            viewHolder.select_view.setVisibility(View.VISIBLE);
            if (oneAddress.isSelected()){
                viewHolder.select_view.setImageResource(R.mipmap.icon_select_on_mall);
            }else {
                viewHolder.select_view.setImageResource(R.mipmap.icon_select);
            }
        }else {
            // INVISIBLE rather than GONE keeps the icon's space so rows line up, and an invisible
            // view receives no taps.
            viewHolder.select_view.setVisibility(View.INVISIBLE);
        }
        // The tag is rewritten on each bind, so a recycled view reports the position it currently
        // shows.
        viewHolder.select_view.setTag(position);
        viewHolder.select_view.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            // Tapping the item that is already selected does nothing, so a selection cannot be
            // cleared this way.
            if (getItem(pos).isSelected()){
                return;
            }
            // Exactly one item ends up selected: tapping position 2 of 4 sets items 0, 1 and 3 to
            // false and item 2 to true.
            for (int i = 0; i < getItemCount(); i++) {
                if (pos == i ){
                    getItem(i).setSelected(true);
                }else {
                    getItem(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        });

    }

    //普通item的布局
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_container)
        public LinearLayout itemContainer;
        @BindView(R.id.user_name_view)
        public TextView user_name_view;
        @BindView(R.id.user_num_view)
        public TextView user_num_view;
        @BindView(R.id.address_desc_view)
        public TextView address_desc_view;
        @BindView(R.id.select_view)
        public ImageView select_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
