/*
 * Ties an AddressAdapter.ViewHolder's fields to views inside one row and routes taps on the edit
 * icon to the holder's onViewClicked. The edit view is kept in tvEditClickView so that unbind can
 * detach its listener; the other fields are only nulled.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  /**
   * Held only so that unbind can remove the click listener installed below.
   */
  private View tvEditClickView;

  @UiThread
  public AddressAdapter$ViewHolder_ViewBinding(final AddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDefaultSymbol = Utils.findRequiredViewAsType(source, R.id.tv_address_default, "field 'tvDefaultSymbol'", TextView.class);
    target.tvNoSupport = Utils.findRequiredViewAsType(source, R.id.tv_no_support, "field 'tvNoSupport'", TextView.class);
    // Looks up the edit view once as a plain View for the listener, then casts it to ImageView for
    // the field. The cast fails if the layout puts another view type at that id.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'editView' and method 'onViewClicked'");
    target.editView = Utils.castView(view, R.id.tv_edit, "field 'editView'", ImageView.class);
    tvEditClickView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before it forwards a
    // click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.postalCodeView = Utils.findRequiredViewAsType(source, R.id.postal_code_view, "field 'postalCodeView'", TextView.class);
  }

  /**
   * Throws if called twice. Clearing tvEditClickView's listener also drops the listener's
   * reference to target.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiver = null;
    target.tvNumber = null;
    target.tvAddress = null;
    target.tvDefaultSymbol = null;
    target.tvNoSupport = null;
    target.editView = null;
    target.postalCodeView = null;

    tvEditClickView.setOnClickListener(null);
    tvEditClickView = null;
  }
}
