// Stand-in for the SDK's config server (not reachable from this build). It answers
// requestSdkConfig from a small local JSON config file, nornera_sdk_config.json in the app's files
// directory, whose keys are the message fields in snake case, e.g.
// {"self_update_time": 3600000, "stalker_config": {"enabled": true, "dwell_time": 60000}}.
// Without the file, or for a request with no app id, it fails as an unreachable server would.
package com.nornera.android.location;

import android.content.Context;

import com.nornera.android.private_.InitRequestProtos;
import com.nornera.android.private_.SdkConfigProtos;
import com.nornera.android.resources.exception.NorneRaException;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;

public final class LocationApi
{
    static final String CONFIG_FILE = "nornera_sdk_config.json";

    private LocationApi()
    {
    }

    public static SdkConfigProtos.SdkConfigMessage requestSdkConfig(Context context,
            InitRequestProtos.InitRequest request) throws NorneRaException
    {
        if (request.getAppId() == null)
        {
            throw new NorneRaException("Config request refused: no app id");
        }
        File file = new File(context.getFilesDir(), CONFIG_FILE);
        try (InputStream in = new FileInputStream(file))
        {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length)
            {
                read += in.read(data, read, data.length - read);
            }
            SdkConfigProtos.SdkConfigMessage message = new SdkConfigProtos.SdkConfigMessage();
            fill(message, new JSONObject(new String(data, "UTF-8")));
            return message;
        } catch (Exception e)
        {
            throw new NorneRaException(e);
        }
    }

    /**
     * Calls the message's setter of each key; a nested object fills a new message of the setter's
     * type.
     */
    private static void fill(Object message, JSONObject json) throws Exception
    {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            StringBuilder name = new StringBuilder("set");
            for (String part : key.split("_"))
            {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            for (Method setter : message.getClass().getMethods())
            {
                if (!setter.getName().equalsIgnoreCase(name.toString()) || setter.getParameterTypes().length != 1)
                {
                    continue;
                }
                Class<?> type = setter.getParameterTypes()[0];
                if (type == long.class)
                {
                    setter.invoke(message, json.getLong(key));
                } else if (type == int.class)
                {
                    setter.invoke(message, json.getInt(key));
                } else if (type == boolean.class)
                {
                    setter.invoke(message, json.getBoolean(key));
                } else
                {
                    Object nested = type.getDeclaredConstructor().newInstance();
                    fill(nested, json.getJSONObject(key));
                    setter.invoke(message, nested);
                }
            }
        }
    }
}
