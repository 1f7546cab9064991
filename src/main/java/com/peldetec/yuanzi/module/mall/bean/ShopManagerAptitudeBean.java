/*
 * Holds one shop's aptitude record as a plain data object: an outer wrapper around a single nested
 * ShopManagerAptitudesBean. The nested record carries the shop link, business-license details,
 * legal-person details, identity card image URLs and bank settlement details. Nothing here
 * validates, parses or derives a value. Each setter stores its argument as given and each getter
 * returns it unchanged. Dates and timestamps stay as strings in whatever format the supplier
 * provides, so any comparison or formatting must happen in calling code.
 */
package com.peldetec.yuanzi.module.mall.bean;

/**
 * Wrapper whose only content is the nested record. The reference stays null until
 * setShopManagerAptitudes is called, so callers should check it before reading fields.
 */
public class ShopManagerAptitudeBean {
    /**
     * The getter returns this same reference, so changes made through it are seen by every holder
     * of this wrapper.
     */
    private ShopManagerAptitudesBean shopManagerAptitudes;

    public ShopManagerAptitudesBean getShopManagerAptitudes() {
        return shopManagerAptitudes;
    }

    public void setShopManagerAptitudes(ShopManagerAptitudesBean shopManagerAptitudes) {
        this.shopManagerAptitudes = shopManagerAptitudes;
    }

    /**
     * Static nested type, so it can be created without an outer ShopManagerAptitudeBean. It
     * carries the record fields themselves.
     */
    public static class ShopManagerAptitudesBean {
        /**
         * As an int primitive this reads 0 when never set, so 0 cannot be told apart from an
         * absent value.
         */
        private int id;
        /**
         * The shop this record belongs to. Like id, it reads 0 when unset.
         */
        private int shopId;
        private String businessLicense;
        private String businessLicenseCompanyName;
        private String businessLicenseNumber;
        private String businessLicenseCompanyAddress;
        /**
         * Start and end of the license period are raw strings. No order between them is checked,
         * so an end before a start is stored as is.
         */
        private String businessLicenseStartDate;
        private String businessLicenseEndDate;
        private String businessLicenseRange;
        /**
         * Both identity card image fields hold URLs as strings, and nothing checks that they are
         * well formed.
         */
        private String identityCardBackImgUrl;
        private String identityCardFrontImgUrl;
        private String legalPersonName;
        private String legalPersonIdNum;
        private String legalPersonAddress;
        /**
         * Start and end of the legal person's document validity are also unparsed strings, with no
         * order enforced.
         */
        private String legalPersonStartDate;
        private String legalPersonEndDate;
        /**
         * The three bank fields are set independently. Setting one neither clears nor checks the
         * others.
         */
        private String bankCardOpenLicense;
        private String bankCardOpenBank;
        private String bankCardSettlementAccount;
        /**
         * Creation and update times are stored exactly as supplied. No setter here refreshes
         * updateTime when other fields change.
         */
        private String createTime;
        private String updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public String getBusinessLicenseCompanyName() {
            return businessLicenseCompanyName;
        }

        public void setBusinessLicenseCompanyName(String businessLicenseCompanyName) {
            this.businessLicenseCompanyName = businessLicenseCompanyName;
        }

        public String getBusinessLicenseNumber() {
            return businessLicenseNumber;
        }

        public void setBusinessLicenseNumber(String businessLicenseNumber) {
            this.businessLicenseNumber = businessLicenseNumber;
        }

        public String getBusinessLicenseCompanyAddress() {
            return businessLicenseCompanyAddress;
        }

        public void setBusinessLicenseCompanyAddress(String businessLicenseCompanyAddress) {
            this.businessLicenseCompanyAddress = businessLicenseCompanyAddress;
        }

        public String getBusinessLicenseStartDate() {
            return businessLicenseStartDate;
        }

        public void setBusinessLicenseStartDate(String businessLicenseStartDate) {
            this.businessLicenseStartDate = businessLicenseStartDate;
        }

        public String getBusinessLicenseEndDate() {
            return businessLicenseEndDate;
        }

        public void setBusinessLicenseEndDate(String businessLicenseEndDate) {
            this.businessLicenseEndDate = businessLicenseEndDate;
        }

        public String getBusinessLicenseRange() {
            return businessLicenseRange;
        }

        public void setBusinessLicenseRange(String businessLicenseRange) {
            this.businessLicenseRange = businessLicenseRange;
        }

        public String getIdentityCardBackImgUrl() {
            return identityCardBackImgUrl;
        }

        public void setIdentityCardBackImgUrl(String identityCardBackImgUrl) {
            this.identityCardBackImgUrl = identityCardBackImgUrl;
        }

        public String getIdentityCardFrontImgUrl() {
            return identityCardFrontImgUrl;
        }

        public void setIdentityCardFrontImgUrl(String identityCardFrontImgUrl) {
            this.identityCardFrontImgUrl = identityCardFrontImgUrl;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public String getLegalPersonIdNum() {
            return legalPersonIdNum;
        }

        public void setLegalPersonIdNum(String legalPersonIdNum) {
            this.legalPersonIdNum = legalPersonIdNum;
        }

        public String getLegalPersonAddress() {
            return legalPersonAddress;
        }

        public void setLegalPersonAddress(String legalPersonAddress) {
            this.legalPersonAddress = legalPersonAddress;
        }

        public String getLegalPersonStartDate() {
            return legalPersonStartDate;
        }

        public void setLegalPersonStartDate(String legalPersonStartDate) {
            this.legalPersonStartDate = legalPersonStartDate;
        }

        public String getLegalPersonEndDate() {
            return legalPersonEndDate;
        }

        public void setLegalPersonEndDate(String legalPersonEndDate) {
            this.legalPersonEndDate = legalPersonEndDate;
        }

        public String getBankCardOpenLicense() {
            return bankCardOpenLicense;
        }

        public void setBankCardOpenLicense(String bankCardOpenLicense) {
            this.bankCardOpenLicense = bankCardOpenLicense;
        }

        public String getBankCardOpenBank() {
            return bankCardOpenBank;
        }

        public void setBankCardOpenBank(String bankCardOpenBank) {
            this.bankCardOpenBank = bankCardOpenBank;
        }

        public String getBankCardSettlementAccount() {
            return bankCardSettlementAccount;
        }

        public void setBankCardSettlementAccount(String bankCardSettlementAccount) {
            this.bankCardSettlementAccount = bankCardSettlementAccount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
