/*
 * Wraps one native ad provider at a time and falls back through an ordered list of channels when a
 * provider cannot be created, is disabled or fails to load. The Builder collects a context,
 * per-channel options, the priority list, a starting channel, a listener and optionally a ready
 * provider. Unless a provider was given, construction builds one for the starting channel by
 * reflection, using the class name the channel supplies. The wrapper registers itself as the
 * provider's listener, records loaded and clicked state, and forwards each event to the caller's
 * listener. Fallback moves to the entry after the current channel, and reset or reload return to
 * the starting channel.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.util.Log;

import com.calrevel.Channel;
import com.calrevel.GenericAd;
import com.calrevel.nativead.options.AdMobNativeOptions;
import com.calrevel.nativead.options.FANNativeOptions;
import com.calrevel.nativead.options.MobVistaNativeOptions;
import com.calrevel.nativead.options.YeahMobiNativeOptions;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MatrixNativeAd implements MatrixNativeAdListener {
    private final String tag = "MatrixNativeAd";
    private Context context;
    private FANNativeOptions fanOptions;
    private AdMobNativeOptions admobOptions;
    private MobVistaNativeOptions mobVistaOptions;
    private YeahMobiNativeOptions yeahMobiOptions;
    private MatrixNativeAdListener listener;
    /**
     * Set by onAdLoaded and cleared at the start of each load call, so it reflects only the
     * current attempt.
     */
    private boolean adLoaded;
    /**
     * Set by onAdClicked and cleared by each load call, like adLoaded.
     */
    private boolean adClicked;
    private boolean autoSwitchAd;
    /**
     * Order in which channels are tried; switchChannel moves to the element after the current
     * channel.
     */
    private List<Channel> adPriority;
    /**
     * Channel of the current provider; it moves along adPriority as fallback happens, while
     * initChannel keeps the starting one for reset.
     */
    private Channel channel;
    private Channel initChannel;
    private GenericAd ad;

    /**
     * Blocks construction without a Builder; the Builder constructor below is the only working
     * path.
     */
    private MatrixNativeAd() {
        throw new RuntimeException("Can not create MatrixNativeAd!");
    }

    private MatrixNativeAd(Builder builder) {
        context = builder.context;
        fanOptions = builder.fanOptions;
        admobOptions = builder.admobOptions;
        mobVistaOptions = builder.mobVistaOptions;
        yeahMobiOptions = builder.yeahMobiOptions;
        initChannel = builder.channel;
        adPriority = builder.adPriority;
        listener = builder.listener;
        ad = builder.ad;
        autoSwitchAd = builder.autoSwitchAd;

        // A provider given through the Builder is used, hooked to this wrapper; otherwise one is
        // built for the starting channel, which may already move down the priority list.
        if (ad == null) {
            setChannel(initChannel);
        } else {
            setAdProvider(ad);
            ad.setListener(this);
        }

        // Both flags start false because no load has run yet on this wrapper.
        adLoaded = false;
        adClicked = false;
    }

    // Factory
    private GenericAd createAd() {
        // Loads the provider class named by the current channel, finds its constructor taking a
        // Context, that channel's options and a listener, and calls it with this wrapper as
        // listener so provider events come back here. Any failure, such as the SDK class being
        // absent, is logged and returns null. A channel outside the four cases leaves
        // adConstructor null and ends in that same null return.
        try {
            Class<?> classAd = context.getClassLoader().loadClass(channel.getNativeClassName());
            Constructor adConstructor = null;
            Object[] adParams = {};

            switch (channel) {
                case FAN:
                    adConstructor = classAd.getDeclaredConstructor(Context.class, FANNativeOptions.class, MatrixNativeAdListener.class);
                    adParams = new Object[] { context, fanOptions, this };
                    break;

                case ADMOB:
                    adConstructor = classAd.getDeclaredConstructor(Context.class, AdMobNativeOptions.class, MatrixNativeAdListener.class);
                    adParams = new Object[] { context, admobOptions, this };
                    break;

                case YM:
                    adConstructor = classAd.getDeclaredConstructor(Context.class, YeahMobiNativeOptions.class, MatrixNativeAdListener.class);
                    adParams = new Object[] { context, yeahMobiOptions, this };
                    break;

                case MOBVISTA:
                    adConstructor = classAd.getDeclaredConstructor(Context.class, MobVistaNativeOptions.class, MatrixNativeAdListener.class);
                    adParams = new Object[] { context, mobVistaOptions, this };
                    break;
            }

            // Allows a non-public constructor to be called through reflection.
            if (!adConstructor.isAccessible()) {
                adConstructor.setAccessible(true);
            }

            return (GenericAd) adConstructor.newInstance(adParams);
        } catch (Exception e){
            e.printStackTrace();
            Log.e(tag, "createNative: ", e);
            return null;
        }
    }

    /**
     * Returns true once the current provider exists and is enabled. With autoSwitchAd on, each
     * null or disabled provider moves the channel one step down adPriority and the check repeats.
     * The loop ends when a usable provider is found, fallback is off, or switchChannel reports no
     * next entry. Example: with ADMOB, FAN, YM, MOBVISTA and only FAN enabled, starting at ADMOB,
     * one switch to FAN gives true.
     */
    private boolean hasReadyAd() {
        boolean retval = false;

        do {
            if (ad == null || !ad.isEnabled()) {
                if (autoSwitchAd && switchChannel()) {
                    continue;
                }

                break;
            }

            retval = true;
            break;
        } while (true);

        return retval;
    }

    /**
     * Moves to the channel after the current one and returns true, or returns false when the
     * current channel is last or absent from the list. Example: with ADMOB, FAN and current
     * channel FAN, the index becomes 2, which equals the size, so nothing changes. The move goes
     * through setChannel, which may skip further entries whose providers cannot be built.
     */
    private boolean switchChannel() {
        boolean retval = false;
        int index = adPriority.indexOf(channel);
        if (index != -1) {
            index++;

            if (index < adPriority.size()) {
                setChannel(adPriority.get(index));
                retval = true;
            }
        }

        return retval;
    }

    public GenericAd getAd() {
        return ad;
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

    public MatrixNativeAdListener getListener() {
        return listener;
    }

    public boolean isAdClicked() {
        return adClicked;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public boolean isAutoSwitchAd() {
        return autoSwitchAd;
    }

    /**
     * Clears the loaded and clicked flags, then starts a load on a ready provider. If none is
     * ready, the failure goes through onAdFailedToLoad with code 0, the same path a provider
     * failure takes, so the caller's listener hears about it too.
     */
    public void load() {
        try {
            adLoaded = false;
            adClicked = false;

            if (hasReadyAd()) {
                ad.load();
            } else {
                // With autoSwitchAd on, hasReadyAd has already walked the rest of the list, hence
                // the different wording.
                String errMsg = (autoSwitchAd ? "All ads are disabled/failed to load" : "Please switch to another nativeAd");
                onAdFailedToLoad(ad, channel, errMsg, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(GenericAd ad) {
        adClicked = true;

        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    /**
     * Tries the next channel and loads it before passing the failure on, so the caller's listener
     * hears each failed channel in turn. If the retry's failure is reported during load itself,
     * that later failure reaches the listener before this one. The channel argument forwarded is
     * the parameter, which shadows the field.
     */
    @Override
    public void onAdFailedToLoad(GenericAd ad, Channel channel, String reason, int code) {
        if (autoSwitchAd && switchChannel()) {
            load();
        }

        if (listener != null) {
            listener.onAdFailedToLoad(ad, channel, reason, code);
        }
    }

    @Override
    public void onAdImpression(GenericAd ad) {
        if (listener != null) {
            listener.onAdImpression(ad);
        }
    }

    /**
     * Records success for isAdLoaded before the caller is told.
     */
    @Override
    public void onAdLoaded(GenericAd ad) {
        adLoaded = true;

        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    /**
     * Stops events in both directions: the caller's listener is dropped and the provider no longer
     * reports to this wrapper, so the loaded and clicked flags stop updating for it. A provider
     * built later by setChannel is again wired to this wrapper.
     */
    public void releaseListener() {
        listener = null;

        if (ad != null) {
            ad.setListener(null);
        }
    }

    /**
     * Starts over from the starting channel with a fresh provider and then loads, so fallback
     * progress from earlier attempts is discarded.
     */
    public void reload() {
        reset();
        load();
    }

    /**
     * Replaces the provider with a new one for initChannel; the loaded and clicked flags keep
     * their values until the next load.
     */
    public void reset() {
        setChannel(initChannel);
    }

    /**
     * Adopts an externally built provider and takes the channel from it; unlike the constructor
     * path, it does not register this wrapper as the provider's listener.
     */
    public void setAdProvider(GenericAd adProvider) {
        this.ad = adProvider;
        channel = ad.getChannel();
    }

    /**
     * Builds a provider for the given channel and tags it with that channel. If building fails, it
     * moves on to the next priority entry even when autoSwitchAd is off. Because that step calls
     * back into this method, a run of failures walks the list until one succeeds or the list ends,
     * leaving ad null and channel at the last entry tried.
     */
    public void setChannel(Channel channel) {
        try {
            this.channel = channel;
            ad = createAd();

            if (ad != null) {
                ad.setChannel(this.channel);
            } else {
                switchChannel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects wrapper settings; every field gets a default in the constructor except the listener
     * and provider, which stay null unless set.
     */
    public static class Builder {
        private List<Channel> adPriority;
        private Channel channel;

        private Context context;
        private GenericAd ad;
        private FANNativeOptions fanOptions;
        private AdMobNativeOptions admobOptions;
        private MobVistaNativeOptions mobVistaOptions;
        private YeahMobiNativeOptions yeahMobiOptions;
        private MatrixNativeAdListener listener;
        private boolean autoSwitchAd;


        /**
         * Defaults: options from default-built Builders for every channel, priority ADMOB, FAN,
         * YM, MOBVISTA, starting channel ADMOB, and automatic fallback on.
         */
        public Builder(Context context) {
            this.context = context;
            fanOptions = new FANNativeOptions.Builder().build();
            admobOptions = new AdMobNativeOptions.Builder().build();
            mobVistaOptions = new MobVistaNativeOptions.Builder().build();
            yeahMobiOptions = new YeahMobiNativeOptions.Builder().build();

            // Double-brace initialisation makes an anonymous ArrayList subclass holding the
            // default order; it is mutable, and the wrapper's getAdPriority returns it directly.
            adPriority = new ArrayList<Channel>() {{
                add(Channel.ADMOB);
                add(Channel.FAN);
                add(Channel.YM);
                add(Channel.MOBVISTA);
            }};

            // The first priority entry stays the starting channel until setChannel, setAdPriority
            // or setAdProvider changes it.
            channel = adPriority.get(0);
            autoSwitchAd = true;
        }

        public MatrixNativeAd build() {

            return new MatrixNativeAd(this);
        }

        public Builder setAdMobOptions(AdMobNativeOptions adMobOptions) {
            this.admobOptions = adMobOptions;

            return this;
        }

        /**
         * Takes a comma-separated list of channel codes such as "fan, gad". Names that Channel.fromString rejects
         * are skipped, and a repeated name is kept once. An empty string, or one with no valid
         * names, keeps the current order. The first valid name also becomes the starting channel.
         */
        public Builder setAdPriority(String priorityList) {
            // A null argument throws NullPointerException at this check.
            if (!priorityList.isEmpty()) {
                List<Channel> items = new LinkedList<>();

                for (String channelStr : priorityList.split(",")) {
                    try {
                        channelStr = channelStr.trim();
                        Channel channel = Channel.fromString(channelStr);
                        if (!items.contains(channel)) items.add(channel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (items.size() > 0) {
                    adPriority = items;
                    // Because this overrides the starting channel, call setChannel afterwards to
                    // start somewhere other than the head of the new list.
                    setChannel(adPriority.get(0));
                }
            }

            return this;
        }

        /**
         * The given provider's own channel becomes the starting channel, and build uses this
         * provider instead of creating one.
         */
        public Builder setAdProvider(GenericAd adProvider) {
            this.ad = adProvider;
            channel = ad.getChannel();

            return this;
        }

        /**
         * With this off, load and reported failures no longer move down adPriority, though
         * setChannel still skips a channel whose provider cannot be created.
         */
        public Builder setAutoSwitchAd(boolean autoSwitchAd) {
            this.autoSwitchAd = autoSwitchAd;
            return this;
        }

        /**
         * A channel not in adPriority can be set, but switchChannel then finds no position for it,
         * so no fallback happens from it.
         */
        public Builder setChannel(Channel channel) {
            this.channel = channel;

            return this;
        }

        public Builder setFANOptions(FANNativeOptions fanOptions) {
            this.fanOptions = fanOptions;

            return this;
        }

        /**
         * May stay null; every forwarding callback checks for that.
         */
        public Builder setListener(MatrixNativeAdListener listener) {
            this.listener = listener;

            return this;
        }

        public Builder setMobVistaOptions(MobVistaNativeOptions mobVistaOptions) {
            this.mobVistaOptions = mobVistaOptions;

            return this;
        }

        public Builder setYeahMobiOptions(YeahMobiNativeOptions yeahMobiOptions) {
            this.yeahMobiOptions = yeahMobiOptions;

            return this;
        }
    }
}
