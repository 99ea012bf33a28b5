/*
 * Mutable bean that holds a delivery address as both ids and display names for campus, building
 * and room, plus the college name, the recipient name, and an update time and flag. It is
 * Serializable, so it can be put into Intent extras or a Bundle. Getters return exactly what was
 * last set, with no validation or derived values.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * Ids stay 0 until they are set; nothing here checks them against the names.
     */
    private int campusId;
    private int buildingId;
    private int roomId;
    /**
     * OrderPaymentActivity shows collegeName-campusName and buildingName-roomName; a null part
     * prints as the text null.
     */
    private String collegeName;
    private String campusName;
    private String buildingName;
    private String roomName;
    private String name;
    /**
     * Kept as raw text; no date parsing or formatting happens here.
     */
    private String updateAddressTime;
    private boolean update;

    public int getCampusId() {
        return campusId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getName() {
        return name;
    }

    public String getUpdateAddressTime() {
        return updateAddressTime;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateAddressTime(String updateAddressTime) {
        this.updateAddressTime = updateAddressTime;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
