package com.chad.library.adapter.base.dragswipe.GmxA;

/** String holder: the encrypted params sent when encryption fails. */
public final class uQEkWlxMO {
    public static final String MsNCVY = "";
}
