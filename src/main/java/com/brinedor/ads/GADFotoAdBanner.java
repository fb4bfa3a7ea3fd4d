/*
 * Banner view whose constructors each ask the parent FotoAdBanner to build its default banner and
 * then read the banner ad ID for the current context.
 */
package com.brinedor.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.fotovariant.fotoads.FotoAdBanner;

public class GADFotoAdBanner extends FotoAdBanner {
    public GADFotoAdBanner(Context context) {
        super(context);
        commonConstruct(context);
    }

    public GADFotoAdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonConstruct(context);
    }

    public GADFotoAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonConstruct(context);
    }

    private void commonConstruct(Context context){
        super.createDefaultBanner();


        FotoAdMediationDB.getAdBannerID(getContext());
    }

    /**
     * Refresh requests are ignored; the banner built at construction stays as it is.
     */
    @Override
    public void refreshBanner() {

    }
}
