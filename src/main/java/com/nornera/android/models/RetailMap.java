/*
 * Models one retail map record, whose only field is its id; JsonModel.parseFromJSON fills it from
 * one entry of the JSON array.
 */
package com.nornera.android.models;

import com.nornera.android.models.exceptions.InvalidMappingException;
import com.nornera.android.models.util.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One floor map of a retail.
 */
public class RetailMap extends JsonModel
{
    @JsonModel.JsonField(key = "id")
    protected String id;

    /**
     * The maps listed under "retail_maps".
     */
    public static List<RetailMap> parseListFromJSON(JSONObject json) throws InvalidMappingException
    {
        List<RetailMap> maps = new ArrayList<>();
        try
        {
            // A missing or non-array retail_maps key, or any entry that isn't an object, fails the
            // whole list as InvalidMappingException; no partial list is returned. An empty array
            // gives an empty list.
            JSONArray array = json.getJSONArray("retail_maps");
            for (int i = 0; i < array.length(); i++)
            {
                RetailMap map = new RetailMap();
                map.parseFromJSON(array.getJSONObject(i));
                maps.add(map);
            }
        } catch (JSONException e)
        {
            throw new InvalidMappingException("Invalid retail maps", e);
        }
        return maps;
    }

    public String getId()
    {
        return id;
    }
}
