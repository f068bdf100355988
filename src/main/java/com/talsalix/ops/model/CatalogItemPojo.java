package com.talsalix.ops.model;

/**
 * A catalog product with its stock count and prices. Items whose sale mode is REWARD are claimed
 * with reward points: their price is in points and they carry no currency sign.
 */
public class CatalogItemPojo {
    private int id;
    private String sku;
    private String categoryCode;
    private String name;
    private float mrp;
    private float price;
    private float wholesalePrice;
    private int count;
    private String saleMode;
    private String imageURL;
    private int rewardEarnPerc;
    private int rewardMultiplier;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMrp(float mrp) {
        this.mrp = mrp;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(float wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSaleMode(String saleMode) {
        this.saleMode = saleMode;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setRewardEarnPerc(int rewardEarnPerc) {
        this.rewardEarnPerc = rewardEarnPerc;
    }

    public void setRewardMultiplier(int rewardMultiplier) {
        this.rewardMultiplier = rewardMultiplier;
    }

    /**
     * True when the server's sale_mode is REWARD (any case); every other mode is sold for money.
     */
    public boolean isForReward() {
        return "REWARD".equalsIgnoreCase(saleMode);
    }

    /**
     * The rupee sign, or "" for reward items, whose price is in points.
     */
    public String getCurrency() {
        return isForReward() ? "" : "\u20B9";
    }
}
