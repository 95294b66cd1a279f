/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package com.bridarel.util;

public class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }
}
