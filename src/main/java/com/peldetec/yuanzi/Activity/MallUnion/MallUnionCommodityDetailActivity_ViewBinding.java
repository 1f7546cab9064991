/*
 * Finds the product detail screen's views inside a root view and stores them in the activity's
 * fields. Ten views get debouncing click listeners, and every one of them forwards to the
 * activity's single onViewClicked handler. The one-argument constructor uses the window's decor
 * view as that root, and the two-argument constructor does the lookup. Views that need a listener
 * are also kept in this object, so unbind can detach each listener. unbind may run only once;
 * afterwards the activity's view fields and the held views are all null.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.peldetec.yuanzi.R;

public class MallUnionCommodityDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MallUnionCommodityDetailActivity target;

  /**
   * Each View field below holds a clicked view only so unbind can clear its listener. Five of
   * them, from btnAddView to ivBgTicketView, have no matching activity field, so this object holds
   * their only reference.
   */
  private View tvLikeView;

  private View btnBuyView;

  private View btnPicView;

  private View ivBackView;

  private View btnAddView;

  private View btnBuyBottomView;

  private View tvLockMoreView;

  private View btnVideoView;

  private View ivShareView;

  private View ivBgTicketView;

  @UiThread
  public MallUnionCommodityDetailActivity_ViewBinding(MallUnionCommodityDetailActivity target) {
    // Needs the layout to be set already, because every lookup is required and throws if its id is
    // missing from the window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallUnionCommodityDetailActivity_ViewBinding(final MallUnionCommodityDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast for the activity field
    // where there is one, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error; here the field recyclerView is bound to the
    // banner id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'recyclerView'", RecyclerView.class);
    // Some ids come from com.yz.mall.R and the rest from the app's own R class, so a layout must
    // contain ids from both.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    // castView checks the type of the view that was already found, so the same object serves as
    // the field and as the listener holder.
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same handler, so onViewClicked must tell
        // the views apart itself, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.group, "field 'group'", Group.class);
    target.tvCnt = Utils.findRequiredViewAsType(source, R.id.tv_cnt, "field 'tvCnt'", TextView.class);
    // bt_buy is a different id from btn_buy, which is bound further down as btnBuyBottomView; both
    // call the same handler.
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.bt_buy, "field 'btnBuy'", TextView.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_price_describe = Utils.findRequiredViewAsType(source, R.id.tv_price_describe, "field 'tv_price_describe'", TextView.class);
    target.ll_coupon_total_num = Utils.findRequiredViewAsType(source, R.id.ll_coupon_total_num, "field 'll_coupon_total_num'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pic, "field 'btnPic' and method 'onViewClicked'");
    target.btnPic = Utils.castView(view, R.id.btn_pic, "field 'btnPic'", Button.class);
    btnPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // vPtLine is stored as a plain View, so it gets no cast or type check and any view type is
    // accepted.
    target.vPtLine = Utils.findRequiredView(source, R.id.v_pt_detail, "field 'vPtLine'");
    target.clPtDetail = Utils.findRequiredViewAsType(source, R.id.cl_pt_detail, "field 'clPtDetail'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.yz.mall.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvSoldNum = Utils.findRequiredViewAsType(source, R.id.tv_sold_num, "field 'tvSoldNum'", TextView.class);
    target.tvTicketMoney = Utils.findRequiredViewAsType(source, R.id.tv_ticket_money, "field 'tvTicketMoney'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.tvTicketTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_total_num, "field 'tvTicketTotalNum'", TextView.class);
    target.tvTicketResidueNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_residue_num, "field 'tvTicketResidueNum'", TextView.class);
    target.rv_commodity_detail = Utils.findRequiredViewAsType(source, R.id.rv_commodity_detail, "field 'rv_commodity_detail'", RecyclerView.class);
    target.ll_commodity_similarity = Utils.findRequiredViewAsType(source, R.id.ll_commodity_similarity, "field 'll_commodity_similarity'", LinearLayout.class);
    target.rv_commodity_similarity = Utils.findRequiredViewAsType(source, R.id.rv_commodity_similarity, "field 'rv_commodity_similarity'", RecyclerView.class);
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    target.tv_xiajia = Utils.findRequiredViewAsType(source, R.id.tv_xiajia, "field 'tv_xiajia'", TextView.class);
    target.scroll_content = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scroll_content'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDuoDuoMoney = Utils.findRequiredViewAsType(source, R.id.tv_duoduo_money, "field 'tvDuoDuoMoney'", TextView.class);
    target.tvDuoDuoLiJin = Utils.findRequiredViewAsType(source, R.id.lb_duoduolijin, "field 'tvDuoDuoLiJin'", TextView.class);
    // From here on the views only get listeners, and the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
    btnBuyBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_more, "method 'onViewClicked'");
    tvLockMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "method 'onViewClicked'");
    btnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_ticket, "method 'onViewClicked'");
    ivBgTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the binding is marked cleared and
    // the activity's fields can still be nulled afterwards.
    MallUnionCommodityDetailActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity keeps no references to the old view hierarchy.
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvLike = null;
    target.group = null;
    target.tvCnt = null;
    target.btnBuy = null;
    target.tv_price_describe = null;
    target.ll_coupon_total_num = null;
    target.btnPic = null;
    target.appBarlayout = null;
    target.rlTitle = null;
    target.vPtLine = null;
    target.clPtDetail = null;
    target.ivBack = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvSoldNum = null;
    target.tvTicketMoney = null;
    target.tvDeadline = null;
    target.tvTicketTotalNum = null;
    target.tvTicketResidueNum = null;
    target.rv_commodity_detail = null;
    target.ll_commodity_similarity = null;
    target.rv_commodity_similarity = null;
    target.clCoupon = null;
    target.tv_xiajia = null;
    target.scroll_content = null;
    target.ivShare = null;
    target.tvDuoDuoMoney = null;
    target.tvDuoDuoLiJin = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity; left in place, the view would keep the activity reachable.
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnPicView.setOnClickListener(null);
    btnPicView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnBuyBottomView.setOnClickListener(null);
    btnBuyBottomView = null;
    tvLockMoreView.setOnClickListener(null);
    tvLockMoreView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    ivBgTicketView.setOnClickListener(null);
    ivBgTicketView = null;
  }
}
