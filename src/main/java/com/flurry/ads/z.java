package com.flurry.ads;

public final class z {
    ad a;

    public z(String adSpace) {
        kf.a();
        dl adManager = kf.d();
        // This stays null when kf.d() returns no manager, so callers must check a.
        this.a = adManager != null ? adManager.a(adSpace) : null;
    }
}
