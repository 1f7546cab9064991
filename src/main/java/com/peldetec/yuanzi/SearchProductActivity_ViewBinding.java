/*
 * Binds SearchProductActivity's fields to views under a source view and sends clicks on the
 * composite, price, price-sort and two filter controls, plus the back button, to onViewClick. Most
 * plain fields use optional lookups, which leave the field null when the layout lacks the id, so
 * the activity must be ready for nulls there. Every view that gets a click listener is a required
 * lookup and throws if it is missing. unbind runs once, clears all the fields and detaches all six
 * listeners.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchProductActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is nulled by unbind, and that null marks the bindings as already
   * cleared.
   */
  private SearchProductActivity target;

  /**
   * These six view references exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View view7f0a0759;

  private View view7f0a0849;

  private View view7f0a046c;

  private View view7f0a07a1;

  private View view7f0a036e;

  private View view7f0a0335;

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    // Looks views up from the window's decor view, so the content view must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductActivity_ViewBinding(final SearchProductActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup returns null when the id is absent, but it still throws if a view is
    // found with the wrong type.
    target.tagFlowLayout = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.fl_search_records, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.flRecommend = Utils.findOptionalViewAsType(source, R.id.fl_search_recommend, "field 'flRecommend'", TagFlowLayout.class);
    target.searchBar = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.search_bar, "field 'searchBar'", EditText.class);
    target.clearAllRecords = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.clear_all_records, "field 'clearAllRecords'", ImageView.class);
    target.moreArrow = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.tv_arrow, "field 'moreArrow'", TextView.class);
    target.ll_clean_all = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.ll_clean_all, "field 'll_clean_all'", LinearLayout.class);
    target.tv_clean_all = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.tv_clean_all, "field 'tv_clean_all'", TextView.class);
    target.tv_complete = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.rv_search_result = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    target.gpNotFound = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.gp_not, "field 'gpNotFound'", Group.class);
    target.clSearch = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.search_history, "field 'clSearch'", ConstraintLayout.class);
    target.clFilter = Utils.findOptionalViewAsType(source, R.id.cl_filter, "field 'clFilter'", ConstraintLayout.class);
    // A plain findViewById gives null when the view is absent and checks nothing else, unlike the
    // Utils lookups.
    target.popup_guideline = source.findViewById(com.yz.mall.R.id.popup_guideline);
    // This view must exist because a click handler is attached to it; castView then also stores it
    // in the tv_composite field.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.tv_composite, "method 'onViewClick'");
    target.tv_composite = Utils.castView(view, com.yz.mall.R.id.tv_composite, "field 'tv_composite'", TextView.class);
    view7f0a0759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The price text follows the same pattern: a required lookup, a typed field, a kept reference
    // and a debounced click sent to onViewClick.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.tv_price, "method 'onViewClick'");
    target.tv_price = Utils.castView(view, com.yz.mall.R.id.tv_price, "field 'tv_price'", TextView.class);
    view7f0a0849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The whole price-sort row is clickable, while its ascending and descending icons below are
    // only optional fields.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.ll_price_sort, "method 'onViewClick'");
    target.ll_price_sort = Utils.castView(view, com.yz.mall.R.id.ll_price_sort, "field 'll_price_sort'", LinearLayout.class);
    view7f0a046c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The lookups are independent of each other, so mixing optional ones between the listener
    // setups does not affect any binding.
    target.iv_price_sort_asc = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.iv_price_sort_asc, "field 'iv_price_sort_asc'", ImageView.class);
    target.iv_price_sort_desc = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.iv_price_sort_desc, "field 'iv_price_sort_desc'", ImageView.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.tv_filtrate, "method 'onViewClick'");
    target.tv_filtrate = Utils.castView(view, com.yz.mall.R.id.tv_filtrate, "field 'tv_filtrate'", TextView.class);
    view7f0a07a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The filter text and the filter icon both route to onViewClick, so the activity tells them
    // apart by view id.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_filtrate, "method 'onViewClick'");
    target.iv_filtrate = Utils.castView(view, com.yz.mall.R.id.iv_filtrate, "field 'iv_filtrate'", ImageView.class);
    view7f0a036e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // As with popup_guideline, this gives null when the button is absent from the layout.
    target.btnSearch = source.findViewById(com.yz.mall.R.id.btn_search);
    target.ivToTop = Utils.findOptionalViewAsType(source, com.yz.mall.R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    // The back button gets only a listener and no field.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductActivity target = this.target;
    // Takes target first and clears it, so a second unbind throws instead of dereferencing null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.tagFlowLayout = null;
    target.flRecommend = null;
    target.searchBar = null;
    target.clearAllRecords = null;
    target.moreArrow = null;
    target.ll_clean_all = null;
    target.tv_clean_all = null;
    target.tv_complete = null;
    target.rv_search_result = null;
    target.gpNotFound = null;
    target.clSearch = null;
    target.clFilter = null;
    target.popup_guideline = null;
    target.tv_composite = null;
    target.tv_price = null;
    target.ll_price_sort = null;
    target.iv_price_sort_asc = null;
    target.iv_price_sort_desc = null;
    target.tv_filtrate = null;
    target.iv_filtrate = null;
    target.btnSearch = null;
    target.ivToTop = null;

    // Listeners are detached in binding order, because each one holds the activity through the
    // captured target.
    view7f0a0759.setOnClickListener(null);
    view7f0a0759 = null;
    view7f0a0849.setOnClickListener(null);
    view7f0a0849 = null;
    view7f0a046c.setOnClickListener(null);
    view7f0a046c = null;
    view7f0a07a1.setOnClickListener(null);
    view7f0a07a1 = null;
    view7f0a036e.setOnClickListener(null);
    view7f0a036e = null;
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
