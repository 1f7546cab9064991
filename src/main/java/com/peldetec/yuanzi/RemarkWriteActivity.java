/*
 * Lets a user write a product review for an order item, append to an existing review, or resubmit
 * a changed one. onCreate reads the intent extras into plain fields and picks the mode; the rest
 * of the setup then adjusts the form. Chosen pictures are kept as local paths in picsPath and
 * compressed in the background into a cache folder. On release, the text and ratings are validated
 * and a progress dialog is shown. uploadPic then sends the compressed files and fills picsUrl
 * before commitRemark or commitAppendRemark posts the JSON body. Every network callback that ends
 * the flow dismisses that dialog. The compression cache is wiped on creation and destruction, so
 * the upload list holds only this screen's pictures.
 */
package com.peldetec.yuanzi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vondear.rxtool.RxPhotoTool;
import com.willy.ratingbar.ScaleRatingBar;
import com.peldetec.yuanzi.Adapter.RemarkPicAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.HasShopBean;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.DoubleUtils;
import com.peldetec.yuanzi.Utils.EditTextUtils;
import com.peldetec.yuanzi.Utils.pic.CompressPicUtil;
import com.peldetec.yuanzi.Utils.pic.FileUtil;
import com.peldetec.yuanzi.Utils.pic.UploadFileUtil;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.dialog.RxDialogChooseImage;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

/**
 * 订单 -- 写评论
 * 需要区分 ：
 * 1-评论有店铺，2-评论无店铺，3-追加评论
 */
public class RemarkWriteActivity extends BaseActivity {

