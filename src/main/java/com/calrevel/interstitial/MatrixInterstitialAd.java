/*
 * Wraps one interstitial placement that several ad networks can serve, chosen by a priority list.
 * The Builder gathers a context, per-network options, the priority order, a start channel, an
 * optional ready-made adapter and a client listener, and construction then reflectively creates
 * the adapter for the start channel. load() first moves forward through the list past channels
 * whose adapter is missing or disabled, then asks the adapter to load. Adapter callbacks return to
 * this object, which may advance and load again before forwarding each event to the client
 * listener.
 */
package com.calrevel.interstitial;

import android.content.Context;
import android.util.Log;

import com.calrevel.Channel;
import com.calrevel.interstitial.options.AdMobInterstitialOptions;
import com.calrevel.interstitial.options.FANInterstitialOptions;
import com.calrevel.interstitial.options.MobVistaInterstitialOptions;
import com.calrevel.interstitial.options.YeahMobiInterstitialOptions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MatrixInterstitialAd implements MatrixInterstitialAdListener{

    /**
     * Tag for android.util.Log; exceptions are also printed to stderr.
     */
    private final String logTag               = "MatrixInterstitialAd";

    private Context                         context;

    /**
     * channel is the one currently in use, and initChannel is where reset() restarts.
     */
    private Channel                         channel;
    private Channel                         initChannel;

    private AdMobInterstitialOptions        adMobOptions;
    private FANInterstitialOptions          fanOptions;
    private MobVistaInterstitialOptions     mobVistaOptions;
    private YeahMobiInterstitialOptions     yeahMobiOptions;

    /**
     * Switching moves only forward through this list, and a channel absent from it cannot switch
     * at all.
     */
    private List<Channel>                   adPriority;

    private boolean                         autoSwitchAd;
    private boolean                         adLoaded;
    private boolean                         adShowed;

    private MatrixInterstitialAdListener    listener;

    /**
     * The current adapter, or null when reflective creation failed for every channel tried.
     */
    private MatrixGenericInterstitialAd     interstitialAd;

    /**
     * Throws unconditionally, so instances come only through Builder, and calling this by
     * reflection fails too.
     */
    private MatrixInterstitialAd() {
        throw new RuntimeException("Can not create InterstitialAdPlacement!");
    }

    private MatrixInterstitialAd(Builder builder) {
        context            = builder.context;
        fanOptions         = builder.fanOptions;
        adMobOptions       = builder.adMobOptions;
        mobVistaOptions    = builder.mobVistaOptions;
        yeahMobiOptions    = builder.yeahMobiOptions;
        initChannel        = builder.channel;
        adPriority         = builder.adPriority;
        listener           = builder.listener;
        interstitialAd     = builder.adProvider;
        autoSwitchAd       = builder.autoSwitchAd;

        // A provider given through the Builder is kept, hooked to this wrapper, and no adapter is
        // created for the initial channel.
        if(interstitialAd == null) {
            // On failure setChannel moves on to the next priority entry, so the start channel may
            // end up being a later one.
            setChannel(initChannel);
        } else {
            setAdProvider(interstitialAd);
            // Routes the supplied adapter's callbacks through this wrapper, so channel switching
            // and flag updates apply to it as well.
            interstitialAd.setListener(this);
        }

        adLoaded           = false;
        adShowed           = false;
    }

    /**
     * Loads the class named by the channel and calls its (Context, options, listener) constructor
     * with this wrapper as listener. Any failure, including a channel outside the four cases,
     * which leaves adConstructor null, is caught and logged, and null is returned.
     */
    private MatrixGenericInterstitialAd createInterstitialAd() {
        MatrixGenericInterstitialAd interstitialAd = null;
        try {
            ClassLoader loader = context.getClassLoader();
            Class<?> interstitialAdClass = loader.loadClass(channel.getInterstitialClassName());
            Constructor<?> adConstructor = null;
            Object[] adArguments = {};

            switch (channel) {
                case FAN:
                    adConstructor = interstitialAdClass.getDeclaredConstructor(Context.class, FANInterstitialOptions.class, MatrixInterstitialAdListener.class);
                    adArguments = new Object[] {context, fanOptions, this};
                    break;
                case ADMOB:
                    adConstructor = interstitialAdClass.getDeclaredConstructor(Context.class, AdMobInterstitialOptions.class, MatrixInterstitialAdListener.class);
                    adArguments = new Object[] {context, adMobOptions, this};
                    break;
                case YM:
                    adConstructor = interstitialAdClass.getDeclaredConstructor(Context.class, YeahMobiInterstitialOptions.class, MatrixInterstitialAdListener.class);
                    adArguments = new Object[] {context, yeahMobiOptions, this};
                    break;
                case MOBVISTA:
                    adConstructor = interstitialAdClass.getDeclaredConstructor(Context.class, MobVistaInterstitialOptions.class, MatrixInterstitialAdListener.class);
                    adArguments = new Object[] {context, mobVistaOptions, this};
                    break;
            }

            // Constructors found by getDeclaredConstructor may be non-public, so access is forced
            // before newInstance.
            if (!adConstructor.isAccessible()) adConstructor.setAccessible(true);
            interstitialAd = (MatrixGenericInterstitialAd) adConstructor.newInstance(adArguments);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "createInterstitial: ", e);
        }
        return interstitialAd;
    }

    /**
     * Returns true once the current adapter exists and is enabled. With autoSwitchAd it keeps
     * advancing until that holds or the list ends. For example, with [ADMOB, FAN, YM] and ADMOB
     * disabled, it tries FAN, and if FAN's adapter cannot be created, setChannel itself moves on
     * to YM.
     */
    private boolean isAdAvailable() {
        boolean isAvailable = false;
        while (interstitialAd == null || !interstitialAd.isEnabled()) {
            // The loop ends because switchToNextChannel returns false once the last entry is
            // reached.
            if (autoSwitchAd && switchToNextChannel()) { continue; }
            return isAvailable;
        }
        return isAvailable = true;
    }

    /**
     * Advances exactly one step from the current channel's index; setChannel may advance further
     * on its own if creation fails.
     */
    private boolean switchToNextChannel() {
        boolean canSwitchToNext = false;
        int currentChannelIndex = adPriority.indexOf(channel);

        // An index of -1, meaning the channel is not in the list, or the last index, means there
        // is nowhere to go.
        if (currentChannelIndex != -1 && currentChannelIndex+1 < adPriority.size()) {
            setChannel(adPriority.get(currentChannelIndex+1));
            return canSwitchToNext = true;
        }

        return canSwitchToNext;
    }

    public List<Channel> getAdPriority() {
        return adPriority;
    }

    public Channel getChannel() {
        return channel;
    }

    public Context getContext() {
        return context;
    }

    public Channel getInitChannel() {
        return initChannel;
    }

    public MatrixGenericInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public MatrixInterstitialAdListener getListener() {
        return listener;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public boolean isAdShowed() {
        return adShowed;
    }

    public boolean isAutoSwitchAd() {
        return autoSwitchAd;
    }

    public void load() {
        try {
            // The flags are cleared before any attempt, so a failure leaves both false.
            adLoaded = false;
            adShowed = false;
            if(isAdAvailable()) {
                interstitialAd.load();
            }  else {
                // With autoSwitchAd, reaching here means the whole list is exhausted; otherwise
                // only the current channel was checked.
                String clientErrorMessage = autoSwitchAd ? "All ads are disabled/failed to load" : "Please switch to another interstitialAd";
                // Uses error code 0 and may pass a null adapter. Because the list is already
                // exhausted or autoSwitch is off, onAdFailedToLoad will not switch again here.
                onAdFailedToLoad(interstitialAd, channel, clientErrorMessage, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClicked(MatrixGenericInterstitialAd ad) {
        if(listener != null) listener.onAdClicked(ad);
    }

    @Override
    public void onAdDismissed(MatrixGenericInterstitialAd ad) {
        if(listener != null) listener.onAdDismissed(ad);
    }

    @Override
    public void onAdFailedToLoad(MatrixGenericInterstitialAd ad, Channel channel, String clientErrorMessage, int errorCode) {
        // The next channel's load starts before the client listener hears about this failure, so
        // callbacks for consecutive channels nest.
        if(autoSwitchAd) {
            if(switchToNextChannel()) {
                load();
            }
        }
        if(listener != null) listener.onAdFailedToLoad(ad, channel, clientErrorMessage, errorCode);
    }

    @Override
    public void onAdImpression(MatrixGenericInterstitialAd ad) {
        if(listener != null) listener.onAdImpression(ad);
    }

    /**
     * Only this callback sets adLoaded; the others merely forward.
     */
    @Override
    public void onAdLoaded(MatrixGenericInterstitialAd ad) {
        adLoaded = true;
        if(listener != null) listener.onAdLoaded(ad);
    }

    /**
     * Detaches both the client listener and the adapter, so no further callbacks reach either.
     */
    public void releaseListener() {
        listener = null;
        if(interstitialAd != null) {
            interstitialAd.setListener(null);
        }
    }

    public void reload() {
        reset();
        load();
    }

    /**
     * Detaches the old adapter and builds a fresh one by reflection for initChannel, even when the
     * Builder supplied a provider. adLoaded and adShowed stay as they were until load() runs.
     */
    public void reset() {
        if(interstitialAd != null) {
            interstitialAd.setListener(null);
        }

        setChannel(initChannel);
    }

    /**
     * The channel is read from the provider, so a null provider throws here.
     */
    public void setAdProvider(MatrixGenericInterstitialAd adProvider) {
        this.interstitialAd = adProvider;
        this.channel = this.interstitialAd.getChannel();
    }

    /**
     * The channel field is assigned before creation, which lets switchToNextChannel find its index
     * when creation fails.
     */
    public void setChannel(Channel channel) {
        try {
            this.channel = channel;
            interstitialAd = createInterstitialAd();
            if(interstitialAd != null) {
                interstitialAd.setChannel(this.channel);
            } else {
                // The recursive step ends at the list's end or when the channel is not in the
                // list, and in either case interstitialAd stays null.
                switchToNextChannel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the adapter's own declared show by reflection, and errors are only logged.
     */
    public void show() {
        if(interstitialAd == null) {
            // A null adapter only prints to stdout; adShowed is not set.
            System.out.println("GET NULL");
        } else {
            try {
                // Set before the invocation, so it stays true even if show throws.
                adShowed = true;
                final Method show = interstitialAd.getClass().getDeclaredMethod("show");
                show.invoke(interstitialAd);
            } catch (Exception e) {
                Log.e(logTag, "show: ", e);
            }
        }
    }

    public static class Builder {

        private MatrixGenericInterstitialAd adProvider;

        private Context             context;

        private Channel             channel;

        private AdMobInterstitialOptions    adMobOptions;
        private FANInterstitialOptions      fanOptions;
        private MobVistaInterstitialOptions mobVistaOptions;
        private YeahMobiInterstitialOptions yeahMobiOptions;

        private List<Channel>       adPriority;

        private MatrixInterstitialAdListener listener;

        private boolean             autoSwitchAd;

        /**
         * Defaults: every network's options come from their Builders, the priority is ADMOB, FAN,
         * YM, MOBVISTA, the start channel is the first entry, and auto-switching is on.
         */
        public Builder(Context context) {
            this.context            = context;
            this.fanOptions         = new FANInterstitialOptions.Builder().build();
            this.adMobOptions       = new AdMobInterstitialOptions.Builder().build();
            this.mobVistaOptions    = new MobVistaInterstitialOptions.Builder().build();
            this.yeahMobiOptions    = new YeahMobiInterstitialOptions.Builder().build();
            // Double-brace initialization creates an anonymous ArrayList subclass filled in its
            // initializer.
            this.adPriority         = new ArrayList<Channel>() {{
                add(Channel.ADMOB);
                add(Channel.FAN);
                add(Channel.YM);
                add(Channel.MOBVISTA);
            }};
            this.channel            = adPriority.get(0);
            this.autoSwitchAd       = true;
        }

        public MatrixInterstitialAd build() {
            return new MatrixInterstitialAd(this);
        }

        public Builder setAdMobOptions(AdMobInterstitialOptions adMobOptions) {
            this.adMobOptions = adMobOptions;
            return this;
        }

        /**
         * Parses a comma-separated list of channel codes, for example "fan, gad" gives [FAN, ADMOB] and starts at
         * FAN. Unparsable entries are skipped. An empty string, or a list with no valid entries,
         * keeps the previous priority. A repeated channel is kept once.
         */
        public Builder setAdPriority(String adPriority) {
            if (!adPriority.isEmpty()) {

                List<Channel> channels = new LinkedList<>();

                for (String assumeChannel : adPriority.split(",")) {
                    try {
                        Channel channel = Channel.fromString(assumeChannel.trim());
                        if (!channels.contains(channel)) channels.add(channel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (channels.size() > 0) {
                    this.adPriority = channels;
                    // Overwrites any channel set earlier, including one taken from setAdProvider,
                    // but a supplied provider is still used first.
                    setChannel(this.adPriority.get(0));
                }
            }
            return this;
        }

        public Builder setAdProvider(MatrixGenericInterstitialAd adProvider) {
            this.adProvider = adProvider;
            // Makes the provider's channel the start channel, which reset() later rebuilds by
            // reflection.
            this.channel    = this.adProvider.getChannel();
            return this;
        }

        public Builder setAutoSwitchAd(boolean autoSwitchAd) {
            this.autoSwitchAd = autoSwitchAd;
            return this;
        }

        /**
         * A channel missing from adPriority disables auto-switching from it.
         */
        public Builder setChannel(Channel channel) {
            this.channel = channel;
            return this;
        }

        public Builder setFANOptions(FANInterstitialOptions fanOptions) {
            this.fanOptions = fanOptions;
            return this;
        }

        public Builder setListener(MatrixInterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMobVistaOptions(MobVistaInterstitialOptions mobVistaOptions) {
            this.mobVistaOptions = mobVistaOptions;
            return this;
        }

        public Builder setYeahMobiOptions(YeahMobiInterstitialOptions yeahMobiOptions) {
            this.yeahMobiOptions = yeahMobiOptions;
            return this;
        }
    }
}
