package com.nornera.android.private_;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;

@SuppressWarnings("WeakerAccess")
public class UbeeUrls
{
    public static String buildUrl(UbeeTarget target, Map<String, Object> data) throws UnsupportedEncodingException, JSONException
    {
        return QueryBuilder.buildUrl("ubee://" + target, data);
    }
}
