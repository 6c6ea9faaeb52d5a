package com.microsoft.identity.client;

/** Stand-in for Microsoft's sign-in library (not rebuilt here): a signed-in account. */
public interface IAccount {
}
