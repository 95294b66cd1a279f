/*
 * Checked throwable with only a message; it extends Throwable, not Exception.
 */
package com.bridarel.error;

public class BibleException extends Throwable {
    public BibleException(String message) {
        super(message);
    }
}
