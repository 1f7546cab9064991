package com.peldetec.yuanzi;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.peldetec.yuanzi.Activity.order.OrderDetailPayedActivity;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果: shown after a paid status or a paid balance payment. Shows the order amount, what was
 * paid and deducted, and the reward when the payment brought one; opens the paid order or goes
 * back to the mall home.
 */
public class PayResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(com.yz.mall.R.id.tv_title)).setText("支付结果");
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        String money = intent.getStringExtra("money");
        String payAmount = intent.getStringExtra("payAmount");
        double deductAtosCount = intent.getDoubleExtra("deductAtosCount", 0d);
        double number = intent.getDoubleExtra("number", 0d);
        String power = intent.getStringExtra("power");

        ((TextView) findViewById(R.id.tv_pay_money)).setText("¥" + StringUtilsKt.formatMoney(money));
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(payAmount)) {
            info.append("实付金额：¥").append(StringUtilsKt.formatMoney(payAmount)).append("\n");
        }
        if (deductAtosCount > 0) {
            info.append("抵扣：").append(StringUtilsKt.formatAtoshi(deductAtosCount)).append("\n");
        }
        if (number > 0) {
            info.append("获得奖励：").append(StringUtilsKt.formatAtoshi(number)).append("\n");
        }
        if (!TextUtils.isEmpty(power)) {
            info.append("算力：").append(power).append("\n");
        }
        ((TextView) findViewById(R.id.tv_pay_info)).setText(info.toString().trim());

        findViewById(R.id.btn_look_order).setOnClickListener(v -> {
            startActivity(new Intent(this, OrderDetailPayedActivity.class).putExtra("orderId", orderId));
            finish();
        });
        findViewById(R.id.btn_back_home).setOnClickListener(v -> {
            startActivity(new Intent(this, MallActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        });
    }

    @Override
    protected void initData() {
        // The submit, unpaid-detail and pay screens beneath this one close on "FINISH".
        EventBus.getDefault().post("FINISH");
    }
}
