/*
 * Lists identity-verification methods with a checkbox each and tracks one selected row.
 * checkPosition decides the checked state on both paths. setCheckPosition stores it and sets each
 * item's checked flag, and binding sets the checkbox and the flag again from it. getCheckType then
 * returns the mode of the first checked item, or -1 when no item is checked.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.Bean.IdentificationWay;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class IdentificationWayOrderAdapter extends BaseAdapter<String, IdentificationWayOrderAdapter.ViewHolder>{
    private LayoutInflater inflater; //获得布局
    private Context context;

    private List<IdentificationWay.ListCertificationBean> list; //集合类
    /**
     * Defaults to 0, so the first row is selected until setCheckPosition is called. An index
     * outside the list selects nothing.
     */
    private int checkPosition =0;//选中位置
    private OnClickListener onClickListener; //适配器点击事件

    public IdentificationWayOrderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void updata(List<IdentificationWay.ListCertificationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //更新选中位置 checkPosition
    public void setCheckPosition(int position){
        this.checkPosition = position;
        if (list != null){
            for (int i = 0; i < list.size(); i++) {
                // E.g. position 2 in a list of 4 items leaves the flags false, false, true, false.
                list.get(i).setChecked(i == position);
            }
        }
        notifyDataSetChanged();
    }

    public int getCheckType(){
        int certificationWay = -1;
        if (list == null || list.size() == 0){
            return certificationWay;
        }else {
            for (int i = 0; i < list.size(); i++) {
                // Returns on the first match, so if several items are flagged, the one with the
                // lowest index wins.
                if (list.get(i).isChecked()==true){
                    certificationWay = list.get(i).getMode();
                    return certificationWay;
                }
            }
        }
        return certificationWay;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public IdentificationWayOrderAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_identification_way, parent, false);
        return new IdentificationWayOrderAdapter.ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        holder.tvExplain.setText(list.get(position).getExplains());
        // Modes 1 to 4 map to fixed names. Any other mode leaves the name from the holder's
        // previous bind, or the layout default.
        switch (list.get(position).getMode()){
            case 1:
                //刷脸认证
                holder.tvName.setText("刷脸认证");
                break;
            case 2:
                //身份证认证
                holder.tvName.setText("身份证认证");

                break;
            case 3:
                //护照认证
                holder.tvName.setText("护照认证");

                break;
            case 4:
                //银行卡认证
                holder.tvName.setText("银行卡认证");

                break;
        }

        // Binding sets both the checkbox and the item's checked flag. setCheckPosition also
        // updates the flag of every item, including rows that are not bound.
        if (position == checkPosition){
            //选中
            holder.cb.setChecked(true);
            list.get(position).setChecked(true);
        }else {
            //没选中
            holder.cb.setChecked(false);
            list.get(position).setChecked(false);
        }

        // Stores the bound index on the holder; it is refreshed on every bind because holders are
        // reused.
        holder.position = position;

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback that receives an adapter position; setOnClickListener stores the single instance.
     */
    public interface OnClickListener {
        void onClick(int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb)
        CheckBox cb;
        @BindView(com.yz.mall.R.id.tv_name)
        TextView tvName;
        int position;

        @BindView(R.id.tv_explain)
        TextView tvExplain;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
