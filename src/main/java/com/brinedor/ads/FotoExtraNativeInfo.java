package com.brinedor.ads;

/**
 * The native ads of the extra networks (Baidu, MoPub). The app carries none of their SDKs, so a
 * request of this kind fails, as FotoNativeInfo's does.
 */
public class FotoExtraNativeInfo extends FotoNativeInfo {
}
