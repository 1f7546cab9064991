/*
 * Shows system messages as a paged list. initData fetches page 1, and each load-more callback
 * bumps page and fetches the next page of 10. The shared page field decides whether a response
 * replaces the list or is appended, and a short page ends paging.
 */
package com.peldetec.yuanzi.Fragment;

import android.util.ArrayMap;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.yz.mall.R;
import com.peldetec.yuanzi.Adapter.SysMsgAdapter;
import com.peldetec.yuanzi.Bean.SysMsg;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.net.RetrofitClient;

public class FragmentMsgSystem extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recycle;
    private SysMsgAdapter adapter;
    private BaseLoadMoreModule loadMore;
    /**
     * One-based page number sent to the server; onSuccess also reads it to choose between replace
     * and append.
     */
    private int page = 1;

    @Override
    protected int getContentViewLayoutId() {
        return com.peldetec.yuanzi.R.layout.fragment_message_personal;
    }

    @Override
    protected void initView() {
        adapter = new SysMsgAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(adapter);

        loadMore = adapter.getLoadMoreModule();
        // getLoadMoreModule can return null, so every use of loadMore is guarded.
        if (loadMore != null) {
            loadMore.setEnableLoadMore(true);
            loadMore.setOnLoadMoreListener(() -> {
                // The counter is incremented before the request, so onSuccess sees the page that
                // was just asked for.
                page++;
                getSysMsg();
            });
        }
    }

    @Override
    protected void initData() {
        getSysMsg();
    }

    private void getSysMsg() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("page", page);
        map.put("pageSize", 10);
        RetrofitClient.INSTANCE.getApiService()
                .getSysMsg(NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(getActivity()))
                .subscribe(new MyObserver<SysMsg>(getActivity()) {

                    @Override
                    public void onSuccess(SysMsg msg) {
                        // Page 1 replaces any existing items; later pages are appended.
                        if (page == 1)
                            adapter.setNewData(msg.getSystemNoticeList());
                        else
                            adapter.addData(msg.getSystemNoticeList());
                        if (loadMore != null) {
                            loadMore.loadMoreComplete();
                            // Fewer than 10 items marks the last page. With 23 messages, pages 1
                            // and 2 bring 10 each and page 3 brings 3, which stops further
                            // load-more. This 10 must match pageSize above.
                            if (msg.getSystemNoticeList().size() < 10) {
                                loadMore.loadMoreEnd();
                            }
                        }
                    }
                });
    }


}
