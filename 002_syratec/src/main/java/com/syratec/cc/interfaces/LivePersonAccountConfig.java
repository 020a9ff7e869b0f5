/*
 * Immutable set of account credentials exposed through generated getters. Its toString prints only
 * the account id and the app key, leaving the three secret values out. With no equals override,
 * instances compare by identity.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

@lombok.Getter
@lombok.ToString(exclude = {"appSecret", "accessToken", "accessTokenSecret"})
public final class LivePersonAccountConfig implements Serializable {

    private final String accountId;

    private final String appKey;

    private final String appSecret;

    private final String accessToken;

    private final String accessTokenSecret;

    public LivePersonAccountConfig(String accountId, String appKey, String appSecret, String accessToken, String accessTokenSecret) {
        this.accountId = accountId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
    }

}
