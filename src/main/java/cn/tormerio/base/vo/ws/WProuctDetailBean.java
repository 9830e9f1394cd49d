/*
 * Holds a record that serves two roles: a data holder with public fields and plain getters and
 * setters, and an ORMLite entity in which only the fields marked @DatabaseField become table
 * columns. ORMLite reads and writes those annotated fields directly, while the list fields and
 * every unannotated String stay in memory only and come back null when an instance is stored and
 * later queried. generatedId is the one field without accessors and is filled in by ORMLite.
 */
package cn.tormerio.base.vo.ws;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * ORMLite creates instances through the implicit no-argument constructor, so adding a constructor
 * with arguments would also require keeping a no-argument one; no serialVersionUID is declared, so
 * Java derives one from the members.
 */
public class WProuctDetailBean implements Serializable {
    public String activity;
    public String advertisementUrl;
    public String appId;
    /**
     * attributeKeyList and cartAttributeList share the element type WAttributekeyListBean but are
     * separate references, and ORMLite persists neither.
     */
    public List<WAttributekeyListBean> attributeKeyList;
    public String beginTime;
    public String bigCategory;
    public List<WAttributekeyListBean> cartAttributeList;
    public String createDate;
    public String enable;
    public String endTime;
    @DatabaseField
    public String factoryName;
    /**
     * generatedId = true makes this int the table's primary key: ORMLite assigns it on create and
     * writes the new value back into the field, so a fresh instance holds 0 until it is stored.
     */
    @DatabaseField(generatedId = true)
    public int generatedId;
    /**
     * id is persisted as an ordinary text column, separate from generatedId, with no uniqueness
     * set here, so several rows may share the same id.
     */
    @DatabaseField
    public String id;
    @DatabaseField
    public String imageUrl;
    /**
     * isEffected sits between persisted fields but carries no annotation, so it is not stored; the
     * same holds for isremomond and the min and max price, scale and stock fields below.
     */
    public String isEffected;
    @DatabaseField
    public String isTransportPay;
    public String isremomond;
    public String maxLinePrice;
    public String maxScale;
    public String minLinePrice;
    public String minScale;
    public String minStock;
    /**
     * modelId and modelName are stored columns, whereas productModelList is not persisted, so
     * after a query only these two remain of the model data.
     */
    @DatabaseField
    public String modelId;
    @DatabaseField
    public String modelName;
    /**
     * price is stored as text in a string column, so sorting in the database compares characters,
     * not numbers: "10" orders before "9".
     */
    @DatabaseField
    public String price;
    @DatabaseField
    public String productCode;
    @DatabaseField
    public String productId;
    /**
     * productImageList and productModelList are unannotated lists, so only the in-memory object
     * holds them.
     */
    public List<WProductIMageListBean> productImageList;
    public List<WProductModeListBean> productModelList;
    public String productUrl;
    @DatabaseField
    public String productname;
    public String readTimes;
    public String refuseReason;
    public String remomondImageUrl;
    public String sellCount;
    public String shortDescription;
    public String smallCategory;
    public String status;
    public String stock;
    @DatabaseField
    public String transportCost;
    public String unit;
    @DatabaseField
    public String userId;
    public String visitDate;
    /**
     * amount is the only field with an initializer, so every new instance starts at "1"; ORMLite
     * stores it like the other annotated text columns, and a row read back replaces it with the
     * stored value, including null if null was stored.
     */
    @DatabaseField
    public String amount = "1";

    public String getActivity() {
        return this.activity;
    }

    public String getAdvertisementUrl() {
        return this.advertisementUrl;
    }

    /**
     * getAmount returns the initial "1" until setAmount or a direct field write replaces it.
     */
    public String getAmount() {
        return this.amount;
    }

    public String getAppId() {
        return this.appId;
    }

    public List<WAttributekeyListBean> getAttributeKeyList() {
        return this.attributeKeyList;
    }

    public String getBeginTime() {
        return this.beginTime;
    }

    public String getBigCategory() {
        return this.bigCategory;
    }

    public List<WAttributekeyListBean> getCartAttributeList() {
        return this.cartAttributeList;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public String getEnable() {
        return this.enable;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getFactoryName() {
        return this.factoryName;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getIsEffected() {
        return this.isEffected;
    }

    public String getIsTransportPay() {
        return this.isTransportPay;
    }

    public String getIsremomond() {
        return this.isremomond;
    }

    public String getMaxLinePrice() {
        return this.maxLinePrice;
    }

    public String getMaxScale() {
        return this.maxScale;
    }

    public String getMinLinePrice() {
        return this.minLinePrice;
    }

    public String getMinScale() {
        return this.minScale;
    }

    public String getMinStock() {
        return this.minStock;
    }

    public String getModelId() {
        return this.modelId;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getProductId() {
        return this.productId;
    }

    public List<WProductIMageListBean> getProductImageList() {
        return this.productImageList;
    }

    public List<WProductModeListBean> getProductModelList() {
        return this.productModelList;
    }

    public String getProductUrl() {
        return this.productUrl;
    }

    public String getProductname() {
        return this.productname;
    }

    public String getReadTimes() {
        return this.readTimes;
    }

    public String getRefuseReason() {
        return this.refuseReason;
    }

    public String getRemomondImageUrl() {
        return this.remomondImageUrl;
    }

    public String getSellCount() {
        return this.sellCount;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public String getSmallCategory() {
        return this.smallCategory;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStock() {
        return this.stock;
    }

    public String getTransportCost() {
        return this.transportCost;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVisitDate() {
        return this.visitDate;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    /**
     * setAmount stores text unchecked, so a value such as "0", "-2" or "abc" is kept as given;
     * parsing and range checks fall to callers.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAttributeKeyList(List<WAttributekeyListBean> attributeKeyList) {
        this.attributeKeyList = attributeKeyList;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBigCategory(String bigCategory) {
        this.bigCategory = bigCategory;
    }

    public void setCartAttributeList(List<WAttributekeyListBean> cartAttributeList) {
        this.cartAttributeList = cartAttributeList;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Setters of annotated fields change only the object; the table row changes only when ORMLite
     * is asked to create or update it.
     */
    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsEffected(String isEffected) {
        this.isEffected = isEffected;
    }

    public void setIsTransportPay(String isTransportPay) {
        this.isTransportPay = isTransportPay;
    }

    public void setIsremomond(String isremomond) {
        this.isremomond = isremomond;
    }

    public void setMaxLinePrice(String maxLinePrice) {
        this.maxLinePrice = maxLinePrice;
    }

    public void setMaxScale(String maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinLinePrice(String minLinePrice) {
        this.minLinePrice = minLinePrice;
    }

    public void setMinScale(String minScale) {
        this.minScale = minScale;
    }

    public void setMinStock(String minStock) {
        this.minStock = minStock;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImageList(List<WProductIMageListBean> productImageList) {
        this.productImageList = productImageList;
    }

    public void setProductModelList(List<WProductModeListBean> productModelList) {
        this.productModelList = productModelList;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setReadTimes(String readTimes) {
        this.readTimes = readTimes;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setRemomondImageUrl(String remomondImageUrl) {
        this.remomondImageUrl = remomondImageUrl;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSmallCategory(String smallCategory) {
        this.smallCategory = smallCategory;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setTransportCost(String transportCost) {
        this.transportCost = transportCost;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }
}
