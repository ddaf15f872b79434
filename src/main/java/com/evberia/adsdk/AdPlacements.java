package com.evberia.adsdk;

public final class AdPlacements {

    /**
     * Ordinals are used as keys for the per-placement configs and ad instances.
     */
    public enum Placement {
        CALL_LOG,
        CALL_END_BANNER,
        CALL_END_FULL
    }
}
