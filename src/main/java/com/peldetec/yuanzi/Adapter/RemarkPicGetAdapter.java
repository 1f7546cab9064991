/*
 * Shows a list of image URLs as rows, and each row loads its image with Glide into the iv_remark
 * view of an inflated item layout. updata replaces the list and redraws every row. The row count
 * comes from that list, so nothing shows until updata is called with a non-empty list.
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

public class RemarkPicGetAdapter extends BaseAdapter<String,RemarkPicGetAdapter.Holder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> pics;
    public RemarkPicGetAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     * The caller's list is kept by reference, not copied, so later changes to that list show after
     * the next redraw.
     */
    public void updata(List<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, just as an empty one does.
        if (pics == null || pics.size() == 0)
            return 0;
        return pics.size();
    }

    @Override
    public Holder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.item_get_remark_pic, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindDataViewHolder(Holder holder, int position) {
        Glide.with(context).load(pics.get(position)).into(holder.ivRemark);
    }
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_remark)
        ImageView ivRemark;
        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
