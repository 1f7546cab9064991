/*
 * Shows a product's SKU attribute choices as a vertical stack of option rows, one row per
 * attribute name, inside a scroll view. setAttrList must run first: it groups the attribute
 * values, builds the rows and starts the selection list, which holds one SelectSkuAttr per row.
 * Each tap comes back through onSelect, which updates that list and rebuilds every row's state in
 * three steps: clear, then enable only values that some SKU still allows, then mark the
 * selections. When every row has a value, the matching SKU goes to the listener; otherwise the
 * listener hears the single select or unselect.
 */
package com.peldetec.yuanzi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.peldetec.yuanzi.Bean.ExchangeProduct;
import com.peldetec.yuanzi.Bean.SelectSkuAttr;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页
 * sku选择
 */
public class ExchangeSkuScrollView extends SkuMaxHeightScrollView implements SkuItemLayout.OnSkuItemSelectListener {

    /**
     * The only direct child of this scroll view; every child it holds is cast to SkuItemLayout
     * elsewhere, so anything added from outside must be that type.
     */
    private LinearLayout skuContainerLayout;                   //sku总容器
    private OnExchangeSkuListener listener;
    private List<ExchangeProduct.AttrListBean> attrList;
    /**
     * Needed later to work out which option values stay enabled and to find the SKU that matches a
     * full selection.
     */
    private List<ExchangeProduct.SkuListBean> skuListBeans;
    /**
     * Holds one entry per row, at the row's index; an empty value marks that row as unselected.
     */
    private List<SelectSkuAttr> selectedAttributeList;  //当前选中的sku属性值

    public ExchangeSkuScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public ExchangeSkuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Stretches the container to the viewport height when the options are shorter than the
        // view.
        setFillViewport(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        //构建内容容器
        skuContainerLayout = new LinearLayout(context, attrs);
        skuContainerLayout.setId(ViewUtils.generateViewId());
        skuContainerLayout.setOrientation(LinearLayout.VERTICAL);
        skuContainerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(skuContainerLayout);
    }

    /**
     * 获取容器对象，方便在外面往里面添加东西
     */
    public LinearLayout getSkuContainerLayout() {
        return skuContainerLayout;
    }

