/*
 * Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry here):
 * a working replacement that hands each request on to the real okhttp3 and delivers the answer
 * on the main thread.
 * okhttp has no priorities, so the stand-in runs every request alike.
 */
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
