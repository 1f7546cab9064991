/*
 * Model base holding the view and the host activity, stored in one of two typed fields depending
 * on which attachVM overload ran.
 */
package com.peldetec.yuanzi.module.common.basemvp;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.base.BaseActivity2;

public class BaseModel<V> {

    public BaseActivity baseContext;
    public BaseActivity2 context;
    public V mView;


    public void attachVM(BaseActivity2 context,V view){
        this.context=context;
        this.mView=view;
    }

    public void attachVM(BaseActivity context,V view){
        this.baseContext=context;
        this.mView=view;
    }

    /**
     * Clears both context fields, whichever overload was used.
     */
    public  void detachVM(){
        context=null;
        baseContext=null;
        mView=null;
    }


}
