/*
 * Holds a mutable count, package-visible, that starts at one.
 */
package com.evberia.lite.blocker;

public class Counter {
    int count = 1;
}
