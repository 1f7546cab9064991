/*
 * Shows the list of express companies returned by the server and hands the chosen one back to the
 * calling screen. initView sets the title and installs the adapter, whose item click puts the
 * company's code and companyName into a result Intent with RESULT_OK and then finishes. initData
 * fires the request whose success handler fills that adapter, so the adapter must exist before the
 * response arrives. A missing or empty list swaps the list for the tv_null text, and the back
 * button finishes with RESULT_CANCELED and no data.
 */
package com.peldetec.yuanzi.module.returngoods;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.mall.R;
import com.peldetec.yuanzi.Bean.ExpressCompany;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExpressCompanyListActivity extends BaseActivity {

    /**
     * Filled by ExpressCompanyListActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.rv)
    RecyclerView recycle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * This id comes from com.peldetec.yuanzi.R, while rv and tv_title come from com.yz.mall.R.
     */
    @BindView(com.peldetec.yuanzi.R.id.tv_null)
    TextView tvNull;



    @Override
    protected int getLayoutId() {
        return com.peldetec.yuanzi.R.layout.activity_express_company_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("物流公司");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        adapter = new ExpressCompanyAdapter(com.peldetec.yuanzi.R.layout.item_activity_express_company);
        // The lambda's adapter parameter is the clicked adapter, and position indexes its current
        // data list, which holds the ExpressCompany.ListBean items set in onSuccess.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent=new Intent();
            ExpressCompany.ListBean item = (ExpressCompany.ListBean)adapter.getData().get(position);
            intent.putExtra("code",item.getCode());
            intent.putExtra("companyName",item.getCompanyName());
            setResult(RESULT_OK,intent);
            finish();
        });
        recycle.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getExpressCompanyList();
    }

    /**
     * Created in initView and written by onSuccess.
     */
    private ExpressCompanyAdapter adapter;

    private void getExpressCompanyList() {
        // Sends the token stored under "token" in PrefTool with an Empty body, and composes the
        // call through RxHelper.observableIO2Main with this activity before subscribing.
        RetrofitClient.INSTANCE.getApiService()
                .getExpressCompanyList(PrefTool.getString("token"), new Empty())
                .compose(RxHelper.observableIO2Main(ExpressCompanyListActivity.this))
                .subscribe(new MyObserver<ExpressCompany>(this) {
                    @Override
                    public void onSuccess(ExpressCompany bean) {
                        // A null bean, a null list and an empty list all take the else branch; the
                        // list becomes INVISIBLE, so it keeps its space in the layout while
                        // tv_null shows.
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            adapter.setNewData(bean.getList());
                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                            recycle.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    public class ExpressCompanyAdapter extends BaseQuickAdapter<ExpressCompany.ListBean, BaseViewHolder> {

        public ExpressCompanyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, @Nullable ExpressCompany.ListBean item) {
            holder.setText(com.peldetec.yuanzi.R.id.tv_express_name, item.getCompanyName());
            holder.setImageResource(com.peldetec.yuanzi.R.id.iv_express_logo,getImageResource(item.getCompanyName()));
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The id check means any other view passed in does nothing.
        if (view.getId() == R.id.iv_back) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Maps an exact company name to its logo with a String switch, which compares with equals:
     * "中通快递" gives ic_express_zhongtong, while any unlisted name, even one that differs by a
     * space, gets the generic express_other mipmap.
     */
    private int getImageResource(String companyName) {
        int img;
        switch (companyName) {
            case "顺丰速递":
                img = com.peldetec.yuanzi.R.drawable.ic_express_shunfeng;
                break;
            case "百世汇通":
                img = com.peldetec.yuanzi.R.drawable.ic_express_baishikuaidi;
                break;
            case "中国邮政速递物流":
                img = com.peldetec.yuanzi.R.drawable.ic_express_zhongguoyouzheng;
                break;
            case "申通快递":
                img = com.peldetec.yuanzi.R.drawable.ic_express_shentong;
                break;
            case "中通快递":
                img = com.peldetec.yuanzi.R.drawable.ic_express_zhongtong;
                break;
            case "韵达快递":
                img = com.peldetec.yuanzi.R.drawable.ic_express_yunda;
                break;
            case "圆通快递":
                img = com.peldetec.yuanzi.R.drawable.ic_express_yuantong;
                break;
            case "天天快递":
                img = com.peldetec.yuanzi.R.drawable.ic_express_tiantian;
                break;
            case "优速快递":
                img = com.peldetec.yuanzi.R.drawable.ic_express_yousukuaidi;
                break;
            case "德邦快递":
                img = com.peldetec.yuanzi.R.drawable.ic_express_debangkuaidi;
                break;
            case "百世物流":
                img = com.peldetec.yuanzi.R.drawable.ic_express_baishiwuliu;
                break;
            case "宅急送":
                img = com.peldetec.yuanzi.R.drawable.ic_express_zhaijisong;
                break;
            default:  //其他物流
                img = com.peldetec.yuanzi.R.mipmap.express_other;
                break;
        }
        return img;
    }
}
