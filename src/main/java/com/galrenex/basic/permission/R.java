package com.galrenex.basic.permission;

public final class R {

    private R() {
    }
}
