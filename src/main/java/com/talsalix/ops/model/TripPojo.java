package com.talsalix.ops.model;

import java.util.Date;

/**
 * A delivery trip on a route. Status 1 is a new trip, 2 a started one and 3 an ended one.
 */
public class TripPojo {
    private int id;
    private int routeId;
    private String routeName;
    private int status;
    private int totalItemCount;
    private Date createdOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Name of the status, the same steps the trip row's start, end and done controls follow.
     */
    public String getStatusName() {
        switch (status) {
            case 1:
                return "NEW";
            case 2:
                return "STARTED";
            case 3:
                return "ENDED";
            default:
                return "UNKNOWN";
        }
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }
}
