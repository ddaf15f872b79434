/*
 * Receives one scan's networks along with a timestamp.
 */
package com.nornera.android.private_;

import java.util.List;

public interface WifiScanListener
{
    void onScanResults(List<WifiNetwork> networks, long timestamp);
}
