/*
 * Shows a list of identification channels in a RecyclerView with one checked row and reports the
 * chosen channel as an int. updata replaces the list and redraws; setCheckPosition moves the
 * selection and rewrites every bean's checked flag; onBindDataViewHolder draws the name and box
 * from checkPosition; getCheckType reads the flags back. No rows are drawn until updata supplies a
 * list, since getItemCount is 0 while it is null.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.Bean.IdentificationWithFaceWay;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class IdentificationWithFaceAdapter extends BaseAdapter<String, IdentificationWithFaceAdapter.ViewHolder> {
    private List<IdentificationWithFaceWay.ChannelsBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the selected row; it starts at 0, so the first channel is checked until
     * setCheckPosition is called.
     */
    private int checkPosition = 0;
    public void updata(List<IdentificationWithFaceWay.ChannelsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public IdentificationWithFaceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(i == checkPosition);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked bean's channelCode parsed as an int, or its channelId when the
     * code is empty, and -1 when the list is null, empty or has no checked bean. For example,
     * codes "3" and "7" with row 1 checked give 7; a non-numeric code makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getCheckType(){
        if (list == null || list.size() ==0 ){
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()){
                if (TextUtils.isEmpty(list.get(i).getChannelCode()))
                    return list.get(i).getChannelId();
                return Integer.valueOf(list.get(i).getChannelCode());
            }
        }
        return -1;
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb)
        CheckBox cb;
        @BindView(com.yz.mall.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_explain)
        TextView tvExplain;

        int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_identification_way, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        // The explain line is hidden on every row, so only the name is shown.
        holder.tvExplain.setVisibility(View.GONE);
        holder.tvName.setText(list.get(position).getChannel());
        // Bean check flags are written here and in setCheckPosition, so getCheckType sees the
        // selection for rows that have not been bound.
        if (position == checkPosition){
            holder.cb.setChecked(true);
            list.get(position).setChecked(true);
        }else {
            holder.cb.setChecked(false);
            list.get(position).setChecked(false);
        }
        holder.position = position;

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;

    public interface OnClickListener {
        public void onClick(int position);
    }
}
