/*
 * Lets the user edit or delete one saved consignee address. The address comes in as the "address"
 * extra set by start(). initData copies it into the form and into the region name and code fields,
 * and loads the region tree for the area picker. Each picker selection overwrites those region
 * fields, and amendAddress reads them when building the save request. Saving checks the form, then
 * posts the form data with the stored "token". Deleting posts only the consignee id. On success,
 * both requests post the string "ADDRESS" on the default EventBus and close the screen.
 */
package com.peldetec.yuanzi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.peldetec.yuanzi.view.AddressPicker.AreaPickerView;
import com.peldetec.yuanzi.view.AddressPicker.ParseJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class EditAddressActivity extends BaseActivity {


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
    /**
     * Region names and numeric codes that are sent on save. setinfo seeds them from the original
     * address, and each picker selection replaces them, so the address is only changed when the
     * user picks a new region.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    private String mStreet;
    private long mProvinceCode;
    private long mCityCode;
    private long mAreaCode;
    private long mStreetCode;
    /**
     * Sent as "isDefault" in the save request, where 1 means default, matching the getIsDefault()
     * == 1 check in setinfo. It starts at 2, and the save path sets it to 1 or 2 from the switch.
     */
    private int isDefault = 2;
    private InputMethodManager inputManager;
    /**
     * The address being edited; initData sets it before any other method reads it.
     */
    AddressList.ConsigneeListBean mOriginalAddress;

    /**
     * Region tree for the picker. It stays an empty list until parseSuccess replaces it, so
     * opening the picker earlier passes an empty tree.
     */
    private List<com.peldetec.yuanzi.view.AddressPicker.AddressList> mAddressList = new ArrayList<>();
    private AreaPickerView addressPickerView;
    /**
     * Per-level indexes from the last picker callback. They are null before the first pick and are
     * handed back through setSelect each time the picker reopens.
     */
    private int[] mSelectedAddressIndex;
    /**
     * One map reused for every save request. amendAddress clears it first so that no keys carry
     * over from an earlier attempt.
     */
    private  HashMap<String, Object> map = new HashMap<>();

    /**
     * The address is read back in initData with getSerializable under the same "address" key, so
     * both sides must use that key.
     */
    public static void start(Context context, AddressList.ConsigneeListBean originalAddress) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("address", originalAddress);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        tvDeletAddress.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑收货地址");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(getResources().getColor(R.color.color_f93b01));
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        inputManager = (InputMethodManager) tvAddress.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without extras an empty bean stands in, so setinfo and amendAddress can call its getters
        // without a null check on the bean itself.
        if (getIntent().getExtras() != null)
            mOriginalAddress = (AddressList.ConsigneeListBean) getIntent().getExtras().getSerializable("address");
        else
            mOriginalAddress = new AddressList.ConsigneeListBean();
        // setinfo must run before the user can save, because it seeds the region fields that
        // amendAddress sends when no new region is picked.
        setinfo();
        initAddressPicker();
    }


    private void initAddressPicker() {
        ParseJsonUtils.parseJson(EditAddressActivity.this, new ParseJsonUtils.ParseListener() {
            @Override
            public void parseSuccess(List<com.peldetec.yuanzi.view.AddressPicker.AddressList> addressLists) {
                mAddressList = addressLists;
            }

            @Override
            public void parseFailed(String msg) {
                toast("地址解析失败");
            }
        });
    }


    private void setinfo() {
        etName.setText(mOriginalAddress.getConsigneeName());
        etAddress.setText(mOriginalAddress.getAddressDetail());
        etNumber.setText(mOriginalAddress.getConsigneeMobile());
        // The street is appended only when present. For example, a province, city and area with a
        // null street show just the first three names run together.
        if (mOriginalAddress.getStreet() != null)
            tvAddress.setText(mOriginalAddress.getProvince() + mOriginalAddress.getCity() + mOriginalAddress.getArea() + mOriginalAddress.getStreet());
        else
            tvAddress.setText(mOriginalAddress.getProvince() + mOriginalAddress.getCity() + mOriginalAddress.getArea());
        mProvince = mOriginalAddress.getProvince();
        mCity = mOriginalAddress.getCity();
        mArea = mOriginalAddress.getArea();
        mStreet = mOriginalAddress.getStreet();
        mProvinceCode = mOriginalAddress.getProvinceCode();
        mCityCode = mOriginalAddress.getCityCode();
        mAreaCode = mOriginalAddress.getAreaCode();
        mStreetCode = mOriginalAddress.getStreetCode();
        // This line only ever turns the switch on; a non-default address leaves the switch as the
        // layout created it.
        if (mOriginalAddress.getIsDefault() == 1)
            swSetDefault.setChecked(true);
    }

    @OnClick({R.id.tv_delet_address, R.id.tv_right, R.id.iv_picker, com.yz.mall.R.id.iv_back, R.id.ll_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.tv_delet_address:
                new LcsDialog(EditAddressActivity.this)
                        .setTitle("确认删除该地址吗？")
                        .setListener(new LcsDialog.LcsSimpleListener() {
                            @Override
                            public void sure() {
                                deleteAddress();
                            }
                        })
                        .show();
                break;
            case R.id.tv_right:
                // The checks run in order and stop at the first failure. The phone check counts
                // characters after trimming the ends only, so " 13800000000 " passes with 11
                // characters, while "138 0000 0000" fails with 13.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    toast("请填写收件人");
                    return;
                } else if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    toast("请填写收件人电话");
                    return;
                } else if (etNumber.getText().toString().trim().length() != 11) {
                    toast("请填写正确的手机号码");
                    return;
                } else if (TextUtils.isEmpty(tvAddress.getText().toString().trim())) {
                    toast("请选择省市");
                    return;
                } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    toast("请填写详细地址");
                    return;
                }
                // The switch state is mapped to 1 or 2 only at save time, so toggling the switch
                // alone sends nothing.
                isDefault = swSetDefault.isChecked() ? 1 : 2;
                amendAddress();
                break;
            case R.id.iv_picker:
            case R.id.ll_select_area:
                // The keyboard is hidden first. The picker then opens 100 ms later, and only if
                // isActive() reports true at this point.
                inputManager.hideSoftInputFromWindow(tvAddress.getWindowToken(), 0);
                if (inputManager.isActive()) {
                    tvAddress.postDelayed(() -> showAddressPickerPop(), 100);
                }
                break;
        }
    }

    /**
     * Every field is sent on each save, including unchanged ones. The consignee id comes from the
     * original address, and the region values come from the fields the picker maintains. The map
     * is serialized to a JSON object with Gson.
     */
    private void amendAddress() {
        map.clear();
        map.put("consigneeId", mOriginalAddress.getConsigneeId());
        map.put("consigneeMobile", etNumber.getText().toString().trim());
        map.put("consigneeName", etName.getText().toString().trim());
        map.put("province", mProvince);
        map.put("city", mCity);
        map.put("area", mArea);
        map.put("addressDetail", etAddress.getText().toString().trim());
        map.put("isDefault", isDefault);
        map.put("street", mStreet);
        map.put("provinceCode", mProvinceCode);
        map.put("cityCode", mCityCode);
        map.put("areaCode", mAreaCode);
        map.put("streetCode", mStreetCode);

        // The JSON is sent as the request body, and the token is sent as a separate argument.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitClient.INSTANCE.getApiService().amendAddress(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(this) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        toast("修改成功");
                        EventBus.getDefault().post("ADDRESS");
                        finish();
                    }
                });
    }

    private void deleteAddress() {
        // The body is built by string concatenation and always quotes the id as a JSON string: an
        // id of 42 gives {"consigneeId":"42"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"consigneeId\":" + "\"" + mOriginalAddress.getConsigneeId() + "\"}");
        RetrofitClient.INSTANCE.getApiService().deleteAddress(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(this) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        EventBus.getDefault().post("ADDRESS");
                        toast("删除成功");
                        finish();
                    }
                });
    }

    /**
     * The picker dialog is created on first use and then reused, so its callback is registered
     * only once and later openings keep the dialog's own state.
     */
    private void showAddressPickerPop() {
        if (mAddressList == null) return;
        if (addressPickerView == null) {
            addressPickerView = new AreaPickerView(EditAddressActivity.this, R.style.AddressPickerDialog, mAddressList);
            addressPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
                @Override
                public void callback(int... index) {
                    // Each index selects a child of the level above it. Levels beyond index.length
                    // stay null and turn into an empty name and code 0. For example, index {3,1,0}
                    // fills province, city and area, and sets mStreet to "" and mStreetCode to 0.
                    mSelectedAddressIndex = index;
                    com.peldetec.yuanzi.view.AddressPicker.AddressList level1 = null;
                    com.peldetec.yuanzi.view.AddressPicker.AddressList.CityBean level2 = null;
                    com.peldetec.yuanzi.view.AddressPicker.AddressList.CityBean.AreaBean level3 = null;
                    com.peldetec.yuanzi.view.AddressPicker.AddressList.CityBean.AreaBean.StreetBean level4 = null;
                    if (index.length > 0) {
                        level1 = mAddressList.get(index[0]);
                    }
                    if (index.length > 1 && level1 != null) {
                        level2 = level1.getChildren().get(index[1]);
                    }
                    if (index.length > 2) {
                        level3 = level2.getChildren().get(index[2]);
                    }
                    if (index.length > 3) {
                        level4 = level3.getChildren().get(index[3]);
                    }
                    mProvince = level1 != null ? level1.getLabel() : "";
                    mCity = level2 != null ? level2.getLabel() : "";
                    mArea = level3 != null ? level3.getLabel() : "";
                    mStreet = level4 != null ? level4.getLabel() : "";
                    // Codes are parsed from each node's string value with Long.parseLong, which
                    // throws NumberFormatException on text that is not a number.
                    mProvinceCode = level1 != null ? (Long.parseLong(level1.getValue())) : 0;
                    mCityCode = level2 != null ? (Long.parseLong(level2.getValue())) : 0;
                    mAreaCode = level3 != null ? (Long.parseLong(level3.getValue())) : 0;
                    mStreetCode = level4 != null ? (Long.parseLong(level4.getValue())) : 0;
                    // The names are joined without separators, matching how setinfo shows the
                    // saved address.
                    tvAddress.setText(String.format("%s%s%s%s", mProvince, mCity, mArea, mStreet));
                }
            });
        }
        addressPickerView.setSelect(mSelectedAddressIndex); // restore the last selection
        addressPickerView.show();
    }

}
