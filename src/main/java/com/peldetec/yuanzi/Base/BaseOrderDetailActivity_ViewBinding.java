/*
 * Connects the views of an order-detail screen's layout to fields of a BaseOrderDetailActivity,
 * then clears them again. The one-argument constructor passes the window's decor view to the
 * two-argument one. That constructor looks up each view by resource id under that root and casts
 * it to its field's type. Utils.findRequiredViewAsType fails with an error naming the field when a
 * view is missing or has the wrong type. unbind sets every bound field and the stored target to
 * null, so the object can unbind only once.
 */
package com.peldetec.yuanzi.Base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.view.OrderGuessLikeView;
import com.peldetec.yuanzi.view.RecommendGoodsView;

public class BaseOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; a null value means the bindings were
     * already cleared.
     */
    private BaseOrderDetailActivity target;

    @UiThread
    public BaseOrderDetailActivity_ViewBinding(BaseOrderDetailActivity target) {
        // The decor view is the root of the whole window, so any view in the activity's content
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseOrderDetailActivity_ViewBinding(BaseOrderDetailActivity target, View source) {
        // The target is stored first so that unbind can reach the same activity later.
        this.target = target;
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_mall_detail_title, "field 'tvTitle'", TextView.class);
        target.tvDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'tvDetailStatus'", TextView.class);
        target.tvDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_detail_desc, "field 'tvDetailDesc'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_mall_detail_status, "field 'ivStatus'", ImageView.class);
        // This id and the btn_service and refresh ids come from the com.yz.mall R class, while the
        // other ids come from the app's own R class. Every id must still resolve inside the same
        // inflated layout.
        target.commodityRecycler = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.recycler, "field 'commodityRecycler'", RecyclerView.class);
        target.infoRecycler = Utils.findRequiredViewAsType(source, R.id.info_recycler, "field 'infoRecycler'", RecyclerView.class);
        target.likeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", OrderGuessLikeView.class);
        target.sendDescView = Utils.findRequiredViewAsType(source, R.id.send_desc_view, "field 'sendDescView'", TextView.class);
        target.btnRemindSend = Utils.findRequiredViewAsType(source, R.id.btn_remind_send, "field 'btnRemindSend'", Button.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
        target.btnService = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.btn_service, "field 'btnService'", Button.class);
        target.btnUpdateAddress = Utils.findRequiredViewAsType(source, R.id.btn_update_address, "field 'btnUpdateAddress'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.seatView = Utils.findRequiredViewAsType(source, R.id.seat_view, "field 'seatView'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recommendGoodsView = Utils.findRequiredViewAsType(source, R.id.recommend_goods_view, "field 'recommendGoodsView'", RecommendGoodsView.class);
        target.managerContainer = Utils.findRequiredViewAsType(source, R.id.manager_container, "field 'managerContainer'", LinearLayout.class);
        target.managerTextView = Utils.findRequiredViewAsType(source, R.id.manager_text_view, "field 'managerTextView'", TextView.class);
        target.managerArrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'managerArrowView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseOrderDetailActivity target = this.target;
        // Guards against a second unbind, because the first call leaves the target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to its views, so the views are not
        // held through those fields after unbinding.
        target.rlTitle = null;
        target.tvTitle = null;
        target.tvDetailStatus = null;
        target.tvDetailDesc = null;
        target.ivStatus = null;
        target.commodityRecycler = null;
        target.infoRecycler = null;
        target.likeView = null;
        target.sendDescView = null;
        target.btnRemindSend = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.btnService = null;
        target.btnUpdateAddress = null;
        target.scrollView = null;
        target.seatView = null;
        target.refreshLayout = null;
        target.recommendGoodsView = null;
        target.managerContainer = null;
        target.managerTextView = null;
        target.managerArrowView = null;

        // Clearing the target is what makes a later call hit the guard above.
        this.target = null;
    }
}
