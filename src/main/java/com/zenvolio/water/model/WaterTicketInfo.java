/*
 * Serializable count of tickets held for one named water price.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class WaterTicketInfo implements Serializable {

    public int id;
    public int ticketCount;
    public String waterPriceName;
}
