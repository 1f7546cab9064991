/*
 * Shows a user's saved consignee addresses in a RecyclerView, with one item_my_address row per
 * entry in list. updata swaps in a new list and redraws everything. onBindDataViewHolder fills
 * each row from the bean at its position. The inner ViewHolder opens EditAddressActivity for the
 * row whose edit icon is tapped. Because the inner class reads the adapter's list and context
 * directly, both must stay set while rows are shown.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetec.yuanzi.EditAddressActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.AddressUtil;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.bean.AddressList;

import java.util.List;

public class AddressAdapter extends BaseAdapter<String, AddressAdapter.ViewHolder> {
    public AddressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    private LayoutInflater inflater;
    /**
     * Null until updata is first called; until then getItemCount reports 0, so no row is bound.
     */
    public List<AddressList.ConsigneeListBean> list;
    private Context context;

    /**
     * Replaces the reference without copying the list, then redraws every row.
     */
    public void updata(List<AddressList.ConsigneeListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        // Only rows whose type is 1 show the edit icon. Any other value hides it with GONE, so it
        // takes no space.
        if(list.get(position).getType() == 1){
            holder.editView.setVisibility(View.VISIBLE);
        } else {
            holder.editView.setVisibility(View.GONE);
        }
        holder.tvReceiver.setText(list.get(position).getConsigneeName());
        // Masks the middle four digits of an 11-digit run, so 13812345678 becomes 138****5678. A
        // number without 11 consecutive digits is shown unchanged.
        holder.tvNumber.setText(list.get(position).getConsigneeMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        StringBuffer stringBuffer = new StringBuffer();
        // Joins seven parts in a fixed order into one display line, passing each through
        // AddressUtil.getAddressAndSpace.
        stringBuffer.append(AddressUtil.getAddressAndSpace(list.get(position).getProvince()))
                .append(AddressUtil.getAddressAndSpace(list.get(position).getCity()))
                .append(AddressUtil.getAddressAndSpace(list.get(position).getArea()))
                .append(AddressUtil.getAddressAndSpace(list.get(position).getStreet()))
                .append(AddressUtil.getAddressAndSpace(list.get(position).getStateNameNet()))
                .append(AddressUtil.getAddressAndSpace(list.get(position).getCityNameNet()))
                .append(AddressUtil.getAddressAndSpace(list.get(position).getAddressDetail()));
        holder.tvAddress.setText(stringBuffer.toString());
        // Hides the postal code view when the processed zip code is empty; otherwise it shows the
        // raw zip code.
        if (TextUtils.isEmpty(AddressUtil.getAddressAndSpace(list.get(position).getZipCode()))) {
            holder.postalCodeView.setVisibility(View.GONE);
        } else {
            holder.postalCodeView.setVisibility(View.VISIBLE);
            holder.postalCodeView.setText(list.get(position).getZipCode());
        }
        // An isDefault value of 1 shows the default tag; any other value hides it.
        holder.tvDefaultSymbol.setVisibility(list.get(position).getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        // An address that isDeliver rejects shows the no-support tag and switches the receiver
        // name to the other text color. Both branches set the color and visibility because a
        // recycled row keeps the previous row's settings.
        if (list.get(position).isDeliver()) {
            holder.tvNoSupport.setVisibility(View.GONE);
            holder.tvReceiver.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.tvNoSupport.setVisibility(View.VISIBLE);
            holder.tvReceiver.setTextColor(ContextCompat.getColor(context, R.color.colorText999999));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_receiver)
        TextView tvReceiver;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(com.yz.mall.R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_address_default)
        TextView tvDefaultSymbol;
        @BindView(R.id.tv_no_support)
        TextView tvNoSupport;
        @BindView(R.id.tv_edit)
        ImageView editView;
        @BindView(R.id.postal_code_view)
        TextView postalCodeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * getLayoutPosition picks the bean shown in this row at tap time, so the edit screen opens
         * for the entry the user tapped even after the row has been recycled.
         */
        @OnClick(R.id.tv_edit)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_edit:
                    EditAddressActivity.start(context, list.get(getLayoutPosition()));
                    break;
            }
        }
    }
}
