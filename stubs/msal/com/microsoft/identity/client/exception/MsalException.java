package com.microsoft.identity.client.exception;

/** Stand-in for Microsoft's sign-in library (not rebuilt here): a sign-in error. */
public class MsalException extends Exception {
    public MsalException(String message) {
        super(message);
    }
}
