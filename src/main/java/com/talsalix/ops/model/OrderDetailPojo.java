package com.talsalix.ops.model;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * A customer order. While selling it is the cart: items are kept by product id in the order they
 * were added, and the totals are the ones the server priced. A listed order also carries the
 * items it was saved with.
 */
public class OrderDetailPojo {

    /**
     * How the order is paid; the server sends the same names as "paymentMode".
     */
    public enum PaymentMethod {
        CREDIT, PREPAID, REWARD
    }

    private int id;
    private int custId;
    private int storeId;
    private String custName;
    private final LinkedHashMap<Integer, OrderItemPojo> addedItems = new LinkedHashMap<>();
    private int itemCount;
    private int itemQuantity;
    private float mrpTotal;
    private float spTotal;
    private int creditBalUsed;
    private int payable;
    private int discount;
    private int rewardBal;
    private int rewardTotal;
    private int rewardPtsEarned;
    private int rewardPtsUsed;
    private int creditBal;
    private int lendingAmount;
    private int balanceDue;
    /**
     * CREDIT until another method is chosen or sent by the server.
     */
    private PaymentMethod paymentMethod = PaymentMethod.CREDIT;
    private int status;
    private boolean delivered;
    private Date date;
    private Date promisedDeliveryDate;
    private Date actualDeliveryDate;

    /**
     * Sets the cart quantity of a product; a quantity of 0 or less takes the product out of the
     * cart, so only items with a quantity are counted and sent.
     */
    public void addOrUpdateItem(int productId, int quantity) {
        if (quantity <= 0) {
            addedItems.remove(productId);
        } else if (addedItems.containsKey(productId)) {
            addedItems.get(productId).quantity = quantity;
        } else {
            addedItems.put(productId, new OrderItemPojo(0, productId, quantity, 0, 0));
        }
        itemCount = addedItems.size();
    }

    /**
     * Adds an item saved with this order on the server, with the price and total it was sold at.
     */
    public void addItem(int id, int productId, int quantity, float sellingPrice, float total) {
        addedItems.put(productId, new OrderItemPojo(id, productId, quantity, sellingPrice, total));
    }

    /**
     * Quantity of the product in the cart, 0 when it is not there.
     */
    public int getItemQuantity(int productId) {
        OrderItemPojo item = addedItems.get(productId);
        return item == null ? 0 : item.quantity;
    }

    public Collection<OrderItemPojo> getAddedItems() {
        return addedItems.values();
    }

    /**
     * Number of different products: kept in step with the cart, or as the server sent it for a
     * listed order.
     */
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Total number of units in a listed order, as the server sent it.
     */
    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public boolean isRewardOrder() {
        return paymentMethod == PaymentMethod.REWARD;
    }

    /**
     * The rupee sign, or "" for a reward order, whose amounts are in points.
     */
    public String getCurrency() {
        return isRewardOrder() ? "" : "\u20B9";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setMrpTotal(float mrpTotal) {
        this.mrpTotal = mrpTotal;
    }

    public float getSpTotal() {
        return spTotal;
    }

    public void setSpTotal(float spTotal) {
        this.spTotal = spTotal;
    }

    public int getCreditBalUsed() {
        return creditBalUsed;
    }

    public void setCreditBalUsed(int creditBalUsed) {
        this.creditBalUsed = creditBalUsed;
    }

    public int getPayable() {
        return payable;
    }

    public void setPayable(int payable) {
        this.payable = payable;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getRewardBal() {
        return rewardBal;
    }

    public void setRewardBal(int rewardBal) {
        this.rewardBal = rewardBal;
    }

    public void setReewardTotal(int rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public int getRewardPtsEarned() {
        return rewardPtsEarned;
    }

    public void setRewardPtsEarned(int rewardPtsEarned) {
        this.rewardPtsEarned = rewardPtsEarned;
    }

    public int getRewardPtsUsed() {
        return rewardPtsUsed;
    }

    public void setRewardPtsUsed(int rewardPtsUsed) {
        this.rewardPtsUsed = rewardPtsUsed;
    }

    public int getCreditBal() {
        return creditBal;
    }

    public void setCreditBal(int creditBal) {
        this.creditBal = creditBal;
    }

    public void setLendingAmount(int lendingAmount) {
        this.lendingAmount = lendingAmount;
    }

    public int getBalanceDue() {
        return balanceDue;
    }

    public void setBalanceDue(int balanceDue) {
        this.balanceDue = balanceDue;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getPromisedDeliveryDate() {
        return promisedDeliveryDate;
    }

    public void setPromisedDeliveryDate(Date promisedDeliveryDate) {
        this.promisedDeliveryDate = promisedDeliveryDate;
    }

    public Date getActualDeliveryDate() {
        return actualDeliveryDate;
    }

    public void setActualDeliveryDate(Date actualDeliveryDate) {
        this.actualDeliveryDate = actualDeliveryDate;
    }

    /**
     * One product line. A cart line has id 0 and is priced from the catalog; a line saved on the
     * server has its id and keeps the price and total it was sold at.
     */
    public static class OrderItemPojo {
        private final int id;
        private final int productId;
        private int quantity;
        private final float sellingPrice;
        private final float total;

        OrderItemPojo(int id, int productId, int quantity, float sellingPrice, float total) {
            this.id = id;
            this.productId = productId;
            this.quantity = quantity;
            this.sellingPrice = sellingPrice;
            this.total = total;
        }

        public boolean isPersistedItem() {
            return id > 0;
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
