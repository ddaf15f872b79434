/*
 * Each entry becomes a key=value pair encoded with URLEncoder as UTF-8; nothing is kept between
 * calls.
 */
package com.nornera.android.private_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

/**
 * Appends data to a URL as its query; maps and collections go as JSON text.
 */
public final class QueryBuilder
{
    private QueryBuilder()
    {
    }

    public static String buildUrl(String base, Map<String, Object> data)
            throws UnsupportedEncodingException, JSONException
    {
        StringBuilder url = new StringBuilder(base);
        // When base already carries a query, the first pair joins with '&' instead: "base/p?a=1"
        // with {b=2} gives "base/p?a=1&b=2".
        char separator = base.indexOf('?') < 0 ? '?' : '&';
        // Pairs follow the map's iteration order, so a HashMap gives no fixed order.
        for (Map.Entry<String, Object> entry : data.entrySet())
        {
            Object value = entry.getValue();
            if (value instanceof Map)
            {
                value = new JSONObject((Map<?, ?>) value);
            } else if (value instanceof Collection)
            {
                value = new JSONArray((Collection<?>) value);
            }
            url.append(separator)
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            separator = '&';
        }
        return url.toString();
    }
}
