/*
 * Mutable record of what is known about one caller: the number and e164 fields, display and
 * contact details, card data, an expiry flag and a sync status. The constructor sets only the flag
 * and the status. Every other field stays null or zero until callers fill it, and toString prints
 * all of them.
 */
package com.evberia.lite.call;

/**
 * Data structure for Caller Info.
 */
public final class CallerInfo {
    public String number;
    public String e164;

    public String displayName;
    public String telecom;
    public String category;
    public String cardDescription;
    public String contactId;
    public String contactName;

    public int cardVersion;
    public int source;

    public boolean expired;

    public SyncStatus syncStatus;

    /**
     * NONE is the starting value that the constructor sets.
     */
    public enum SyncStatus {
        NONE, SYNCED, NO_NETWORK, ERROR
    }

    public CallerInfo() {
        expired = false;
        syncStatus = SyncStatus.NONE;
    }

    /**
     * Prints e164 before number and labels expired and syncStatus as isExpired and
     * serverSyncStatus; null fields print as the word null.
     */
    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("e164").append(": ").append(e164);
        buffer.append(", ").append("number").append(": ").append(number);
        buffer.append(", ").append("displayName").append(": ").append(displayName);
        buffer.append(", ").append("telecom").append(": ").append(telecom);
        buffer.append(", ").append("category").append(": ").append(category);
        buffer.append(", ").append("source").append(": ").append(source);
        buffer.append(", ").append("contactId").append(": ").append(contactId);
        buffer.append(", ").append("contactName").append(": ").append(contactName);
        buffer.append(", ").append("cardVersion").append(": ").append(cardVersion);
        buffer.append(", ").append("cardDescription").append(": ").append(cardDescription);
        buffer.append(", ").append("isExpired").append(": ").append(expired);
        buffer.append(", ").append("serverSyncStatus").append(": ").append(syncStatus);

        return buffer.toString();
    }
}
