package com.talsalix.ops.model;

import java.util.Date;

/**
 * One entry of a customer's credit history.
 */
public class CreditHistoryPojo {

    /**
     * Transaction types the server sends as "txnType". CREDIT is a payment received, LEND and
     * DEBIT add to what the customer owes.
     */
    public enum TXN_TYPE {
        CREDIT, DEBIT, LEND
    }

    private int id;
    private Date date;
    private String txnType;
    private int status;
    private float amount;
    private float balanceDue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getBalanceDue() {
        return balanceDue;
    }

    public void setBalanceDue(float balanceDue) {
        this.balanceDue = balanceDue;
    }
}
