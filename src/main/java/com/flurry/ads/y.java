package com.flurry.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class y {
    public List<String> e = Arrays.asList(ai.EV_CLICKED.al, ai.EV_RENDERED.al, ai.EV_PAGE_LOAD_FINISHED.al);
    public List<String> f = new ArrayList();
    public final Map<String, Boolean> a = new HashMap();
    public List<String> d;
    fe c;
    eg b;

    /**
     * Only the closed, rendered and render-failed events start in the map, each marked false; no
     * other event key is present.
     */
    public y() {
        this.a.put(ai.EV_AD_CLOSED.al, Boolean.valueOf(false));
        this.a.put(ai.EV_RENDERED.al, Boolean.valueOf(false));
        this.a.put(ai.EV_RENDER_FAILED.al, Boolean.valueOf(false));
        this.c = new fe();
    }
}