    public void setListener(OnExchangeSkuListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds all rows from scratch and drops any earlier selection, so it can be called again
     * whenever the product data changes.
     */
    public void setAttrList(List<ExchangeProduct.AttrListBean> attrList, List<ExchangeProduct.SkuListBean> skuListBeans){
        this.skuListBeans = skuListBeans;
        this.attrList = attrList;
        skuContainerLayout.removeAllViews();
        Map<String, List<String>> attrGroup = getAttrGroup(this.attrList);
        selectedAttributeList = new LinkedList<SelectSkuAttr>();
        // Row index given to each row and passed back as the index in onSelect, so it must match
        // the row's position in the container and in selectedAttributeList.
        int key = 0;
        for (Map.Entry<String, List<String>> entry : attrGroup.entrySet()) {
            SkuItemLayout layout = new SkuItemLayout(getContext());
            layout.setId(ViewUtils.generateViewId());
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置属性名与属性值
            layout.buildItemLayout(key,entry.getKey(),entry.getValue());

            layout.setListener(this);
            skuContainerLayout.addView(layout);
            // Placeholder with an empty value, so each row starts unselected.
            selectedAttributeList.add(new SelectSkuAttr(entry.getKey(), ""));
            key+=1;
        }

        // With exactly one SKU, its values are preselected in the order that SKU lists them; if it
        // lists fewer values than there are rows, the last rows stay without an entry.
        if (skuListBeans != null && skuListBeans.size() == 1) {
            selectedAttributeList.clear();
            List<ExchangeProduct.SkuListBean.AttrValueMapListBean> attrListBeanList = skuListBeans.get(0).getAttr_valueMapList();
            for (ExchangeProduct.SkuListBean.AttrValueMapListBean attrListBean : attrListBeanList) {
                selectedAttributeList.add(new SelectSkuAttr(attrListBean.getAttr().getAttrName(),attrListBean.getValue().getAttrValueName()));
            }
        }

        //清空选中状态
        clearAllLayoutStatus();
        //可用状态
        optionLayoutEnableStatus();
        //选中状态
        optionLayoutSelectStatus();
    }

    /**
     * 获取分组映射
     * @param list sku总数据集
     */
    private Map<String, List<String>> getAttrGroup(List<ExchangeProduct.AttrListBean> list) {
        // Merges entries that share an attribute name and drops repeated values, keeping
        // first-seen order; for example Color[Red,Blue], Size[S], Color[Red,Green] gives
        // Color[Red,Blue,Green] and Size[S]. An attribute with an empty value list gets no key and
        // so no row.
        int listSize = list.size();
        Map<String, List<String>> dataMapping = new LinkedHashMap<String, List<String>>();
        for (int i = 0; i < listSize; i++) {
            String attrName = list.get(i).getAttr().getAttrName();
            for(int j = 0; j < list.get(i).getAttrValueList().size(); j++){
                String attrValue = list.get(i).getAttrValueList().get(j).getAttrValueName();
                if (!dataMapping.containsKey(attrName)) {
                    dataMapping.put(attrName, new LinkedList<>());
                }
                if (!dataMapping.get(attrName).contains(attrValue)) {
                    dataMapping.get(attrName).add(attrValue);
                }
            }
        }
        return dataMapping;
    }

    /**
     * 清空所有属性选项状态
     */
    private void clearAllLayoutStatus() {
        for (int i = 0; i < skuContainerLayout.getChildCount(); i ++) {
            ((SkuItemLayout) skuContainerLayout.getChildAt(i)).clearItemViewStatus();
        }
    }

    /**
     * 设置布局可用状态
     */
    private void optionLayoutEnableStatus() {
        int childCount = skuContainerLayout.getChildCount();
        // With at most one row there is no other attribute to filter against, so every value that
        // appears in any SKU is enabled.
        if(childCount <= 1){
            optionLayoutEnableStatusSingleProperty();
        }else{
            optionLayoutEnableStatusMultipleProperties();
        }
    }

    /**
     * 适用单种属性
     */
    private void optionLayoutEnableStatusSingleProperty() {
        //得到该Layout
        SkuItemLayout layout = (SkuItemLayout) skuContainerLayout.getChildAt(0);
        //得到集合最大容量
        int maxSize = skuListBeans.size();
        Log.i("cs","skuListBeans size" + maxSize);
        // Every value each SKU lists is passed to this one row, whatever its position in the SKU.
        for (int ii = 0; ii < maxSize; ii++) {
            //取出bean对象
            List<ExchangeProduct.SkuListBean.AttrValueMapListBean> attrValueMapListBeans = skuListBeans.get(ii).getAttr_valueMapList();
            for (int jj = 0; jj < attrValueMapListBeans.size(); jj++) {
                //得到属性值
                String attributeValueStr = attrValueMapListBeans.get(jj).getValue().getAttrValueName();
                //给该属性值下的所有选项view赋状态
                layout.optionItemViewEnableStatus(attributeValueStr);
            }
        }
    }

    /**
     * 适用多种属性
     */
    private void optionLayoutEnableStatusMultipleProperties() {
        // Expects each SKU to list its values in row order, because position kk in a SKU is
        // compared with row kk's selection.
        int childCount = skuContainerLayout.getChildCount();
        //遍历skuAttrLayout
        for (int ii = 0; ii < childCount; ii ++) {
            //得到Layout
            SkuItemLayout layout = (SkuItemLayout) skuContainerLayout.getChildAt(ii);
            //通过选中状态下的其他属性，去筛选是否可选，记得跳过本身 ii == jj 的情况
            //得到集合最大容量
            int maxSize = skuListBeans.size();
            //遍历sku集合列表
            for (int jj = 0; jj < maxSize; jj++) {
                boolean isCanSelect = true;
                //取出bean对象
                List<ExchangeProduct.SkuListBean.AttrValueMapListBean> attrValueMapListBeans = skuListBeans.get(jj).getAttr_valueMapList();
                for (int kk = 0; kk < selectedAttributeList.size(); kk++) {
                    boolean selectedAttributeValueIsEmpty = "".equals(selectedAttributeList.get(kk).getValue());
                    // A SKU is ruled out for row ii if some other selected row kk differs from it;
                    // the row's own selection is skipped so the user can switch it. Example: rows
                    // Color and Size, Color=Red selected, SKUs (Red,S) and (Blue,M): Size enables
                    // only S, while Color enables both Red and Blue, since Size is empty.
                    if(ii != kk
                            && !selectedAttributeValueIsEmpty
                            && (kk >= attrValueMapListBeans.size()
                            || !selectedAttributeList.get(kk).getValue().equals(attrValueMapListBeans.get(kk).getValue().getAttrValueName()))){
                        isCanSelect = false;
                        break;
                    }
                }
                // A SKU that lists fewer values than this row's index adds nothing to the row.
                if(isCanSelect && ii < attrValueMapListBeans.size()){
                    String attributeValueStr = attrValueMapListBeans.get(ii).getValue().getAttrValueName();
                    layout.optionItemViewEnableStatus(attributeValueStr);
                }
            }
        }
    }

    /**
     * 设置布局选中状态
     */
    private void optionLayoutSelectStatus() {
        for (int ii = 0; ii < skuContainerLayout.getChildCount(); ii++) {
            SkuItemLayout layout = (SkuItemLayout) skuContainerLayout.getChildAt(ii);
            // Guards rows that have no entry, which can happen after the single-SKU preselect.
            if (selectedAttributeList != null && selectedAttributeList.size() > 0 && selectedAttributeList.size() > ii) {
                layout.optionItemViewSelectStatus(selectedAttributeList.get(ii));
            }
        }
    }

    /**
     * 当选中时是否选中了整套sku
     */
    private boolean isSkuSelected() {
        // Returns true for an empty list, so no rows counts as a full selection.
        for (SelectSkuAttr attribute : selectedAttributeList) {
            if (TextUtils.isEmpty(attribute.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取第一个未选属性名
     */
    public String getFirstUnelectedAttributeName() {
        // Asks each row for its own selected flag rather than reading selectedAttributeList;
        // returns an empty string when every row is selected.
        for (int ii = 0; ii < skuContainerLayout.getChildCount(); ii ++) {
            SkuItemLayout layout = (SkuItemLayout) skuContainerLayout.getChildAt(ii);
            if (!layout.isSelected()) {
                return layout.getAttributeName();
            }
        }
        return "";
    }

    /**
     * 获取所有未选的属性名
     */
    public String getAllUnelectedAttributeName() {
        // Joins the names of unselected rows with "、", for example "Color、Size"; empty when all
        // are selected.
        String result = "";
        for (int ii = 0; ii < skuContainerLayout.getChildCount(); ii ++) {
            SkuItemLayout layout = (SkuItemLayout) skuContainerLayout.getChildAt(ii);
            if (!layout.isSelected()) {
                if (!result.isEmpty()) {
                    result += "、";
                }
                result += layout.getAttributeName();
            }
        }
        return result;
    }

    /**
     * 获取选中的sku
     */
    public ExchangeProduct.SkuListBean getSelectedSku() {
        if (!isSkuSelected()) {
            return null;
        }
        // Each SKU must list at least one value per row, in row order, since position jj is read
        // for every row.
        int layoutCount = skuContainerLayout.getChildCount();
        //遍历sku集合列表
        for (int ii = 0; ii < skuListBeans.size(); ii ++) {
            ExchangeProduct.SkuListBean skuListBean = skuListBeans.get(ii);
            List<ExchangeProduct.SkuListBean.AttrValueMapListBean> attrValueMapListBeans = skuListBean.getAttr_valueMapList();
            int cutLocal = 0;
            for (int jj = 0; jj != layoutCount; jj ++) {
                //获取属性值
                String attributeValueStrBySkuBean = attrValueMapListBeans.get(jj).getValue().getAttrValueName();
                String attributeValueStrBySelected = selectedAttributeList != null && selectedAttributeList.size() > 0 && selectedAttributeList.size() > jj ? selectedAttributeList.get(jj).getValue() : "";
                //属性值相等则计数
                if(attributeValueStrBySkuBean.equals(attributeValueStrBySelected)){
                    cutLocal++;
                }
            }
            //所有属性值都相等则找到，返回此时sku
            if(cutLocal == layoutCount){
                return skuListBean;
            }
        }

        return null;
    }

    /**
     * 判断选择的sku的属性是否相等
     */
    private boolean isSameSkuAttribute(SelectSkuAttr skuAttribute, SelectSkuAttr attribute) {
        return skuAttribute.getValue().equals(attribute.getAttr()) && skuAttribute.getValue().equals(attribute.getValue());
    }

    @Override
    public void onSelect(int index, boolean isSelect, SelectSkuAttr attribute) {
        // index is the row's key from setAttrList; an unselect keeps the entry and its name and
        // only empties the value.
        if(isSelect){
            if (selectedAttributeList != null && selectedAttributeList.size() > 0 && selectedAttributeList.size() > index) {
                selectedAttributeList.set(index, attribute);
            }
        }else{
            if (selectedAttributeList != null && selectedAttributeList.size() > 0 && selectedAttributeList.size() > index) {
                selectedAttributeList.get(index).setValue("");
            }
        }

        //清空选中状态
        clearAllLayoutStatus();
        //可用状态
        optionLayoutEnableStatus();
        //选中状态
        optionLayoutSelectStatus();

        if (isSkuSelected()) {
            // The listener has no null check, so setListener must be called before the user can
            // tap an option; the SKU passed may be null when no SKU has this exact combination.
            listener.onSkuSelected(getSelectedSku());
        } else {
            if(isSelect){
                listener.onSelect(attribute);
            }else{
                listener.onUnselected(attribute);
            }
        }
    }


    /**
     * 当scrollview内有RecyclerView时，如果想紧跟随RecyclerView滑动请加上此代码
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Asks the parents not to intercept the rest of this gesture, so the drag stays with this
        // view.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    public void setSelectedSku(ExchangeProduct.SkuListBean bean) {
    }
}
