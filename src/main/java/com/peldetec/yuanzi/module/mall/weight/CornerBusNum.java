/*
 * Quantity stepper for a cart line: plus, minus and tap-to-edit change the cart on the server
 * before the shown number changes. A click calls addCart with the difference, and addCart uses
 * shopId to pick the third-party or the self-run endpoint. Only a successful reply adds that
 * difference to the text, notifies the listener and refreshes the button states. The loading flag
 * blocks more clicks until the request ends. setGoodsInfo is called first, and the hosting context
 * must be a BaseActivity.
 */
package com.peldetec.yuanzi.module.mall.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.global.GlobalContextKt;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CornerBusNum extends LinearLayout implements View.OnClickListener, TextWatcher {
    /**
     * Cast from the view's context in init. It shows and hides the loading message around each
     * request.
     */
    private BaseActivity activity;
    private Context context;

    /**
     * Lower bound for the count. setMinValue keeps it at least 1, and getNum falls back to it when
     * the text is not a number.
     */
    private int minValue = 1;
    private int maxValue = 999;
    private OnTextChangedListener onTextChangedListener;
    private int shopId;
    private String shopName;
    private int productId;
    private int skuId;
    private TextView tvSub;
    private TextView tvAdd;
    private TextView et;
    /**
     * Set before each request. Every result callback and setNum clear it again.
     */
    private boolean loading;//限制快速连续点击

    public CornerBusNum(Context context) {
        super(context);
        init(context);
    }

    public CornerBusNum(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CornerBusNum(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Any context other than a BaseActivity throws ClassCastException here.
        activity = (BaseActivity) context;

        LayoutInflater.from(context).inflate(R.layout.widget_number_button_corner_bus, this);

        et = findViewById(R.id.et);
        // The count starts at minValue; setMinValue later resets it to the new minimum.
        et.setText(String.valueOf(minValue));

        tvSub = findViewById(R.id.sub);
        tvAdd = findViewById(R.id.add);

        tvAdd.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        et.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add) {
            // The bound is checked against the current text. For example, at 999 with maxValue
            // 999, plus does nothing. The number itself only changes when the request succeeds.
            if (!loading && getNum() + 1 <= maxValue) {
                loading = true;
                addCart(1);
            }
        } else if (id == R.id.sub) {
            if (!loading && getNum() - 1>=minValue){
                loading = true;
                addCart(-1);
            }
        } else if (id == R.id.et) {
            // Opens the dialog with the raw text. showEditDialog returns at once if the text is
            // empty.
            showEditDialog(getNumText());
        }
    }

    /**
     * Disables minus at exactly minValue and plus at exactly maxValue. It runs after each
     * successful change but not from setNum.
     */
    private void updateBtnStatus() {
        if (getNum() == minValue) {
            tvSub.setEnabled(false);
        } else {
            tvSub.setEnabled(true);
        }

        if (getNum() == maxValue) {
            tvAdd.setEnabled(false);
        } else {
            tvAdd.setEnabled(true);
        }
    }

    public void setGoodsInfo(int shopId, String shopName, int productId, int skuId) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.productId = productId;
        this.skuId = skuId;
    }

    //  设置购买数量的最大值（进货上限)
    public void setMaxValue(int maxValue) {
        if (maxValue > Integer.MAX_VALUE) {//输入的值超过 int 最大值
            this.maxValue = Integer.MAX_VALUE;
        } else {
            this.maxValue = maxValue;
        }
    }

    /**
     * Values below 1 become 1 and leave the text unchanged. Any other value also resets the text
     * to the new minimum, which discards the current count.
     */
    public void setMinValue(int minValue) {
        if (minValue < 1) {
            this.minValue = 1;
        } else {
            this.minValue = minValue;
            et.setText(String.valueOf(this.minValue));
        }
    }

    /**
     * Greys out and locks both buttons and the number. enable restores the white look and the
     * clicks.
     */
    public void disable() {
        tvSub.setEnabled(false);
        tvAdd.setEnabled(false);
        et.setEnabled(false);
        et.setTextColor(ContextCompat.getColor(GlobalContextKt.globalContext(), R.color.color_999999));
        tvSub.setBackground(ContextCompat.getDrawable(GlobalContextKt.globalContext(), R.drawable.bg_corner_gray_left_top_bottom));
        tvAdd.setBackground(ContextCompat.getDrawable(GlobalContextKt.globalContext(), R.drawable.bg_corner_gray_right_top_bottom));
    }

    public void enable() {
        tvSub.setEnabled(true);
        tvAdd.setEnabled(true);
        et.setEnabled(true);
        et.setTextColor(ContextCompat.getColor(GlobalContextKt.globalContext(), R.color.color_333333));
        tvSub.setBackground(ContextCompat.getDrawable(GlobalContextKt.globalContext(), R.drawable.bg_corner_white_left_top_bottom));
        tvAdd.setBackground(ContextCompat.getDrawable(GlobalContextKt.globalContext(), R.drawable.bg_corner_white_right_top_bottom));
    }

    /**
     * Any parse failure, such as empty text, yields minValue, so callers never get an exception.
     */
    public int getNum() {
        int num;
        String sNum = et.getText().toString();
        try {
            num = Integer.parseInt(sNum);
        } catch (Exception e) {
            num = minValue;
        }
        return num;
    }

    public String getNumText() {
        return et.getText().toString();
    }

    /**
     * Shows the count clamped to [minValue, maxValue]; with bounds 1 to 999, 0 shows 1 and 1200
     * shows 999. It also clears loading, but it neither notifies the listener nor refreshes the
     * button states.
     */
    public void setNum(int num) {
        loading = false;
        if (num > maxValue) {
            et.setText(String.valueOf(maxValue));
        } else if (num < minValue) {
            et.setText(String.valueOf(minValue));
        } else {
            et.setText(String.valueOf(num));
        }
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unregisters itself before writing, so the clamping setText does not re-enter this
        // callback. It registers again afterwards.
        et.removeTextChangedListener(this);
        int num = getNum();
        // Out-of-range text is replaced by the nearest bound; for example, 1500 becomes maxValue.
        if (num > maxValue) {
            et.setText(String.valueOf(maxValue));
        }
        if (num < minValue) {
            et.setText(String.valueOf(minValue));
        }
        et.addTextChangedListener(this);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String num);
    }

    /**
     * num is a signed difference, not a new total. Every callback of the request hides the loading
     * message shown here.
     */
    private void addCart(int num) {
        activity.showMsgLoading("");
        if (shopId > 0) {//第三方商品
            addCartThird(num);
        } else {//自营商品
            addCartSelf(num);
        }
    }

    /**
     * 添加第三方商品进购物车
     *
     * @param num //添加的商品数目
     */
    private void addCartThird(int num) {
        // Third-party items also send the shop id and name. productNum carries the difference, for
        // example -1 for minus.
        Map<String, Object> params = new HashMap<>(5);
        params.put("shopId", shopId);
        params.put("productId", productId);
        params.put("shopName", shopName);
        params.put("skuId", skuId);
        params.put("productNum", num);
        // Maps the domain name "mall" to ShopAppConfig's base URL in RetrofitUrlManager before the
        // request is built.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        // The body is the params map written as a JSON object string. The token comes from stored
        // preferences.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new JSONObject(params).toString());
        RetrofitClient.INSTANCE.getApiService()
                .addCartThird(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<Object>(context) {
                    @Override
                    public void onSuccess(Object value) {
                        // The server accepted the change, so the difference is added to the
                        // current text; for example, 3 with -1 shows 2.
                        et.setText(String.valueOf(getNum() + num));

                        if (onTextChangedListener != null) {
                            onTextChangedListener.onTextChanged(getNumText());
                        }
                        // Button states follow the new count, and loading is cleared only after
                        // the loading message is hidden.
                        updateBtnStatus();
                        activity.hideMsgLoading();
                        loading = false;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // On failure or error the count stays as it was. Only the loading message
                        // and the click block are cleared.
                        super.onFailure(code, message);
                        activity.hideMsgLoading();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        activity.hideMsgLoading();
                        loading = false;
                    }
                });
    }

    /**
     * 添加自营商品进购物车
     *
     * @param num //添加的商品数目
     */
    private void addCartSelf(int num) {
        // Self-run items send only the product, the sku and the signed difference.
        Map<String, Object> params = new HashMap<>(5);
        params.put("productId", productId);
        params.put("skuId", skuId);
        params.put("productNum", num);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        RetrofitClient.INSTANCE.getApiService()
                .addCart(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<Object>(context) {
                    @Override
                    public void onSuccess(Object value) {
                        // Handles success the same way as the third-party path, so the shown count
                        // only moves after the server accepts it.
                        et.setText(String.valueOf(getNum() + num));
                        if (onTextChangedListener != null) {
                            onTextChangedListener.onTextChanged(getNumText());
                        }
                        updateBtnStatus();
                        activity.hideMsgLoading();
                        loading = false;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        activity.hideMsgLoading();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        activity.hideMsgLoading();
                        loading = false;
                    }
                });
    }

    /**
     * Builds a modal edit dialog seeded with the current count. Its plus and minus only change the
     * dialog text; only the confirm button sends a request.
     */
    private void showEditDialog(String num) {
        if (TextUtils.isEmpty(num)) {
            return;
        }
        View editView = LayoutInflater.from(context).inflate(R.layout.bus_edit_dialog, null);
        EditText editText = editView.findViewById(R.id.editText);
        TextView subView = editView.findViewById(R.id.sub_view);
        TextView addView = editView.findViewById(R.id.add_view);
        TextView cancelView = editView.findViewById(R.id.cancel_view);
        TextView certainView = editView.findViewById(R.id.sure_view);
        editText.setText(num);
        final Dialog dialog = new Dialog(context, com.peldetec.yuanzi.module.common.R.style.loadingDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(editView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text))
                    return;
                // A lone 0 becomes 1 and a leading zero is dropped, so "05" becomes "5". Each
                // setText runs this watcher again, which is why every branch returns right after
                // it.
                if ("0".equals(text)) {
                    editText.setText("1");
                    editText.setSelection(1);
                    return;
                }
                if ("0".equals(String.valueOf(text.charAt(0)))) {
                    editText.setText(text.substring(1));
                    editText.setSelection(text.length() - 1);
                    return;
                }
                int value = Integer.parseInt(text);
                // Values above maxValue are replaced by maxValue, with a toast. Values below
                // minValue are left for confirm to raise.
                if (value > maxValue) {
                    editText.setText(String.valueOf(maxValue));
                    editText.setSelection(String.valueOf(maxValue).length());
                    ToastUtils.showToast(R.string.bus_add_limit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        subView.setOnClickListener((v) -> {
            String currentNum = editText.getText().toString();
            if (TextUtils.isEmpty(currentNum))
                return;
            // Minus stops at minValue; with minValue 1, "1" stays "1".
            int num1 = Integer.parseInt(currentNum) - 1;
            if (num1 >= minValue) {
                editText.setText(String.valueOf(num1));
                editText.setSelection(String.valueOf(num1).length());
            }
        });
        addView.setOnClickListener((v) -> {
            // Empty text jumps to 1. Otherwise plus stops at maxValue and shows the limit toast.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                editText.setText("1");
                editText.setSelection(1);
                return;
            }
            int num1 = Integer.parseInt(editText.getText().toString()) + 1;
            if (num1 <= maxValue) {
                editText.setText(String.valueOf(num1));
                editText.setSelection(String.valueOf(num1).length());
            } else {
                ToastUtils.showToast(R.string.bus_add_limit);
            }
        });
        cancelView.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        certainView.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(editText.getText().toString()))
                return;
            int currentNum = Integer.parseInt(editText.getText().toString());
            // Anything below minValue is raised to it. Only the difference from the shown count is
            // sent; shown 3 and entered 7 sends +4, and an unchanged value just closes the dialog.
            if (currentNum < minValue) {
                currentNum = minValue;
            }
            if (currentNum == getNum()) {
                dialog.dismiss();
            } else {
                dialog.dismiss();
                // Blocks plus and minus until this request ends.
                loading = true;
                addCart(currentNum - getNum());
            }
        });
        dialog.show();
    }
}
