/*
 * Stand-in for com.instabug.library.IBGInvocationEvent (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+), and its servers cannot be reached here.
 * What it does: the ways Instabug can be opened, as the Builder takes them.
 */
package com.instabug.library;

public enum IBGInvocationEvent {
    IBGInvocationEventNone,
    IBGInvocationEventShake
}
