/*
 * Gathers a sign-in's activity, login hint, scopes and callback through a builder whose build()
 * returns the one object it filled.
 */
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

/** Stand-in for Microsoft's sign-in library (not rebuilt here): what a sign-in asks for. */
public class SignInParameters {
    Activity activity;
    String loginHint;
    List<String> scopes;
    AuthenticationCallback callback;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final SignInParameters parameters = new SignInParameters();

        public Builder withActivity(Activity activity) {
            parameters.activity = activity;
            return this;
        }

        public Builder withLoginHint(String loginHint) {
            parameters.loginHint = loginHint;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            parameters.scopes = scopes;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            parameters.callback = callback;
            return this;
        }

        public SignInParameters build() {
            return parameters;
        }
    }
}
