/*
 * Screen for entering a new delivery address and posting it to the server. initData loads the
 * region tree from JSON into mAddressList. Tapping the area row opens an AreaPickerView on that
 * tree, and its callback stores province, city, area and street labels and codes in fields, then
 * shows the joined labels. Saving validates the form, after which addAddress checks the phone
 * again, fills the shared map and sends it as JSON with the stored token. On success it posts
 * ADDRESS on EventBus and closes.
 */
package com.peldetec.yuanzi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.peldetec.yuanzi.view.AddressPicker.AddressList;
import com.peldetec.yuanzi.view.AddressPicker.AreaPickerView;
import com.peldetec.yuanzi.view.AddressPicker.ParseJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

@Route(path = "/app/addAddress")
public class AddAddressActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sw_set_default)
    Switch swSetDefault;
    @BindView(R.id.tv_delet_address)
    TextView tvDeletAddress;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(com.yz.mall.R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_select_area)
    RelativeLayout llSelectArea;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_address)
    EditText etAddress;

    private AreaPickerView addressPickerView;
    /**
     * Starts empty and is replaced only when parsing succeeds. Until then, and after a failed
     * parse, the picker is built on an empty list.
     */
    private List<AddressList> mAddressList = new ArrayList<>();
    /**
     * Last selection returned by the picker, passed back through setSelect so reopening shows it.
     * It is null before the first pick.
     */
    private int[] mSelectedAddressIndex;

    private String mProvince;
    private String mCity;
    private String mArea;
    private String mStreet;

    /**
     * Each code stays 0 for any level the picker did not return.
     */
    private long mProvinceCode;
    private long mCityCode;
    private long mAreaCode;
    private long mStreetCode;

    /**
     * 1 marks the address as the default and 2 as not, copied from the switch just before saving.
     */
    private int isDefault = 2;

    public static void start(Context context){
        Intent intent = new Intent(context,AddAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        tvDeletAddress.setVisibility(View.GONE);
        tvTitle.setText("添加新地址");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(getResources().getColor(R.color.color_f93b01));
        tvRight.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        initAddressPicker();
    }

    /**
     * ParseJsonUtils reports through the listener. Success only swaps in the list, and failure
     * only shows a toast.
     */
    private void initAddressPicker() {
        ParseJsonUtils.parseJson(this, new ParseJsonUtils.ParseListener() {
            @Override
            public void parseSuccess(List<AddressList> addressList) {
                mAddressList = addressList;
            }

            @Override
            public void parseFailed(String error) {
                AddAddressActivity.this.toast("地址解析失败");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @OnClick({com.yz.mall.R.id.iv_back, R.id.sw_set_default, R.id.ll_select_area, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_area:
                showAddressPickerPop();
                break;
            case R.id.tv_right:
                // Checks run in field order and stop at the first failure, each with its own
                // toast: name, phone present, phone exactly 11 characters after trimming, region
                // chosen, then detail address.
                if (TextUtils.isEmpty(etName.getText().toString().trim())){
                    toast("请填写收件人");
                    return;
                }
                if (TextUtils.isEmpty(etNumber.getText().toString().trim())){
                    toast("请填写收件人电话");
                    return;
                }
                if (etNumber.getText().toString().trim().length()!= 11) {
                    toast("请填写正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(tvAddress.getText().toString().trim())){
                    toast("请选择省市");
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString().trim())){
                    toast("请填写详细地址");
                    return;
                }
                if (swSetDefault.isChecked()){
                    isDefault = 1;
                } else {
                    isDefault = 2;
                }
                addAddress();

                break;
        }
    }

    /**
     * Works on the untrimmed text. An 11-character number must be 1, then one of 3 to 9, then nine
     * digits, so a number starting 13 passes and one starting 12 fails. Any other length also
     * fails.
     */
    private boolean checkPhone() {
        String phone = etNumber.getText().toString();
        if (phone.length() == 11 && !phone.matches("[1][3456789]\\d{9}")) {
            toast("请输入正确的手机号");
            return false;
        } else if (phone.length() < 11 || phone.length() > 11) {
            toast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void addAddress(){
        if (checkPhone()){
            // The single field map is cleared first, so no key from an earlier attempt survives
            // into this request.
            HashMap<String, Object> map = this.map;
            map.clear();
            map.put("consigneeMobile",etNumber.getText().toString().trim());
            map.put("consigneeName",etName.getText().toString().trim());
            map.put("province",mProvince);
            map.put("city",mCity);
            map.put("area",mArea);
            map.put("addressDetail",etAddress.getText().toString().trim());
            map.put("isDefault",isDefault);
            map.put("street",mStreet);
            map.put("provinceCode",mProvinceCode);
            map.put("cityCode",mCityCode);
            map.put("areaCode",mAreaCode);
            map.put("streetCode",mStreetCode);
            // Gson writes isDefault and the four codes as JSON numbers and the labels and text
            // fields as strings.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , new Gson().toJson(map));
            // The token from preferences is sent as the first argument of addAddress.
            RetrofitClient.INSTANCE.getApiService().addAddress(PrefTool.getString("token"), body)
                    .enqueue(new DataCallBack<BaseBean>(AddAddressActivity.this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            AddAddressActivity.this.toast("添加成功");
                            EventBus.getDefault().post("ADDRESS");
                            AddAddressActivity.this.finish();
                        }
                    });
        }
    }

    /**
     * Shared request map, used only by addAddress.
     */
    private HashMap<String,Object> map = new HashMap<>();

    /**
     * The picker dialog is built once and kept, so it holds the list that was current when it was
     * first opened. Later opens only restore the last selection and show it.
     */
    private void showAddressPickerPop() {
        if (mAddressList != null) {
            if (addressPickerView == null) {

                addressPickerView = new AreaPickerView(this, R.style.AddressPickerDialog, mAddressList);
                addressPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
                    @Override
                    public void callback(int... selectedIndex) {
                        mSelectedAddressIndex = selectedIndex;
                        // selectedIndex has one entry per level, province first. For example, {2,
                        // 0, 5} picks province 2, its city 0 and that city's area 5, leaving
                        // mStreet as "" and mStreetCode as 0.
                        AddressList province = selectedIndex.length > 0 ? mAddressList.get(selectedIndex[0]) : null;
                        AddressList.CityBean city = selectedIndex.length > 1 && province != null ? province.getChildren().get(selectedIndex[1]) : null;
                        AddressList.CityBean.AreaBean area = selectedIndex.length > 2 ? city.getChildren().get(selectedIndex[2]) : null;
                        AddressList.CityBean.AreaBean.StreetBean street = selectedIndex.length > 3 ? area.getChildren().get(selectedIndex[3]) : null;
                        mProvince = province != null ? province.getLabel() : "";
                        mCity = city != null ? city.getLabel() : "";
                        mArea = area != null ? area.getLabel() : "";
                        mStreet = street != null ? street.getLabel() : "";
                        // Each value is parsed with Long.parseLong, so a non-numeric value throws
                        // NumberFormatException.
                        mProvinceCode = province != null ? Long.parseLong(province.getValue()) : 0;
                        mCityCode = city != null ? Long.parseLong(city.getValue()) : 0;
                        mAreaCode = area != null ? Long.parseLong(area.getValue()) : 0;
                        mStreetCode = street != null ? Long.parseLong(street.getValue()) : 0;
                        if (mStreet != null) {
                            tvAddress.setText(String.format("%s%s%s%s", mProvince, mCity, mArea, mStreet));
                        } else {
                            tvAddress.setText(String.format("%s%s%s%s", mProvince, mCity, mArea));
                        }
                    }
                });
            }
            addressPickerView.setSelect(mSelectedAddressIndex);
            addressPickerView.show();
        }
    }
}
