/*
 * Keeps the signed-in account, its tokens, tenant, scope, expiry and single-account client across
 * configuration changes; only scope starts non-null, as an empty string.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;

public class AccountViewModel extends ViewModel {
    IAccount account;
    String accessToken, idToken, tenantId, scope = "";
    int expiresAt;
    ISingleAccountPublicClientApplication accountClient;
}
