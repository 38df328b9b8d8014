/*
 * Holds an access token, a refresh token and the User they belong to, with a getter and setter for
 * each. getAccessToken and setAccessToken read and write the same token field as getToken and
 * setToken.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class Token extends DataModel {

    private static final long serialVersionUID = -7921815728494703853L;

    private String token;
    private String refreshToken;
    private User user;

    /**
     * The parameter order is refreshToken then token, the reverse of the all-args constructor,
     * which takes token, refreshToken, user. user stays null here.
     */
    public Token(String refreshToken, String token) {
        this.refreshToken = refreshToken;
        this.token = token;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public void setRefreshToken(String refresh_token) {
        this.refreshToken = refresh_token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** The access token (the JSON key is token). */
    public String getAccessToken() {
        return token;
    }

    public void setAccessToken(String accessToken) {
        this.token = accessToken;
    }
}
