/*
 * Lists messages in a RecyclerView, each with a title, a time, HTML content that folds to three
 * lines, a marker for unread items and an optional delete label. Fold state, delete visibility and
 * read state live on the message beans, and binding only mirrors them. Tapping the arrow flips the
 * bean's fold flag and rebinds the row. Both the arrow and the delete label report back by
 * position through OnMessageClickListener, leaving the caller to change the list.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.peldetec.yuanzi.Bean.MessageBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class PsnMsgAdapter extends BaseAdapter<String, PsnMsgAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MessageBean.Message> list;
    private OnMessageClickListener mListener;

    public PsnMsgAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the same list the adapter reads, so edits made through it show after a notify call.
     */
    public List<MessageBean.Message> getList() {
        return list;
    }

    public void updata(List<MessageBean.Message> mlist) {
        list = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        MessageBean.Message message = list.get(position);
        holder.tvTitle.setText(message.getTitle());
        // Each T in the send time becomes a space, so a timestamp that has a T between date and
        // time displays as two parts.
        holder.tvTime.setText(message.getSendTime().replace("T", " "));
        KLog.e("QiuF", "item.isUnfold():" + message.isUnfold());
        // Unfolded rows turn the arrow upside down and allow up to 1000 lines. Folded rows show at
        // most 3 lines ending in an ellipsis.
        if (message.isUnfold()) {
            holder.ivArrow.setRotation(180);
            holder.tvContent.setMaxLines(1000);
        } else {
            holder.ivArrow.setRotation(0);
            holder.tvContent.setMaxLines(3);
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }
        holder.tvContent.setText(Html.fromHtml(message.getContent()));
        // The lambda captures this bind's message and position. Flipping isUnfold and calling
        // notifyItemChanged makes the next bind take the other branch above.
        holder.ivArrow.setOnClickListener(view -> {
            message.setUnfold(!message.isUnfold());
            notifyItemChanged(position);
            if (message.getIsRead() == 1) {//如果是未读直接标记为已读
                if (mListener != null) {
                    mListener.onReadMsg(position);
                }
            }
        });

        // Visibility is set in both branches because holders are reused across messages.
        if (message.isShowDelete()) {
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }
        // An isRead value of 1 is treated as unread here: it shows the marker, and a tap on the
        // arrow above reports it through onReadMsg.
        if (message.getIsRead() == 1) {
            holder.ivNew.setVisibility(View.VISIBLE);
        } else {
            holder.ivNew.setVisibility(View.GONE);
        }

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is hidden at once, before the listener is told, so it disappears even
                // when no listener is set.
                holder.tvDelete.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onDelete(position);
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.yz.mall.R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.v_new)
        View ivNew;
        @BindView(com.yz.mall.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.cl_parent_out)
        ConstraintLayout clParentOut;
        @BindView(com.yz.mall.R.id.iv_arrow)
        ImageView ivArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setMessageClickListener(OnMessageClickListener listener) {
        this.mListener = listener;
    }

    public interface OnMessageClickListener {
        void onDelete(int position);

        void onReadMsg(int position);
    }
}
