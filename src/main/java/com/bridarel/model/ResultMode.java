/*
 * Two result modes, TEXT and REFERENCE, with no data or behavior of their own.
 */
package com.bridarel.model;

public enum ResultMode {
	TEXT, REFERENCE
}
