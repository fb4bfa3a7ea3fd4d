package com.brinedor.ads;

import unnamed.ResponseListener;

/**
 * Every callback is empty, so all responses, including failures, are ignored.
 */
final class ADMobUtil$4 implements ResponseListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long l, long l1) {

    }

    @Override
    public void onFailure(int i, String s) {
    }

    @Override
    public void onSuccess(int i, byte[] bytes) {
    }
}
