/*
 * Models one store of a retail as JsonModel fields: its name, the RetailMap it is on, its shape's
 * id in that map's SVG, and the rectangle its label goes in. svgId is what links a store to the
 * element MapImage finds, e.g. through findSvgIdAt on a tap. parseListFromJSON builds every store
 * from one JSON response.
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
 * A store of a retail: its map, its shape's id in the map's SVG and where its label goes (the
 * text rect's centre, size and angle in radians).
 */
public class Store extends JsonModel
{
    @JsonModel.JsonField(key = "name")
    protected String name;

    /**
     * Matches RetailMap.getId and tells which floor map the store is drawn on.
     */
    @JsonModel.JsonField(key = "retail_map_id")
    protected String retailMapId;

    @JsonModel.JsonField(key = "svg_id")
    protected String svgId;

    @JsonModel.JsonField(key = "text_rect_x")
    protected float textRectX;

    @JsonModel.JsonField(key = "text_rect_y")
    protected float textRectY;

    @JsonModel.JsonField(key = "text_rect_width")
    protected float textRectWidth;

    @JsonModel.JsonField(key = "text_rect_height")
    protected float textRectHeight;

    /**
     * Canvas.rotate takes degrees, so this value needs Math.toDegrees before being passed there.
     */
    @JsonModel.JsonField(key = "text_rect_angle")
    protected float textRectAngle;

    /**
     * The stores listed under "stores".
     */
    public static List<Store> parseListFromJSON(JSONObject json) throws InvalidMappingException
    {
        List<Store> stores = new ArrayList<>();
        try
        {
            // As with retail maps, a missing stores array or one bad entry fails the whole list
            // with InvalidMappingException; an empty array gives an empty list.
            JSONArray array = json.getJSONArray("stores");
            for (int i = 0; i < array.length(); i++)
            {
                Store store = new Store();
                store.parseFromJSON(array.getJSONObject(i));
                stores.add(store);
            }
        } catch (JSONException e)
        {
            throw new InvalidMappingException("Invalid stores", e);
        }
        return stores;
    }

    public String getName()
    {
        return name;
    }

    public String getRetailMapId()
    {
        return retailMapId;
    }

    public String getSvgId()
    {
        return svgId;
    }

    public float getTextRectX()
    {
        return textRectX;
    }

    public float getTextRectY()
    {
        return textRectY;
    }

    public float getTextRectWidth()
    {
        return textRectWidth;
    }

    public float getTextRectHeight()
    {
        return textRectHeight;
    }

    public float getTextRectAngle()
    {
        return textRectAngle;
    }
}
