/*
 * Presenter base holding model, view, an RxManager and the host activity, stored in one of two
 * typed fields; attachVM fills these and detachVM clears them.
 */
package com.peldetec.yuanzi.module.common.basemvp;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.base.BaseActivity2;
import com.peldetec.yuanzi.module.common.rx.RxManager;

public abstract class BasePresenter<M, V> {
    public  M mModel;
    public  V mView;
    public BaseActivity baseContext;
    public BaseActivity2 context;
    /**
     * One manager per presenter, created along with the instance.
     */
    public RxManager mRxManager = new RxManager();

    public void attachVM(BaseActivity2 context,V view,M model){
        this.context=context;
        this.mModel=model;
        this.mView=view;
    }
    public void attachVM(BaseActivity context,V view,M model){
        this.baseContext=context;
        this.mModel=model;
        this.mView=view;
    }

    public  void detachVM(){
        // Subscriptions are cleared before the view and model references are nulled.
        mRxManager.clear();
        context=null;
        baseContext=null;
        mView=null;
        mModel=null;
    }
}
