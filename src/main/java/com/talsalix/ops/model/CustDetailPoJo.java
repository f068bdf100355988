/*
 * Holds one customer record: each field is filled through its setter and read back through its
 * getter, with no checks or derived values. Amounts and points are whole numbers. Dates stay as
 * the strings received, and the customer type defaults to CUSTOMER until it is set.
 */
package com.talsalix.ops.model;

/**
 * A customer with balances, reward points and route, as the server returns it.
 */
public class CustDetailPoJo {

    /**
     * Customer types, matching the server's "userType". CUSTOMER buys at the retail price; any
     * other type buys at the wholesale price. The customer type spinners list these in this order.
     */
    public enum CustomerType {
        CUSTOMER, WHOLESALER
    }

    /**
     * custId and storeId are the numeric ids the server assigned. storeId is the store the record
     * belongs to.
     */
    private int custId;
    private int storeId;
    private String custName;
    private String custMobile;
    /**
     * Kept as the server's text. Nothing here reads it back.
     */
    private String status;
    /**
     * Money and point balances are ints, so any fractional amounts are not held here.
     */
    private int creditBalance;
    private int balanceDue;
    /**
     * Stored as received, with no parsing. Any date formatting or comparison is up to the reader
     * of the string.
     */
    private String dueDate;
    private int lendingLimit;
    private int purchaseBal;
    private int rewardBalance;
    private int rewardTotal;
    private String location;
    private int routeId;
    /**
     * lastUpdatedOn and createdOn are also raw strings, unlike the Date fields of the order
     * models.
     */
    private String lastUpdatedOn;
    private String createdOn;
    /**
     * CUSTOMER until the server's type is set, so a record with an unknown type still lists.
     */
    private CustomerType customerType = CustomerType.CUSTOMER;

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

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(int creditBalance) {
        this.creditBalance = creditBalance;
    }

    public int getBalanceDue() {
        return balanceDue;
    }

    public void setBalanceDue(int balanceDue) {
        this.balanceDue = balanceDue;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getLendingLimit() {
        return lendingLimit;
    }

    public void setLendingLimit(int lendingLimit) {
        this.lendingLimit = lendingLimit;
    }

    public int getPurchaseBal() {
        return purchaseBal;
    }

    public void setPurchaseBal(int purchaseBal) {
        this.purchaseBal = purchaseBal;
    }

    public int getRewardBalance() {
        return rewardBalance;
    }

    public void setRewardBalance(int rewardBalance) {
        this.rewardBalance = rewardBalance;
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(int rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public CustomerType getCustomerType() {
        return customerType;
    }

    /**
     * A null argument replaces the CUSTOMER default, and getCustomerType then returns null.
     */
    public void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
    }
}
