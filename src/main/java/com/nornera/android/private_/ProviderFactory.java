/*
 * Hands out shared communication clients and the credentials store, each created lazily on first
 * request or replaced by an explicit init call. Getters use double-checked locking on the class
 * with volatile fields, so construction runs at most once and later reads skip the lock. The
 * client-id helpers read the app id from a communication client and fall back to the credentials
 * store when that id is empty.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.core.communication.CommunicationClient;
import com.nornera.android.core.communication.PrimaryCommunicationClient;
import com.nornera.android.core.communication.SecondaryCommunicationClient;
import com.nornera.android.models.CredentialsStore;

public class ProviderFactory {

    /**
     * Volatile so that a thread reading outside the lock sees a fully built client once another
     * thread has published it.
     */
    private static volatile CommunicationClient communicationClient;
    private static volatile CommunicationClient secondaryCommunicationClient;
    private static volatile CredentialsStore configStore;

    public static CommunicationClient getCommunicationClient(Context context) {
        if (communicationClient == null) {
            synchronized (ProviderFactory.class) {
                if (communicationClient == null) {
                    communicationClient = new PrimaryCommunicationClient(context);
                }
            }
        }
        return communicationClient;
    }

    /**
     * Replaces any client the lazy getter already built, so the next getCommunicationClient call
     * returns this one.
     */
    public static void initCommunicationClient(Context context, String appId) {
        synchronized (ProviderFactory.class) {
            communicationClient = new PrimaryCommunicationClient(context, appId);
        }
    }

    public static void initConfigStore(Context context, String appId, String appSecret) {
        synchronized (ProviderFactory.class) {
            configStore = new CredentialsStore(context, appId, appSecret);
        }
    }

    public static void setSecondaryCommunicationClient(CommunicationClient secondaryCommunicationClient) {
        synchronized (ProviderFactory.class) {
            ProviderFactory.secondaryCommunicationClient = secondaryCommunicationClient;
        }
    }

    /**
     * The Context is used only when the store is first built; later calls return the existing
     * store whatever context they pass.
     */
    public static CredentialsStore getConfigStore(Context context) {
        if (configStore == null) {
            synchronized (ProviderFactory.class) {
                if (configStore == null) {
                    configStore = new CredentialsStore(context);
                }
            }
        }

        return configStore;
    }

    public static CommunicationClient getSecondaryCommunicationClient(Context context) {
        if (secondaryCommunicationClient == null) {
            synchronized (ProviderFactory.class) {
                if (secondaryCommunicationClient == null) {
                    secondaryCommunicationClient = new SecondaryCommunicationClient(context);
                }
            }
        }

        return secondaryCommunicationClient;
    }

    public static String getClientId(Context context) {
        String clientId = getCommunicationClient(context).getAppId();
        if (ValidationUtils.isEmpty(clientId)) {
            clientId = getConfigStore(context).getAppId();
        }

        return clientId;
    }

    /**
     * When the shared client has no app id, a new uncached client is built from the store's app id
     * on every call; otherwise the shared client is returned.
     */
    public static CommunicationClient getCommunicationClientForId(Context context) {
        CommunicationClient clientForId;

        if (ValidationUtils.isEmpty(getCommunicationClient(context).getAppId())) {
            clientForId = new PrimaryCommunicationClient(context, getConfigStore(context).getAppId());
        } else {
            clientForId = getCommunicationClient(context);
        }

        return clientForId;
    }

    public static String getSecondaryClientId(Context context) {
        String appId = getSecondaryCommunicationClient(context).getAppId();
        if (ValidationUtils.isEmpty(appId)) {
            appId = getConfigStore(context).getAppId();
        }

        return appId;
    }
}
