package com.suny.libs.net.exception;

/**
 * Stand-in for the outside networking helper's exception of the same name, which no registry
 * serves: the server no longer accepts the login token.
 */
public class TokenException extends Exception {

    public TokenException(String message) {
        super(message);
    }
}