    /**
     * The bound views below serve two roles: grpAdd, grpAdd2 and the four rating bars form the
     * rating section, and the rest show the product and the anonymity hint.
     */
    @BindView(R.id.tfb_remark)
    TextFieldBoxes tfb;
    @BindView(R.id.grp_add2)
    ConstraintLayout grpAdd2;
    @BindView(R.id.grp_add)
    Group grpAdd;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_remark)
    ExtendedEditText etRemark;
    @BindView(com.yz.mall.R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rtb_all)
    ScaleRatingBar srbAll;
    @BindView(R.id.rtb_describe)
    ScaleRatingBar srbDescribe;
    @BindView(R.id.rtb_express)
    ScaleRatingBar srbExpress;
    @BindView(R.id.rtb_service)
    ScaleRatingBar srbService;
    @BindView(R.id.tv_content_all)
    TextView tvContentAll;
    @BindView(R.id.shopService_desc_view)
    TextView shopService_desc_view;
    @BindView(R.id.deliverySpeed_desc_view)
    TextView deliverySpeed_desc_view;
    @BindView(R.id.expressPackage_desc_view)
    TextView expressPackage_desc_view;
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;
    @BindView(R.id.tv_anonymous)
    TextView tvAnonymous;
    @BindView(com.yz.mall.R.id.tv_name)
    TextView tvName;
    @BindView(com.yz.mall.R.id.tv_attr)
    TextView tvAttr;
    @BindView(com.yz.mall.R.id.iv_cover)
    XCRoundRectImageView ivCover;
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;

    /**
     * Product and order values copied from the intent in onCreate; the commit methods send them in
     * the request body, and initView uses productName, attr and pic for display.
     */
    private String productName;
    private String productId;
    private String orderItemId;
    private String remarkId;
    private String orderId;
    private String attr;
    private String pic;

    /**
     * Only one of these three item lists is filled, depending on which element type the
     * "orderItem" extra holds; transactionOrder is read only with the new order list structure.
     */
    private OrderListNew.OrderInfoListBean.ListBean.TransactionOrderBean transactionOrder;
    private List<OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean> newOrderItems;//新订单结构 item
    private List<OrderDetail.OrderBean.OrderItemListBean> orderDetailItems;     //订单详情结构 item
    private List<OrderItem.ListBean> orderItems;    //订单列表结构 item

    private MyRemark.EvaluateListBean.ListBean evaluateItem;    //追加或更改的评论

    /**
     * When true, the rating section is hidden, ratings are not required, and the text goes to the
     * append endpoint with only remarkId and picsUrl.
     */
    private boolean isAdd;     //是否为追加评论
    /**
     * Set only in the change branch of onCreate; isAdd then stays false, so the full rating form
     * is used and commitRemark adds evaluateId and isChange to the body.
     */
    private boolean isChange;  //是否为更改评论 -- 更改时需带上评论id
    private RemarkPicAdapter adapter;
    private UploadFileUtil uploadFileUtil;
    private ProgressDialog dialog;

    /**
     * 本地选择的图片路径
     */
    private List<String> picsPath = new ArrayList<String>(5);
    /**
     * 上传成功后的图片地址
     */
    private List<String> picsUrl = new ArrayList<String>(5);
    /**
     * Count of files returned by the last successful upload; uploadPic skips uploading while this
     * is at least the number of cached compressed files. It is reset to 0 when a picture is
     * deleted.
     */
    private int curUploadPicIndex = 0;
    /**
     * Stays false until hasShopByProduct gets isShop == 1, so the three shop ratings are required
     * only after that reply arrives.
     */
    private boolean hasShop = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_product_remark;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The mode is chosen in this order: "append" type first, then a change request that needs
        // isChange "1" and an evaluateId other than "0", and otherwise a first review built from
        // the passed order item.
        if ("append".equals(getIntent().getExtras().getString("type", ""))) {

            //追加评论
            isAdd = true;
            remarkId = getIntent().getExtras().getString("evaluateId");
            evaluateItem = (MyRemark.EvaluateListBean.ListBean) getIntent().getExtras().getSerializable("data");

            //展示数据
            productName = evaluateItem.getProductName();
            attr = evaluateItem.getAttrValue();
            pic = evaluateItem.getProductImg();
        } else {
            //原评论更改
            if ("1".equals(getIntent().getExtras().getString("isChange", "0")) && !"0".equals(getIntent().getExtras().getString("evaluateId", "0"))) {
                isChange = true;
                remarkId = getIntent().getExtras().getString("evaluateId");
                evaluateItem = (MyRemark.EvaluateListBean.ListBean) getIntent().getExtras().getSerializable("data");

                //展示数据
                productName = evaluateItem.getProductName();
                productId = String.valueOf(evaluateItem.getProductId());
                attr = evaluateItem.getAttrValue();
                pic = evaluateItem.getProductImg();
                orderId = getIntent().getExtras().getString("orderId");
                orderItemId = getIntent().getExtras().getString("newOrderItemId");
            } else {
                //原始评价，按传入的 item 类型区分订单结构
                List<?> orderItemList = (List<?>) getIntent().getExtras().getSerializable("orderItem");
                // The element at this position decides which of the three item structures the list
                // is cast to; an element of none of these types leaves the product and order
                // fields null.
                int position = getIntent().getExtras().getInt("position");

                    if (orderItemList.get(position) instanceof OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean) {

                        newOrderItems = (List<OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean>) getIntent().getExtras().getSerializable("orderItem");
                        transactionOrder = (OrderListNew.OrderInfoListBean.ListBean.TransactionOrderBean) getIntent().getExtras().getSerializable("order");

                        // With the new order structure, the order id comes from the separate
                        // "order" extra rather than from the item itself.
                        orderId = transactionOrder.getOrderId();
                        orderItemId = newOrderItems.get(getIntent().getExtras().getInt("position")).getNewOrderItem().getNewOrderItemId();
                        productId = String.valueOf(newOrderItems.get(getIntent().getExtras().getInt("position")).getProduct().getProductId());
                        productName = newOrderItems.get(getIntent().getExtras().getInt("position")).getProduct().getProductName();
                        attr = newOrderItems.get(getIntent().getExtras().getInt("position")).getNewOrderItem().getProductAttrValue();
                        pic = newOrderItems.get(getIntent().getExtras().getInt("position")).getProduct().getProductImg();

                        // An item whose evaluate status is 9 is handled as an append to its
                        // existing evaluation, whose id is then read into remarkId.
                        if (newOrderItems.get(getIntent().getExtras().getInt("position")).getNewOrderItem().getEvaluateStatus() == 9) {
                            isAdd = true;
                        } else {
                            isAdd = false;
                        }
                        remarkId = newOrderItems.get(getIntent().getExtras().getInt("position")).getNewOrderItem().getEvaluateId();
                    } else if (orderItemList.get(position) instanceof OrderDetail.OrderBean.OrderItemListBean) {
                        //1.订单详情结构判断
                        orderDetailItems = (List<OrderDetail.OrderBean.OrderItemListBean>) getIntent().getExtras().getSerializable("orderItem");
                        // With the order detail structure the items carry no order id, so it is
                        // taken from the "orderId" extra instead.
                        orderId = getIntent().getExtras().getString("orderId");
                        orderItemId = orderDetailItems.get(getIntent().getExtras().getInt("position")).getNewOrderItemId();
                        productId = String.valueOf(orderDetailItems.get(getIntent().getExtras().getInt("position")).getProductId());
                        productName = orderDetailItems.get(getIntent().getExtras().getInt("position")).getProductName();
                        attr = orderDetailItems.get(getIntent().getExtras().getInt("position")).getProductAttrValue();
                        pic = orderDetailItems.get(getIntent().getExtras().getInt("position")).getProductImg();

                        if (orderDetailItems.get(getIntent().getExtras().getInt("position")).getEvaluateStatus() == 9) {
                            isAdd = true;
                        } else {
                            isAdd = false;
                        }
                        remarkId = orderDetailItems.get(getIntent().getExtras().getInt("position")).getEvaluateId();

                    } else if (orderItemList.get(position) instanceof OrderItem.ListBean) {
                        //2.订单列表结构判断
                        orderItems = (List<OrderItem.ListBean>) getIntent().getExtras().getSerializable("orderItem");
                        // With the order list structure each item carries its own order id.
                        orderId = orderItems.get(getIntent().getExtras().getInt("position")).getOrderId();
                        orderItemId = orderItems.get(getIntent().getExtras().getInt("position")).getNewOrderItemId();
                        productId = String.valueOf(orderItems.get(getIntent().getExtras().getInt("position")).getProductId());
                        productName = orderItems.get(getIntent().getExtras().getInt("position")).getProductName();
                        attr = orderItems.get(getIntent().getExtras().getInt("position")).getProductAttrValue();
                        pic = orderItems.get(getIntent().getExtras().getInt("position")).getProductImg();

                        if (orderItems.get(getIntent().getExtras().getInt("position")).getEvaluateStatus() == 9) {
                            isAdd = true;
                        } else {
                            isAdd = false;
                        }
                        remarkId = orderItems.get(getIntent().getExtras().getInt("position")).getEvaluateId();
                    }
            }
        }
        // All the code above only fills plain fields from the extras; the view calls that follow
        // run after super.onCreate.
        super.onCreate(savedInstanceState);

        // Append mode hides both rating groups and changes the title and hint; otherwise the shop
        // check decides whether grpAdd2 is shown.
        if (isAdd) {
            grpAdd.setVisibility(View.GONE);
            grpAdd2.setVisibility(View.GONE);
            tvTitle.setText("发表追评");
            etRemark.setHint("对评价进行补充，更客观，更全面……");
        } else {
            tvTitle.setText("发表评价");
            hasShopByProduct();     //调用判断是否有店铺
        }
        setOnRatingChangeListener();
		
		//评论图片上传
        uploadFileUtil = new UploadFileUtil();

        //清理压缩图片缓存
        CompressPicUtil.deleteFile(CompressPicUtil.getCompressPath("/compressImage"));


    }

    /**
     * Fills the product header and wires the picture strip, in which adapter position 0 is the add
     * tile and picture i sits at position i + 1.
     */
    @Override
    protected void initView() {

        //data
        tvName.setText(productName);
        // tv_right serves as the release button handled in onViewClick.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.release));
        tvRight.setTextColor(getResources().getColor(R.color.color_D22E1B));
        tfb.getBottomLine().setBackgroundColor(getResources().getColor(R.color.color_F3F3F3));
        tvAttr.setText(attr);
        Glide.with(getApplicationContext())
                .load(pic)
                .into(ivCover);

        // 是否匿名
        cbAnonymous.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tvAnonymous.setText("您写的评价会以匿名的形式展现");
            } else {
                tvAnonymous.setText("公开的评价会展示在个人主页哟");
            }
        });

        //图片list
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        adapter = new RemarkPicAdapter(getApplicationContext());
        rv.setAdapter(adapter);
        adapter.setOnDelPicListener(position -> {
            // Reset on each deleted picture, so the next release uploads the remaining compressed
            // copies again and rebuilds picsUrl without the deleted picture's URL.
            curUploadPicIndex = 0;
            picsUrl.clear();

            // The adapter position is shifted by one because slot 0 is the add tile, e.g. deleting
            // position 2 removes picsPath index 1.
            String thirdPartyPath = picsPath.get(position - 1);
            picsPath.remove(thirdPartyPath);
            adapter.updata(picsPath);
            // Deletes the compressed copy too, since uploadPic builds its file list from the
            // compression folder rather than from picsPath.
            FileUtil.deleteSingleFile(FileUtil.getExternalSdCardPath() + "as/compressImage/" + FileUtil.getFileName(thirdPartyPath) + ".jpg");
        });
        adapter.setOnItemClick((view, position) -> {
            if (position == 0) {
                // Caps the selection at five pictures, matching the capacity given to picsPath and
                // picsUrl.
                if (picsPath.size() == 5) {
                    toast("最多可添加5张图片哦~");
                    return;
                }
                new RxDialogChooseImage(RemarkWriteActivity.this, RxDialogChooseImage.LayoutType.NO_TITLE).show();
            }
        });

    }

    /**
     * Handles the back button and the release button.
     */
    @OnClick({com.yz.mall.R.id.iv_back, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:

                // The keyboard is hidden before validation so the toasts and progress dialog are
                // not covered.
                EditTextUtils.hideKeyboard(RemarkWriteActivity.this);

                // Text is trimmed before counting, so "  ab  " has length 2 and is rejected.
                if (etRemark.getText().toString().trim().length() < 3) {
                    toast("评价内容不能少于三个字");
                } else {

                    if (isAdd) {
                        //追评
                        dialog = ProgressDialog.show(this, "", "正在上传", false, true);
                        if (picsPath.size() != 0) {
                            uploadPic();
                        } else {
                            commitAppendRemark();
                        }
                    } else {
                        //评论
                        if (srbAll.getRating() == 0) {
                            toast("您还没有选择星级评分");
                        } else {
                            if (hasShop && (srbDescribe.getRating() == 0 || srbExpress.getRating() == 0 || srbService.getRating() == 0)) {
                                toast("您还没有选择星级评分");
                            } else {
                                dialog = ProgressDialog.show(this, "", "正在上传", false, true);
                                if (picsPath.size() != 0) {
                                    uploadPic();
                                } else {
                                    commitRemark();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 评论
     */
    private void commitRemark() {
        // Builds the review body; the three sub-ratings are sent in every case, as 0 when their
        // bars were never touched.
        Map<String, Object> map = new HashMap<>(13);

        // For a changed review the server is given the existing evaluation id and the change flag.
        if (isChange) {
            map.put("evaluateId", remarkId);
            map.put("isChange", "1");
        }
		
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("productAttrValue", attr);
        map.put("orderId", orderId);
        map.put("newOrderItemId", orderItemId);
        //店铺服务，配送速度，快递包装

        map.put("evaluate", etRemark.getText().toString().trim());
        // Ratings are cast to int, which drops any fraction, e.g. 3.5 stars is sent as 3.
        map.put("integral", (int) srbAll.getRating());    //总体评分
        //是否匿名，0：非匿名，1：匿名
        map.put("anonymity", cbAnonymous.isChecked() ? 1 : 0);
        // The keys map to bars as follows: shopService from srbDescribe, deliverySpeed from
        // srbExpress, and expressPackage from srbService.
        map.put("shopService", (int) srbDescribe.getRating());
        map.put("deliverySpeed", (int) srbExpress.getRating());
        map.put("expressPackage", (int) srbService.getRating());
        //图片url
        map.put("imgList", picsUrl);

        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .writeProductRemark(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(getApplicationContext()) {

                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        RemarkWriteActivity.this.dialog.dismiss();
                        // Notifies EventBus subscribers with "ORDER_REMARK" before the screen
                        // closes.
                        EventBus.getDefault().post("ORDER_REMARK");
                        RemarkWriteActivity.this.toast("评价成功!");
                        RemarkWriteActivity.this.finish();
                    }

                    // Each failure override runs the base handling first and then dismisses the
                    // progress dialog, so the user can retry with the same text and pictures.
                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        RemarkWriteActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        super.onFailure(call, t);
                        RemarkWriteActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Response<BaseBean> response) {
                        super.onFailure(response);
                        RemarkWriteActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                        RemarkWriteActivity.this.dialog.dismiss();
                    }
                });
    }

    /**
     * 追加评论
     */
    private void commitAppendRemark() {

        // An append sends only the evaluation id, the text and the picture URLs; no ratings or
        // product fields.
        Map<String, Object> map = new HashMap<>(3);
        map.put("evaluateId", remarkId);
        map.put("evaluate", etRemark.getText().toString().trim());
        //图片url
        map.put("imgList", picsUrl);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .writeAddRemark(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(getApplicationContext()) {

                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        RemarkWriteActivity.this.dialog.dismiss();
                        // Append success posts "PRODUCT_REMARK", unlike the "ORDER_REMARK" posted
                        // by a first or changed review.
                        EventBus.getDefault().post("PRODUCT_REMARK");
                        RemarkWriteActivity.this.toast("评价成功!");
                        RemarkWriteActivity.this.finish();
                    }

                    // As with commitRemark, every failure path dismisses the dialog after the base
                    // handling.
                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        RemarkWriteActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        super.onFailure(call, t);
                        RemarkWriteActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Response<BaseBean> response) {
                        super.onFailure(response);
                        RemarkWriteActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                        RemarkWriteActivity.this.dialog.dismiss();
                    }
                });
    }

    /**
     * 上传图片
     */
    public void uploadPic() {
        // Reads the compressed copies from the cache folder that onActivityResult filled and the
        // delete listener prunes.
        List<String> list = CompressPicUtil.getCompressedPic("/compressImage");

        // When the last upload already covered every cached file, the existing picsUrl is reused
        // and only the commit runs again, e.g. a retry after a failed commit.
        if (curUploadPicIndex >= list.size()) {
            if (isAdd) {
                commitAppendRemark();
            } else {
                commitRemark();
            }
        } else {
            // The whole list is uploaded in one call; the listener reports progress, success or
            // failure.
            uploadFileUtil.uploadFileForRemark(list, new UploadFileUtil.OnUploadFileListener() {

                @Override
                public void uploadFileSuccess(List<HeadImage> headImages) {
                    // picsUrl is rebuilt in picsPath order: each local path takes the read path of
                    // the first returned image whose source file name it contains, and a path with
                    // no match adds nothing.
                    RemarkWriteActivity.this.picsUrl.clear();
                    // Recording the returned count lets a later retry skip the upload when no
                    // picture has been deleted.
                    RemarkWriteActivity.this.curUploadPicIndex = headImages.size();
                    for (int i = 0; i < RemarkWriteActivity.this.picsPath.size(); i++) {
                        for (int j = 0; j < headImages.size(); j++) {
                            if (RemarkWriteActivity.this.picsPath.get(i).contains(headImages.get(j).getURL().getSrcFileName())) {
                                RemarkWriteActivity.this.picsUrl.add(headImages.get(j).getURL().getReadPath());
                                break;
                            }
                        }
                    }
                    if (RemarkWriteActivity.this.isAdd) {
                        RemarkWriteActivity.this.commitAppendRemark();
                    } else {
                        RemarkWriteActivity.this.commitRemark();
                    }
                }

                @Override
                public void uploadFilePreProgress(int pos, int count) {
                    // Shows pos / count as a percentage, e.g. pos 2 of count 5 gives 0.4 × 100 =
                    // 40.0%.
                    RemarkWriteActivity.this.dialog.setMessage("正在上传 " + DoubleUtils.mul(DoubleUtils.divide(Double.valueOf(pos), Double.valueOf(count)), 100.0) + "%");
                }

                @Override
                public void uploadFileFail() {
                    // On failure picsUrl and curUploadPicIndex keep their previous values, so the
                    // next release uploads again.
                    RemarkWriteActivity.this.toast("图片上传失败，请检查您的网络");
                    RemarkWriteActivity.this.dialog.dismiss();
                }
            });
        }
    }

    /**
     * 根据商品id判断是否有店铺
     */
    private void hasShopByProduct() {
        // Asks the server whether the product belongs to a shop; only the success path is
        // overridden, so on failure grpAdd2 keeps its layout visibility and hasShop stays false.
        Map<String, Object> map = new HashMap<>(1);
        map.put("productId", productId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .hasShopByProduct(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<HasShopBean>>(getApplicationContext()) {

                    @Override
                    protected void succeed(Response<BaseBean<HasShopBean>> response) {
                        // A missing response, body or data hides the shop section and leaves
                        // hasShop false.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            if (response.body().getData().getIsShop() == 1) {
                                // 1.有店铺
                                RemarkWriteActivity.this.hasShop = response.body().getData().getIsShop() == 1;
                                RemarkWriteActivity.this.grpAdd2.setVisibility(View.VISIBLE);
                            } else {
                                RemarkWriteActivity.this.grpAdd2.setVisibility(View.GONE);
                            }
                        } else {
                            RemarkWriteActivity.this.grpAdd2.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled camera or gallery action returns early without adding a path or starting
        // compression.
        if (resultCode != RESULT_OK) {
            return;
        }
        String fileThirdPartyPath = "";
        switch (requestCode) {
            // The camera result is read from the URI RxPhotoTool stored when capture began, while
            // the gallery result comes from the returned intent data.
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                //拍照
                fileThirdPartyPath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), RxPhotoTool.imageUriFromCamera);
                picsPath.add(fileThirdPartyPath);
                adapter.updata(picsPath);
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                //相册选择
                fileThirdPartyPath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), data.getData());
                picsPath.add(fileThirdPartyPath);
                adapter.updata(picsPath);
                break;
        }
        // Compression runs on a background thread and writes into the cache folder that uploadPic
        // reads; the completion callback is empty.
        uploadFileUtil.compressFileForThread(fileThirdPartyPath, () -> {
            //图片压缩成功回调
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each bar updates its own label: srbAll, srbDescribe, srbExpress and srbService update the
     * overall, shop service, delivery speed and packaging labels.
     */
    public void setOnRatingChangeListener() {
        srbAll.setOnRatingChangeListener((scaleRatingBar, rating, fromUser) -> setRatingText(tvContentAll, rating));

        srbDescribe.setOnRatingChangeListener((scaleRatingBar, rating, fromUser) -> setRatingText(shopService_desc_view, rating));

        srbExpress.setOnRatingChangeListener((scaleRatingBar, rating, fromUser) -> setRatingText(deliverySpeed_desc_view, rating));

        srbService.setOnRatingChangeListener((scaleRatingBar, rating, fromUser) -> setRatingText(expressPackage_desc_view, rating));
    }

    /**
     * Only whole-star values 1 to 5 match a label; any other value, e.g. 0 or 4.5, clears the
     * text.
     */
    private void setRatingText(TextView view, float rating) {
        if (rating == 5.0f) {
            view.setText(getResources().getString(R.string.remark_write_very_satisfied));
        } else if (rating == 4.0f) {
            view.setText(getResources().getString(R.string.remark_write_satisfied));
        } else if (rating == 3.0f) {
            view.setText(getResources().getString(R.string.remark_write_one_move));
        } else if (rating == 2.0f) {
            view.setText(getResources().getString(R.string.remark_write_dissatisfied));
        } else if (rating == 1.0f) {
            view.setText(getResources().getString(R.string.remark_write_very_dissatisfied));
        } else {
            view.setText("");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // The upload helper is shut down first, and then the compression cache is removed so the
        // next screen starts with an empty folder.
        uploadFileUtil.onDestroy();

        //清理压缩图片缓存
        CompressPicUtil.deleteFile(CompressPicUtil.getCompressPath("/compressImage"));

        super.onDestroy();
    }

}
