/*
 * Calls on an app's list adapter, by position and view type, that the SDK's native ad code goes
 * through.
 */
package com.nornera.android.private_;

/**
 * The adapter calls the SDK needs to place native ads among the app's items.
 */
public interface AdapterWrapper
{
    int getCount();

    Object getItem(int position);

    int getItemViewType(int position);

    int getViewTypeCount();

    int getNextViewType();

    long getItemId(int position);
}
