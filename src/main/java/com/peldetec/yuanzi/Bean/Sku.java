/*
 * Parcelable record for one stock-keeping unit: its id, price, edit time, two given amounts,
 * owning product id, stock count and the list of chosen attributes. Prices and amounts are kept as
 * strings exactly as received, and only stockQuantity is numeric. writeToParcel and the Parcel
 * constructor form a pair that must list fields in the same order, and the attribute list is
 * rebuilt through SelectSkuAttr.CREATOR.
 */
package com.peldetec.yuanzi.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sku implements Parcelable {
  private String skuId;
  private String skuPrice;
  private String editTime;
  private String givenAtoshi;
  private String givenCalculatePower;
  private String productId;
  private List<SelectSkuAttr> selectAttrs;
  /**
   * Defaults to 0 when never set or absent from the source data.
   */
  private int stockQuantity;

  /**
   * Alias of getSkuId; both read the same skuId field.
   */
  public String getId() {
    return skuId;
  }

  public int getStockQuantity() {
    return stockQuantity;
  }

  public void setStockQuantity(int stockQuantity) {
    this.stockQuantity = stockQuantity;
  }

  /**
   * Alias of setSkuId; writing through either one changes the value both getters return.
   */
  public void setId(String id) {
    this.skuId = id;
  }

  public String getSkuId() {
    return skuId;
  }

  public void setSkuId(String skuId) {
    this.skuId = skuId;
  }

  public String getSkuPrice() {
    return skuPrice;
  }

  public void setSkuPrice(String skuPrice) {
    this.skuPrice = skuPrice;
  }

  public String getEditTime() {
    return editTime;
  }

  public void setEditTime(String editTime) {
    this.editTime = editTime;
  }

  public String getGivenAtoshi() {
    return givenAtoshi;
  }

  public void setGivenAtoshi(String givenAtoshi) {
    this.givenAtoshi = givenAtoshi;
  }

  public String getGivenCalculatePower() {
    return givenCalculatePower;
  }

  public void setGivenCalculatePower(String givenCalculatePower) {
    this.givenCalculatePower = givenCalculatePower;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  /**
   * Returns the stored list itself, so changes made by the caller show up in this Sku.
   */
  public List<SelectSkuAttr> getSelectAttrs() {
    return selectAttrs;
  }

  public void setSelectAttrs(List<SelectSkuAttr> selectAttrs) {
    this.selectAttrs = selectAttrs;
  }

  @Override
  public String toString() {
    // The attribute list is printed through List.toString, which calls SelectSkuAttr.toString on
    // each element.
    return "Sku{" +
        "id='" + skuId + '\'' +
        ", skuPrice='" + skuPrice + '\'' +
        ", editTime=" + editTime +
        ", givenAtoshi=" + givenAtoshi +
        ", givenCalculatePower=" + givenCalculatePower +
        ", productID=" + productId +
        ", selectAttrs=" + selectAttrs +
        ", stock=" + stockQuantity +
        '}';
  }

  public Sku() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.skuId);
    dest.writeString(this.skuPrice);
    dest.writeString(this.editTime);
    dest.writeString(this.givenAtoshi);
    dest.writeString(this.givenCalculatePower);
    dest.writeString(this.productId);
    dest.writeInt(this.stockQuantity);
    // A null list is written as a length of -1, and createTypedArrayList turns that back into
    // null, so a null selectAttrs survives the round trip.
    dest.writeTypedList(this.selectAttrs);
  }

  protected Sku(Parcel in) {
    this.skuId = in.readString();
    this.skuPrice = in.readString();
    this.editTime = in.readString();
    this.givenAtoshi = in.readString();
    this.givenCalculatePower = in.readString();
    this.productId = in.readString();
    this.stockQuantity = in.readInt();
    // Each element is rebuilt by SelectSkuAttr's CREATOR, which reads the attr and value strings
    // in turn.
    this.selectAttrs = in.createTypedArrayList(SelectSkuAttr.CREATOR);
  }

  public static final Creator<Sku> CREATOR = new Creator<Sku>() {
    @Override
    public Sku createFromParcel(Parcel source) {
      return new Sku(source);
    }

    @Override
    public Sku[] newArray(int size) {
      return new Sku[size];
    }
  };
}
