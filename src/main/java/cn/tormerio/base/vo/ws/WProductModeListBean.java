/*
 * Holds one record of twenty-two String properties behind private fields, each with a getter and
 * setter that store and return the value unchanged. Price, scale, stock and count values are all
 * kept as text, so no arithmetic, rounding or validation happens here; any numeric use needs the
 * caller to parse them and handle null or non-numeric text.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the members; changing the field set
 * changes it and makes earlier serialized instances unreadable.
 */
public class WProductModeListBean implements Serializable {
    private String addPrice;
    /**
     * attributeMap is a single String, not a Map, so any structure inside it is parsed outside
     * this class.
     */
    private String attributeMap;
    private String beforePrice;
    private String channelPrice;
    private String channelScale;
    private String createDate;
    private String enable;
    /**
     * Several price fields sit side by side (addPrice, beforePrice, channelPrice, factoryPrice,
     * linePrice, oldPrice, originalprice, platStoreprice, price); none is derived from another
     * here, so each must be set on its own.
     */
    private String factoryPrice;
    private String id;
    private String imageUrl;
    private String linePrice;
    private String lineScale;
    private String modelName;
    private String oldPrice;
    /**
     * originalprice, platSoreScale and platStoreprice keep their exact spelling in
     * getOriginalprice, getPlatSoreScale and getPlatStoreprice, so code that reaches them by
     * property name must match it exactly.
     */
    private String originalprice;
    private String platSoreScale;
    private String platStoreprice;
    private String price;
    private String productId;
    private String sellCount;
    private String stock;
    /**
     * valueIds holds a single String; this class neither splits nor checks it.
     */
    private String valueIds;

    public String getAddPrice() {
        return addPrice;
    }

    public String getAttributeMap() {
        return attributeMap;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    public String getChannelPrice() {
        return channelPrice;
    }

    public String getChannelScale() {
        return channelScale;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEnable() {
        return enable;
    }

    public String getFactoryPrice() {
        return factoryPrice;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public String getLineScale() {
        return lineScale;
    }

    public String getModelName() {
        return modelName;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public String getPlatSoreScale() {
        return platSoreScale;
    }

    public String getPlatStoreprice() {
        return platStoreprice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getStock() {
        return stock;
    }

    public String getValueIds() {
        return valueIds;
    }

    /**
     * Setters accept null and empty text alike and overwrite the previous value, so a record can
     * be cleared field by field.
     */
    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }

    public void setAttributeMap(String attributeMap) {
        this.attributeMap = attributeMap;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
    }

    public void setChannelPrice(String channelPrice) {
        this.channelPrice = channelPrice;
    }

    public void setChannelScale(String channelScale) {
        this.channelScale = channelScale;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setFactoryPrice(String factoryPrice) {
        this.factoryPrice = factoryPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public void setLineScale(String lineScale) {
        this.lineScale = lineScale;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public void setPlatSoreScale(String platSoreScale) {
        this.platSoreScale = platSoreScale;
    }

    public void setPlatStoreprice(String platStoreprice) {
        this.platStoreprice = platStoreprice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setValueIds(String valueIds) {
        this.valueIds = valueIds;
    }
}
