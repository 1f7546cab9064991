/*
 * Lists invite content choices as single-select buttons. Each bean's check flag decides the
 * background, and tapping an unchecked row clears every flag, checks that row and redraws the
 * whole list. Callers read the choice back through getList.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.Bean.InviteContentBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class InviteContentAdapter extends BaseAdapter<InviteContentBean ,InviteContentAdapter.ViewHolder> {
    private List<InviteContentBean> list;
    // 创建布局填充器对象
    private LayoutInflater inflater;

    /**
     * Returns the list field itself, so the check flags set by taps are visible to the caller.
     */
    public List<InviteContentBean> getList() {
        return list;
    }

    private Context context;

    public InviteContentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws; a null list shows no rows.
     */
    public void updata(List<InviteContentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bt_content)
        RadioButton btContent;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_activity_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        holder.btContent.setText(list.get(position).getContent());

        // Only the background changes with the flag; the RadioButton's own checked state is not
        // set here.
        if (list.get(position).isCheck()){
            holder.btContent.setBackgroundResource(R.drawable.choice_pressed);
        }else {
            holder.btContent.setBackgroundResource(R.drawable.choice_normal);
        }

        holder.btContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already checked does nothing. With A checked, tapping C
                // sets A and B to false and C to true, then rebinds all rows, which also refreshes
                // the position each listener captured.
                if (!list.get(position).isCheck()){
                    for (InviteContentBean bean : list) {
                        bean.setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    notifyDataSetChanged();
                }

            }
        });
    }
}
