/*
 * Callback receiving either a result of type T or a NorneRaException.
 */
package com.nornera.android.private_;

import com.nornera.android.resources.exception.NorneRaException;

public interface ResultListener<T>
{
    void onSuccess(T result);

    void onError(NorneRaException error);
}
