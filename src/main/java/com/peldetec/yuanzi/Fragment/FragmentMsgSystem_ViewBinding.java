/*
 * Binds the fragment's recycle field to the RecyclerView with id rv and clears it on unbind; a
 * missing or wrongly typed view makes the constructor throw.
 */
package com.peldetec.yuanzi.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class FragmentMsgSystem_ViewBinding implements Unbinder {
	private FragmentMsgSystem target;

	@UiThread
	public FragmentMsgSystem_ViewBinding(FragmentMsgSystem target, View source) {
		this.target = target;

		target.recycle = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycle'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentMsgSystem target = this.target;
		// A second call to unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recycle = null;
	}
}
