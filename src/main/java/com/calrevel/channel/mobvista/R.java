package com.calrevel.channel.mobvista;

//PlaceHolder
public final class R {
}
