/*
 * Shows a row of remark pictures led by a fixed add-picture cell. updata swaps in the list of
 * picture sources and redraws, and each adapter position is one higher than its index in that
 * list. Delete icons report their adapter position through OnDelPic, leaving the caller to remove
 * the picture and call updata again.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class RemarkPicAdapter extends BaseAdapter<String, RemarkPicAdapter.Holder> {
    private LayoutInflater inflater;
    private List<String> pics;
    private Context context;
    private OnDelPic onDelPic;

    public RemarkPicAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void updata(List<String> list) {
        pics = list;
        notifyDataSetChanged();
    }

    // position 0 is the "add picture" entry, followed by the pictures
    @Override
    public int getItemCount() {
        // A null or empty list still yields one item, the add cell; three pictures give 4 items.
        if (pics == null || pics.size() == 0) {
            return 1;
        }
        return pics.size() + 1;
    }

    @Override
    public Holder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_remark_pic, parent, false);
        return new Holder(inflate);
    }

    @Override
    protected void onBindDataViewHolder(Holder holder, int position) {
        // Position 0 shows the add icon without a delete button. Position 2, for example, loads
        // pics.get(1).
        if (position == 0) {
            holder.ivRemark.setImageResource(R.mipmap.pingjia_tianjia);
            holder.ivDel.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(pics.get(position - 1)).into(holder.ivRemark);
            holder.ivDel.setVisibility(View.VISIBLE);
        }
        // delPic receives the adapter position, so the picture index is position - 1. The cell at
        // position 0 has its delete icon set to GONE and cannot fire this callback.
        holder.ivDel.setOnClickListener(view -> {
            if (onDelPic != null) onDelPic.delPic(position);
        });
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_remark)
        ImageView ivRemark;
        @BindView(R.id.iv_del)
        ImageView ivDel;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnDelPic {
        void delPic(int position);
    }

    public void setOnDelPicListener(OnDelPic onDelPic) {
        this.onDelPic = onDelPic;
    }
}
