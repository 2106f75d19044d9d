package dadi.aouu.model;

/**
 * Telecom balance reminder row (telecom_list); each field stays null until assigned.
 */
public final class ChargeItem {
    public String id;
    public String balance;
    public String productName;
    public String time;
    public String account;
    public String productId;
    public String minBalance;
}
