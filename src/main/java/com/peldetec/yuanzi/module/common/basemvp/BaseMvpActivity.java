/*
 * Activity base that obtains its presenter and model and attaches them with itself as both context
 * and view, before the superclass onCreate runs. It detaches them on destroy and implements
 * finishPage by finishing itself.
 */
package com.peldetec.yuanzi.module.common.basemvp;

import android.os.Bundle;

import com.peldetec.yuanzi.module.common.base.BaseActivity2;
import com.peldetec.yuanzi.module.common.utils.TUtils;

import org.jetbrains.annotations.Nullable;

public abstract class BaseMvpActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity2 implements BaseView {

    public P mPresenter;
    public M mModel;

    public String lastPageId = "";
    public String lastTypeName = "";

    public long startTime;

    /**
     * Empty default that subclasses override as needed.
     */
    protected void initView() {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = TUtils.getT(this, 0);
        mModel = TUtils.getT(this, 1);
        // If either one is null, neither is attached.
        if(mPresenter!=null&&mModel!=null){
            mPresenter.attachVM(this,this, mModel);
            mModel.attachVM(this,this);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // The presenter detaches first, which also clears its Rx subscriptions.
        if(mPresenter !=null){
            mPresenter.detachVM();
        }
        if(mModel!=null){
            mModel.detachVM();
        }
        super.onDestroy();
    }

    @Override
    public void finishPage() {
        BaseMvpActivity.this.finish();
    }
}
