/*
 * Shows shipment tracking for one parcel, taken from a list in the host activity's intent at the
 * position given in the fragment arguments. Status 2 fills in the carrier, number, phone, tracking
 * list and a carrier logo. Status 101 shows a "no shipment needed" message, and any other status
 * shows the empty state. From this page the tracking number can be copied and the carrier phone
 * dialled. Any exception while reading or rendering the data is caught and printed, leaving the
 * layout as it was inflated.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxClipboardTool;
import com.peldetec.yuanzi.Adapter.ExpressAdapter;
import com.peldetec.yuanzi.Bean.Express;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseFragment;

import java.util.ArrayList;

public class LogisticsFragment extends BaseFragment {
    @BindView(R.id.tv_express_num)
    TextView tvExpressNum;
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_express_company_2)
    TextView tvExpressCompany2;
    @BindView(com.yz.mall.R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_express_phone)
    TextView tvExpressPhone;
    @BindView(R.id.rl_statu)
    RelativeLayout statueContainer;
    @BindView(com.yz.mall.R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_express_logo)
    ImageView ivExpressLogo;
    @BindView(R.id.rl_no_empty)
    RelativeLayout rlNoMessage;
    @BindView(R.id.grp_express)
    Group grpExpress;
    @BindView(R.id.tv_no_msg)
    TextView tvNoMsg;

    private ExpressAdapter adapter;
    /**
     * Index into the intent's express list, taken from the "position" argument.
     */
    private int pos;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_logistics;
    }

    @Override
    protected void initView() {
        adapter = new ExpressAdapter(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        try {
            // The list comes from the activity's intent, so fragments hosted by the same activity
            // read the same list and differ only by position.
            ArrayList<Express> expressList = getActivity().getIntent().getParcelableArrayListExtra("content");
            pos = getArguments().getInt("position");
            // A null list, missing arguments or an out-of-range position throws here and is caught
            // below, so nothing gets filled in.
            Express express = expressList.get(pos);
            if (express.getStatus() == 2) {
                tvExpressPhone.setText(express.getExpressPhone());
                tvExpressCompany.setText(express.getExpressCompany());
                tvExpressCompany2.setText(express.getExpressCompany());
                tvExpressNum.setText(express.getExpressNumber());
                // When the tracking list is null, neither the adapter nor the logo is updated,
                // although the text fields above are already set.
                if (express.getList() != null) {
                    // A list with no entries is treated as empty.
                    if (express.getList().size() > 0)
                        adapter.upData(express.getList());
                    else
                        emptyData();
                    setExpressLogo(express.getExpressCompany());
                }
            } else if (express.getStatus() == 101) {
                // Shows the status bar with the same text as the empty message and hides the
                // express details group.
                statueContainer.setVisibility(View.VISIBLE);
                tvStatus.setText("无需发货");
                grpExpress.setVisibility(View.GONE);
                rlNoMessage.setVisibility(View.VISIBLE);

                tvNoMsg.setText("无需发货");
            } else{
                emptyData();
            }
        } catch (Exception e) {
            // Errors only reach the log; the user sees whatever the views showed before the
            // failing step.
            e.printStackTrace();
        }
    }

    /**
     * Maps the carrier name to a logo resource by exact string match; any name not listed,
     * including a differently spelled one, gets the generic logo. A null name throws from the
     * string switch, and the catch in initData absorbs that exception.
     */
    private void setExpressLogo(String company) {
        switch (company) {
            case "圆通速递":
                ivExpressLogo.setImageResource(R.mipmap.express_yt);
                break;
            case "中通快递":
                ivExpressLogo.setImageResource(R.mipmap.express_zt);
                break;
            case "顺丰速运":
                ivExpressLogo.setImageResource(R.mipmap.express_sf);
                break;
            case "韵达快递":
                ivExpressLogo.setImageResource(R.mipmap.express_yd);
                break;
            case "中国邮政速递物流":
                ivExpressLogo.setImageResource(R.mipmap.express_yz);
                break;
            case "申通快递":
                ivExpressLogo.setImageResource(R.mipmap.express_st);
                break;
            case "德邦快递":
                ivExpressLogo.setImageResource(R.mipmap.express_db);
                break;
            default:
                ivExpressLogo.setImageResource(R.mipmap.express_other);
                break;
        }
    }

    /**
     * The number text and the copy icon share one action.
     */
    @OnClick({R.id.tv_express_num, R.id.iv_copy, R.id.iv_phone})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_express_num:
            case R.id.iv_copy:
                // Copies only when a tracking number is shown, then confirms with a toast.
                if (!TextUtils.isEmpty(tvExpressNum.getText().toString())) {
                    RxClipboardTool.copyText(requireActivity(), tvExpressNum.getText().toString());
                    toast(getString(R.string.copy_succeed));
                }
                break;
            case R.id.iv_phone:
                if (!TextUtils.isEmpty(tvExpressPhone.getText().toString())) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tvExpressPhone.getText());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Empty state: hides the express details group and shows both the no-message area and the
     * status container.
     */
    private void emptyData() {
        grpExpress.setVisibility(View.GONE);
        rlNoMessage.setVisibility(View.VISIBLE);
        statueContainer.setVisibility(View.VISIBLE);

    }
}
