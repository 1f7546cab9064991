/*
 * Generic fragment base that attaches a presenter and model, typed by its generic parameters, to
 * the hosting activity before the superclass onCreate runs. It then records a start time and
 * detaches both on destroy. Public fields hold timing data and a list of action records.
 */
package com.peldetec.yuanzi.module.common.basemvp;

import android.os.Bundle;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.base.BaseActivity2;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;
import com.peldetec.yuanzi.module.common.utils.TUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseFrameFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment {
    public long startTime = 0;//时间记录
    public List<Map<String, Object>> actions = new ArrayList<>();

    public Map<Integer, HashMap<String, Long>> timeMap = new HashMap<>();


    public P mPresenter;
    public M mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = TUtils.getT(this, 0);
        mModel = TUtils.getT(this, 1);
        // If either one is null, neither is attached.
        if(mPresenter!=null&&mModel!=null){
            try {
                if(getActivity() instanceof BaseActivity){
                    mPresenter.attachVM((BaseActivity)getActivity(),this, mModel);
                    mModel.attachVM((BaseActivity)getActivity(),this);
                }else{
                    // Any host that is not a BaseActivity is cast to BaseActivity2. If that cast
                    // fails, the catch below absorbs it and both objects stay unattached.
                    mPresenter.attachVM((BaseActivity2)getActivity(),this, mModel);
                    mModel.attachVM((BaseActivity2)getActivity(),this);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        startTime = StatisticsUtil.getTimeInfo();
        // Runs last, so the superclass onCreate sees the presenter and model already attached.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if(mPresenter!=null){
            mPresenter.detachVM();
        }
        if(mModel!=null){
            mModel.detachVM();
        }
        super.onDestroy();
    }
}
