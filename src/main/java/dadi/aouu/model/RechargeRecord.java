package dadi.aouu.model;

/**
 * Traffic violation reminder row (traffic_list); each field stays null until assigned.
 */
public final class RechargeRecord {
    public String id;
    public String number;
    public String vehicleColor;
    public String time;
    public String rackNo;
    public String productId;
    public String vehicleNo;
    public String engineNo;
}
