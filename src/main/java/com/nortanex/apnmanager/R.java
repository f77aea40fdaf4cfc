package com.nortanex.apnmanager;

public final class R {

    private R() {
    }
}
