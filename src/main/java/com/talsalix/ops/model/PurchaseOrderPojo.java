/*
 * Holds a purchase order as the server lists it: setters fill the header totals and costs, and
 * addItem adds the saved product lines. Lines are kept by product id in the order they were first
 * added. getAddedItems exposes them as a live view of that map. The header's itemCount is stored
 * separately and is not derived from the lines.
 */
package com.talsalix.ops.model;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * A purchase order: stock bought into a store from a source, with its costs and items.
 */
public class PurchaseOrderPojo {

    /**
     * How the purchase was paid; the server sends the same names as "paymentMode".
     */
    public enum PaymentMethod {
        CASH, CREDIT
    }

    private int id;
    private int storeId;
    private String storeName;
    private String source;
    private int itemCount;
    /**
     * poTotal is a float, while the item total and the costs below are ints.
     */
    private float poTotal;
    private int itemPPTotal;
    private int transportCost;
    private int miscCost;
    private int status;
    /**
     * CASH until the server sends a payment mode.
     */
    private PaymentMethod paymentMethod = PaymentMethod.CASH;
    private Date date;
    /**
     * Because this is a LinkedHashMap, iteration follows first insertion. Re-adding a product id
     * replaces its line but keeps its place: adding 5, then 8, then 5 again iterates as 5, 8, with
     * the newer line for 5.
     */
    private final LinkedHashMap<Integer, PurchaseOrderItemPojo> addedItems = new LinkedHashMap<>();

    /**
     * Adds an item saved with this order on the server, keyed by product id.
     */
    public void addItem(int id, int productId, int quantity, float purchasePrice, float total) {
        // No check is made on the values, so a quantity or total of 0 is stored as given.
        addedItems.put(productId, new PurchaseOrderItemPojo(id, productId, quantity, purchasePrice, total));
    }

    /**
     * This is the map's backed values view, not a copy. Lines added later appear in it, and
     * removing through it removes them from the order.
     */
    public Collection<PurchaseOrderItemPojo> getAddedItems() {
        return addedItems.values();
    }

    /**
     * Always the rupee sign, since purchase orders have no reward mode.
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

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Stays as the server set it, because addItem does not update it, so it can differ from the
     * number of added lines.
     */
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public float getPoTotal() {
        return poTotal;
    }

    public void setPoTotal(float poTotal) {
        this.poTotal = poTotal;
    }

    public int getItemPPTotal() {
        return itemPPTotal;
    }

    public void setItemPPTotal(int itemPPTotal) {
        this.itemPPTotal = itemPPTotal;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * One product line of a purchase order; a line saved on the server has its id.
     */
    public static class PurchaseOrderItemPojo {
        private final int id;
        private final int productId;
        /**
         * Every field is final, so a line cannot change after it is built. A different quantity
         * needs a new addItem for that product.
         */
        private final int quantity;
        private final float purchasePrice;
        private final float total;

        /**
         * The constructor is package-private, so outside the model package lines are made through
         * addItem.
         */
        PurchaseOrderItemPojo(int id, int productId, int quantity, float purchasePrice, float total) {
            this.id = id;
            this.productId = productId;
            this.quantity = quantity;
            this.purchasePrice = purchasePrice;
            this.total = total;
        }

        /**
         * Only a positive id counts as saved, so an id of 0 or less reads as not persisted.
         */
        public boolean isPersistedItem() {
            return id > 0;
        }

        public int getProductId() {
            return productId;
        }

        public int getQuantity() {
            return quantity;
        }

        public float getPurchasePrice() {
            return purchasePrice;
        }

        public float getTotal() {
            return total;
        }
    }
}
