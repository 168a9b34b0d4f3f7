/*
 * Receives a sign-in result: the ID token, or null after a failed sign-in.
 */
package com.dramedex.google;

public interface AuthProxy {
    void OnTaskComplete(String token);
}
