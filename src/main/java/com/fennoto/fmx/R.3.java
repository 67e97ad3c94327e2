package com.fennoto.fmx;

public final class R {
}
