/*
 * Base for a choice shown to the user, holding a title, subtitle and enabled and done flags;
 * subclasses supply execute. The int constructor resolves a string resource through the
 * application context. That context must therefore exist when an item is built from a resource id.
 */
package com.evberia.lite.lookup.action;

import android.content.Context;

import com.evberia.lite.MyApplication;

/**
 * Base class for containing a decision the user can make.
 *
 */
public abstract class ActionItem {

    protected String title = "";
    protected String subtitle = "";
    /**
     * Starts false and is cleared by disable(); subclasses can set it through this protected
     * field.
     */
    protected boolean enabled = false;
    /**
     * Only ever moves from false to true in this class. onReset is the hook subclasses may
     * override.
     */
    protected boolean done = false;

    public ActionItem(int titleRes) {
        Context context = MyApplication.getAppContext();
        this.title = context.getString(titleRes);
    }

    public ActionItem(String title) {
        this.title = title;
    }

    /**
     * Does nothing by default; subclasses override it to restore their own state.
     */
    public void onReset() {
        //A stub
    }

    public abstract void execute();

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void disable() {
        enabled = false;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void markDone() {
        done = true;
    }

    public final boolean isDone() {
        return done;
    }
}
