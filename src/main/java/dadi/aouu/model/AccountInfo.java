/*
 * Plain holder for a user name, password and token, with no behaviour.
 */
package dadi.aouu.model;

public final class AccountInfo {
    public String userName;
    public String password;
    public String token;
}
