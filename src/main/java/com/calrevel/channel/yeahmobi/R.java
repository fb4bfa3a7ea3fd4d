package com.calrevel.channel.yeahmobi;

//placeholder
public final class R {
}
