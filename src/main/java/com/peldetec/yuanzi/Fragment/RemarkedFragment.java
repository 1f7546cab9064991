/*
 * Lists the reviews fetched with the stored token in a paged, pull-to-refresh list, and lets the
 * user open a reviewed product, write an appended review, or modify or delete a review through a
 * popup. getMyRemark is the single loader: it replaces the adapter data for page 1 and appends
 * later pages. Load-more, pull-to-refresh, initData and the EventBus handler all drive it through
 * the shared page, maxPage and list fields. Deletion runs popup, confirmation dialog, then
 * deleteRemark, whose success posts DELETE_REMARK back to this fragment, which then reloads page
 * 1.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yz.mall.R;
import com.peldetec.yuanzi.Adapter.RemarkProductAdapter;
import com.peldetec.yuanzi.Adapter.RemarkedAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.RemarkModifyActivityNew;
import com.peldetec.yuanzi.RemarkWriteActivity;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.mall.dialog.DeleteRemarkDialog;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RemarkedFragment extends BaseFragment {
    /**
     * Pull-to-refresh container; setRefresh installs its listener, and every load ends with
     * finishRefresh whether it succeeded or failed.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * One-based page number sent as pageNum; reset to 1 before every full reload and stepped back
     * when a later page fails to load.
     */
    private int page = 1;
    private RemarkedAdapter adapter;
    /**
     * Holds only the items of the most recently received page, not everything shown; the adapter
     * keeps the accumulated data.
     */
    private List<MyRemark.EvaluateListBean.ListBean> list;
    /**
     * Page count reported by the server; load-more stops requesting once page has reached it.
     */
    private int maxPage;
    private PopupWindow mPopupWindow;
    /**
     * Copied from the item whose menu was tapped and handed to initPopup to decide whether modify
     * is offered.
     */
    private int isEdit;
    private int integral;

    /**
     * Anchor for the popup, looked up among the descendants of the tapped cl_dian view.
     */
    protected ImageView tv_change_remark;

    /**
     * Set by the delete dialog's confirm button just before deleteRemark reads it as the request
     * value.
     */
    private String productEvaluateId;


    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView; while registered, onMessageEvent receives
        // String events.
        EventBus.getDefault().register(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RemarkedAdapter();
        rv.setAdapter(adapter);
        // Only taps on these child ids reach onItemChildClick; tv_change_remark is listed but has
        // no case there, so its taps fall to default.
        adapter.addChildClickViewIds(com.peldetec.yuanzi.R.id.view, com.peldetec.yuanzi.R.id.iv_pic, com.peldetec.yuanzi.R.id.btn_append_remark, com.peldetec.yuanzi.R.id.tv_change_remark, com.peldetec.yuanzi.R.id.cl_dian);

        adapter.setAnimationEnable(true);
        adapter.setAnimationFirstOnly(false);
        // Load-more fires once the list is scrolled to within four items of its end, before the
        // last row shows.
        adapter.getLoadMoreModule().setPreLoadNumber(4);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 3, page 2 becomes 3 and is fetched; at page 3 no request
                // is made and loadMoreEnd marks the list as complete.
                if (page < maxPage) {
                    page++;
                    getMyRemark();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        adapter.setOnRemarkPicListener(new RemarkProductAdapter.SeeRemarkPic() {
            @Override
            public void seePics(List<String> pics, int position) {
                // Opens the image viewer over all of the review's pictures, starting at the tapped
                // one, with drag-to-close enabled.
                ImagePreview.getInstance().setContext(getActivity()).setImageList(pics).setIndex(position).setEnableDragClose(true).start();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapterChild, @NonNull View view, int position) {
                switch (view.getId()) {
                    case com.peldetec.yuanzi.R.id.view:
                    case com.peldetec.yuanzi.R.id.iv_pic:
                        // The product area and the picture both open the product page with the
                        // item's productId.
                        startActivity(new Intent(getActivity(), CommodityActivity.class)
                                .putExtra("id", ((MyRemark.EvaluateListBean.ListBean) adapterChild.getData().get(position)).getProductId())
                        );
                        break;
                    case com.peldetec.yuanzi.R.id.btn_append_remark: {
                        // position indexes all loaded pages, so read the item from the adapter
                        MyRemark.EvaluateListBean.ListBean appendItem = (MyRemark.EvaluateListBean.ListBean) adapterChild.getData().get(position);
                        // The whole item goes in as an extra, so its type must be Serializable or
                        // Parcelable for putExtra to accept it; it travels with the marker type
                        // append, the adapter position and the evaluate id.
                        startActivity(new Intent(getActivity(), RemarkWriteActivity.class)
                                .putExtra("type", "append")
                                .putExtra("data", appendItem)
                                .putExtra("position", position)
                                .putExtra("evaluateId", appendItem.getEvaluateId())
                        );
                        break;
                    }
                    case com.peldetec.yuanzi.R.id.cl_dian: {
                        MyRemark.EvaluateListBean.ListBean clickedItem = (MyRemark.EvaluateListBean.ListBean) adapterChild.getData().get(position);
                        // The popup anchor and the item's isEdit and integral are captured before
                        // initPopup builds the menu.
                        tv_change_remark = view.findViewById(com.peldetec.yuanzi.R.id.tv_change_remark);
                        isEdit = clickedItem.getIsEdit();
                        integral = clickedItem.getIntegral();
                        initPopup(clickedItem, isEdit, integral);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

    }

    /**
     * The modify option shows only when isEdit is not 1 and integral lies from 1 to 4; otherwise only
     * delete remains, on the second background. Example: integral
     * 3 with isEdit 0 shows modify, while integral 5 or 0 hides it.
     */
    private void initPopup(final MyRemark.EvaluateListBean.ListBean item, int isEdit, int integral) {
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT values below;
        // a fresh popup is built on every tap.
        View contentView = LayoutInflater.from(getContext()).inflate(com.peldetec.yuanzi.R.layout.popup_remark, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        TextView tvDelete = contentView.findViewById(com.peldetec.yuanzi.R.id.tv_delete);
        TextView tvRemark = contentView.findViewById(R.id.tv_remark);
        ImageView icPopupRemark = contentView.findViewById(com.peldetec.yuanzi.R.id.ic_popup_remark);
        ImageView bgRemarkPop = contentView.findViewById(com.peldetec.yuanzi.R.id.bg_remark_pop);
        ImageView bgRemarkPop2 = contentView.findViewById(com.peldetec.yuanzi.R.id.bg_remark_pop2);
        View vView = contentView.findViewById(com.peldetec.yuanzi.R.id.v);

        // Both hiding branches leave only delete on the second background; the else branch leaves
        // bgRemarkPop and vView at their visibility from the freshly inflated layout.
        if (isEdit == 1) {
            bgRemarkPop.setVisibility(View.GONE);
            bgRemarkPop2.setVisibility(View.VISIBLE);
            vView.setVisibility(View.GONE);
            icPopupRemark.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
        } else if (integral >= 5 || integral <= 0) {
            bgRemarkPop.setVisibility(View.GONE);
            bgRemarkPop2.setVisibility(View.VISIBLE);
            vView.setVisibility(View.GONE);
            icPopupRemark.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
        } else {
            icPopupRemark.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);
            bgRemarkPop2.setVisibility(View.GONE);
        }


        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens first, then the popup is dismissed.
                initDialog(item);
                mPopupWindow.dismiss();
            }
        });
        // 修改评价
        tvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item is handed to the modify screen under the key orderItem.
                getContext().startActivity(new Intent(getContext(), RemarkModifyActivityNew.class).putExtra("orderItem", item));
                mPopupWindow.dismiss();
            }
        });

        // The constructor's true argument already makes the popup focusable; the setters below run
        // after it is shown, and PopupWindow applies such changes only on the next show or update.
        mPopupWindow.showAsDropDown(tv_change_remark);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    private void initDialog(final MyRemark.EvaluateListBean.ListBean item) {
        DeleteRemarkDialog.Builder builder = new DeleteRemarkDialog.Builder(getContext());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list is reloaded only when the server confirms, through the DELETE_REMARK
                // event; setRefresh here just reinstalls the pull listener.
                productEvaluateId = item.getEvaluateId();
                deleteRemark();
                dialog.dismiss();
                setRefresh();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; nothing is sent.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void deleteRemark() {
        // Capacity 1 because the body carries the single productEvaluateId key.
        Map<String, Object> map = new HashMap<>(1);
        map.put("productEvaluateId", productEvaluateId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // Only the success path is handled here; it posts DELETE_REMARK, which onMessageEvent in
        // this same fragment turns into a page-1 reload.
        RetrofitClient.INSTANCE.getApiService().deleteRemark(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(getContext()) {
            @Override
            protected void succeed(Response<BaseBean> response) {
                EventBus.getDefault().post("DELETE_REMARK");
                RemarkedFragment.this.toast("删除成功");
            }
        });
    }

    @Override
    protected void initData() {
        // Installs the pull listener, then fetches whatever page the page field holds, which is 1
        // at first.
        setRefresh();
        getMyRemark();
    }

    private void getMyRemark() {
        Map<String, Object> map = new HashMap<>();
        // Each request asks for 20 items of the current page, with mall set to 1.
        map.put("pageNum", page);
        map.put("pageSize", 20);
        map.put("mall", 1);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        RetrofitClient.INSTANCE.getApiService().getMyRemark(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean<MyRemark>>(getContext()) {
            @Override
            protected void succeed(Response<BaseBean<MyRemark>> response) {
                list = response.body().getData().getEvaluateList().getList();
                // maxPage is refreshed from every response, so a total that shrinks after a delete
                // also shortens load-more.
                maxPage = response.body().getData().getEvaluateList().getPages();
                // Page 1 replaces the shown data and re-enables load-more, which loadMoreEnd may
                // have switched off; later pages are appended.
                if (page == 1) {
                    adapter.replaceData(list);
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                } else {
                    adapter.addData(list);
                }
                // Resets the load-more footer so the next scroll can trigger again, and stops any
                // pull animation.
                adapter.getLoadMoreModule().loadMoreComplete();
                refresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<BaseBean<MyRemark>> call, Throwable t) {
                super.onFailure(call, t);
                // A failed later page is undone so the retry asks for it again: if page went from
                // 2 to 3 and failed, it returns to 2 and the next load-more requests 3. A failed
                // page 1 keeps page at 1.
                if (page > 1) {
                    page--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                refresh.finishRefresh();
            }
        });
    }

    /**
     * Delivered on the main thread, so it can touch the adapter directly; each of the four known
     * strings triggers the same reload, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        int type;
        switch (msg) {
            case "ORDER_REMARK":
                type = 0;
                break;
            case "MODIFY_REMARK":
                type = 1;
                break;
            case "PRODUCT_REMARK":
                type = 2;
                break;
            case "DELETE_REMARK":
                type = 3;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Back to page 1 so getMyRemark replaces rather than appends.
                page = 1;
                if (list != null) {
                    list.clear();
                }
                getMyRemark();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView so EventBus stops calling this fragment once its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return com.peldetec.yuanzi.R.layout.fragment_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reinstalls the refresh header and listener on every resume; no data is fetched here.
        setRefresh();
    }

    private void setRefresh() {
        // Each call swaps in a new ClassicsHeader and a listener that replaces any earlier one.
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setOnRefreshListener(refreshLayout -> {
            // A pull restarts from page 1, so the first response replaces the adapter data.
            page = 1;
            if (list != null) {
                list.clear();
            }
            getMyRemark();
        });
    }
}
