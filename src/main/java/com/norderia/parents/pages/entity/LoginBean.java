package com.norderia.parents.pages.entity;

/**
 * Session returned by login; the field names must match the server JSON keys.
 */
public class LoginBean {

    /**
     * Second half of the push alias: platformBelongsTo "p" and userId "42" give "p_42".
     */
    private String userId;
    private String token;
    private String refreshToken;
    /**
     * Used as the prefix of the push alias, joined to userId with "_".
     */
    private String platformBelongsTo;//所属平台

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPlatformBelongsTo() {
        return platformBelongsTo;
    }

}
