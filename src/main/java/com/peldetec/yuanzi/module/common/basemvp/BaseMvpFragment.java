/*
 * Fragment base that, after the superclass onCreate, obtains its presenter and model and attaches
 * them when the host activity is a BaseActivity or BaseActivity2. On destroy it detaches both
 * after the superclass onDestroy.
 */
package com.peldetec.yuanzi.module.common.basemvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.base.BaseActivity2;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.utils.TUtils;

public abstract class BaseMvpFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment {
    public P mPresenter;
    public M mModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = TUtils.getT(this, 0);
        mModel = TUtils.getT(this, 1);
        // If either one is missing, nothing is attached at all.
        if (mPresenter == null || mModel == null)
            return;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            mPresenter.attachVM((BaseActivity) activity, this, mModel);
            mModel.attachVM((BaseActivity) activity, this);
        } else if (activity instanceof BaseActivity2) {
            mPresenter.attachVM((BaseActivity2) activity, this, mModel);
            mModel.attachVM((BaseActivity2) activity, this);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching comes after super.onDestroy, the reverse of BaseFrameFragment's order.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
        if (mModel != null) {
            mModel.detachVM();
        }
    }
}
