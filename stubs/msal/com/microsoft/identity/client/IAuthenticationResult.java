package com.microsoft.identity.client;

/** Stand-in for Microsoft's sign-in library (not rebuilt here): the account and token of a sign-in. */
public interface IAuthenticationResult {
    IAccount getAccount();

    String getAccessToken();
}
