/*
 * Binds system notices into item_message rows through BaseQuickAdapter, with load-more paging
 * enabled. Each row shows the formatted timestamp, the HTML-parsed content and the title; a null
 * item leaves the row's views as they were.
 */
package com.peldetec.yuanzi.Adapter;

import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.SysMsg;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.DateUtils;

public class SysMsgAdapter extends BaseQuickAdapter<SysMsg.SystemNoticeListBean, BaseViewHolder> implements LoadMoreModule {

    public SysMsgAdapter() {
        super(R.layout.item_message);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable SysMsg.SystemNoticeListBean item) {
         if(item !=null){
             helper.setText(com.yz.mall.R.id.tv_time, DateUtils.formatDate(item.getAddTimeStamp()));
             // Html.fromHtml turns tags in the content into styled text instead of showing raw
             // markup.
             helper.setText(R.id.tv_content,Html.fromHtml(item.getContent()));
             helper.setText(com.yz.mall.R.id.tv_title,item.getTitle());
         }
    }
}
