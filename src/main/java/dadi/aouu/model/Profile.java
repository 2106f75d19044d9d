/*
 * Plain holder of nickname, avatar URL and bio strings.
 */
package dadi.aouu.model;

public final class Profile {
    public String nickname;
    public String avatarUrl;
    public String bio;
}
