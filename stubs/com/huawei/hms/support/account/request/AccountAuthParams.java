/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): sign-in parameters. */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
