/*
 * Holds one stock transfer order as plain fields filled through setters, plus its product lines in
 * a map keyed by product id that keeps insertion order. Lines enter only through addItem, which
 * wraps the values in the immutable nested item class. They are read back through getAddedItems in
 * the order they were first added. The nested constructor is package-private, so code outside this
 * package can't build a line without going through an order.
 */
package com.talsalix.ops.model;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * A stock transfer from one store to another, with its costs and items.
 */
public class StockTransferOrderPojo {
    private int id;
    private int storeId;
    private int destStoreId;
    private String sourceStoreName;
    private String destStoreName;
    private int itemCount;
    private int transportCost;
    private int miscCost;
    private float payable;
    private float total;
    private int status;
    private Date date;
    /**
     * Final and created here, so every order starts with an empty item map; a LinkedHashMap keeps
     * products in the order they were first added.
     */
    private final LinkedHashMap<Integer, StockTransferOrderItemPojo> addedItems = new LinkedHashMap<>();

    /**
     * Adds an item saved with this order on the server, keyed by product id.
     */
    public void addItem(int id, int productId, int quantity, float sellingPrice, float total) {
        addedItems.put(productId, new StockTransferOrderItemPojo(productId, quantity, sellingPrice, total));
    }

    /**
     * Returns the map's live values view, not a copy. Later addItem calls show up in it, and
     * removing from it removes the line from the order.
     */
    public Collection<StockTransferOrderItemPojo> getAddedItems() {
        return addedItems.values();
    }

    /**
     * Returns the same fixed symbol for every order; no field decides it.
     */
    public String getCurrency() {
        return "\u20B9";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getDestStoreId() {
        return destStoreId;
    }

    public void setDestStoreId(int destStoreId) {
        this.destStoreId = destStoreId;
    }

    public String getSourceStoreName() {
        return sourceStoreName;
    }

    public void setSourceStoreName(String sourceStoreName) {
        this.sourceStoreName = sourceStoreName;
    }

    public String getDestStoreName() {
        return destStoreName;
    }

    public void setDestStoreName(String destStoreName) {
        this.destStoreName = destStoreName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getTransportCost() {
        return transportCost;
    }

    public void setTransportCost(int transportCost) {
        this.transportCost = transportCost;
    }

    public int getMiscCost() {
        return miscCost;
    }

    public void setMiscCost(int miscCost) {
        this.miscCost = miscCost;
    }

    public void setPayable(float payable) {
        this.payable = payable;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * One product line of a transfer, with the price and total it was transferred at.
     */
    public static class StockTransferOrderItemPojo {
        private final int productId;
        private final int quantity;
        private final float sellingPrice;
        private final float total;

        /**
         * Package-private, so outside the model package, lines come only from an order's addItem.
         */
        StockTransferOrderItemPojo(int productId, int quantity, float sellingPrice, float total) {
            this.productId = productId;
            this.quantity = quantity;
            this.sellingPrice = sellingPrice;
            this.total = total;
        }

        public int getProductId() {
            return productId;
        }

        public int getQuantity() {
            return quantity;
        }

        public float getSellingPrice() {
            return sellingPrice;
        }

        public float getTotal() {
            return total;
        }
    }
}
