/*
 * Passes the completed and closed reward-video callbacks on to the owner's listener, read at each
 * call, and drops them while none is set.
 */
package com.brinedor.adJs;

class RewardCallbackForwarder {

    RewardCallbackForwarder(YTRewardVideoAd rewardVideoAd) {
        this.owner = rewardVideoAd;
    }

    final YTRewardVideoAd owner;

    public void onRewardedVideoCompleted() {
        if (owner.listener!=null) {
            owner.listener.onRewardedVideoCompleted();

        }
    }

    public void onRewardedVideoClosed() {
        if (owner.listener!=null) {
            owner.listener.onRewardedVideoClosed();

        }
    }

}
