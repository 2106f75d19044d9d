/*
 * Plain holder of APN and network fields, with no behaviour.
 */
package dadi.aouu.model;

public final class NetworkProfile {
    public String apnId;
    public int status;
    public String apn;
    public int networkType;
    public String name;
    public String proxyHost;
}
