package com.brinedor.fotovariant.abstractor;

/**
 * The kinds the ad walls tell apart: the network an ad came from, and the style a wall is drawn in.
 */
public interface IVariantFactory {

    enum NativeAdType {
        DEFAULT, FACEBOOK, BAIDU, ADMOB, SOLO, MOBPOWER, MVCOMMON, ALTAMOB, CLOUDMOBI, MOPUB, KIKA
    }

    enum NativeStyle {
        LAUNCH_STYLE
    }
}
