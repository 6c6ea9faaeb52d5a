package com.microsoft.identity.client;

import android.content.Context;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Microsoft's sign-in library, a sign-in service that is not rebuilt here: a
 * single-account client, configured from the raw resource the app names ("account_mode" must be
 * "SINGLE"), that signs one local account in (at once, without a browser, handing back a new token
 * for the scopes asked) and out. The account signed in is kept for the process, as the library
 * keeps it for the app: a second sign-in fails while it is there.
 */
public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private static IAccount signedIn;

    private final String clientId;

    private PublicClientApplication(String clientId) {
        this.clientId = clientId;
    }

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                  IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!"SINGLE".equals(config.optString("account_mode"))) {
                listener.onError(new MsalException("The configuration is not for a single account"));
                return;
            }
            listener.onCreated(new PublicClientApplication(config.getString("client_id")));
        } catch (Exception e) {
            listener.onError(new MsalException("Invalid configuration: " + e.getMessage()));
        }
    }

    @Override
    public void getCurrentAccountAsync(CurrentAccountCallback callback) {
        callback.onAccountLoaded(signedIn);
    }

    @Override
    public void signIn(SignInParameters parameters) {
        if (signedIn != null) {
            parameters.callback.onError(new MsalException("An account is already signed in."));
            return;
        }
        IAccount account = new IAccount() {
        };
        String token = clientId + "." + String.join("+", parameters.scopes) + "." + UUID.randomUUID();
        signedIn = account;
        parameters.callback.onSuccess(new IAuthenticationResult() {
            @Override
            public IAccount getAccount() {
                return account;
            }

            @Override
            public String getAccessToken() {
                return token;
            }
        });
    }

    @Override
    public void signOut(SignOutCallback callback) {
        signedIn = null;
        callback.onSignOut();
    }

    @Override
    public boolean signOut() {
        boolean was = signedIn != null;
        signedIn = null;
        return was;
    }
}
