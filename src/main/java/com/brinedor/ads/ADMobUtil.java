/*
 * Holds private static helpers: a picker that maps an index to one of six fixed ARGB colours, a
 * few static scale and position values, and a response listener whose callbacks have empty bodies.
 */
package com.brinedor.ads;

import java.util.Random;

import unnamed.ResponseListener;

public class ADMobUtil {

    private static String TAG = "ADMobUtil";

    /**
     * A new Random is built on each call, and nextInt(6) yields 0 to 5, so every result comes from
     * a numbered case rather than the default branch.
     */
    private static int getRandomColor() {
        Random random = new Random();
        int i = random.nextInt(6);
        return getColor(i);
    }

    private static int getColor(int i) {
        int color;
        switch (i) {
            case 0:
                color = 0xff1fadff;
                break;
            case 1:
                color = 0xff56c4ff;
                break;
            case 2:
                color = 0xff91d100;
                break;
            case 3:
                color = 0xffff76bc;
                break;
            case 4:
                color = 0xffff7e23;
                break;
            case 5:
                color = 0xff00a4a5;
                break;
            default:
                color = 0xff1fadff;
                break;
        }
        return color;
    }

    private static float imageScale = 1.0f;
    private static float curPos = 1.0f;
    private static int curEdgeDp = 0;

    /**
     * Each of the four callbacks has an empty body, so a request given this listener runs with its
     * start, progress, failure and result discarded.
     */
    static final class IgnoredResponseListener implements ResponseListener {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {

        }

        @Override
        public void onFailure(int statusCode, String message) {
        }

        @Override
        public void onSuccess(int statusCode, byte[] bytes) {
        }
    }
}
