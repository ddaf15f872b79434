/*
 * Loads one retail site's bundled data from the app's assets: the SVG image of a map, the store
 * list, a graph of GraphNode objects, and the list of retail maps. Each loader builds an asset
 * path from the retail id, opens it through AssetManager, and parses JSON or image data into model
 * objects. On a missing asset, unreadable content or a mapping error, it returns null instead of
 * throwing.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.content.res.AssetManager;

import com.nornera.android.exception.MapInvalidImageException;
import com.nornera.android.log.LogTags;
import com.nornera.android.models.MapImage;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.Store;
import com.nornera.android.models.exceptions.InvalidMappingException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailMapLoader
{
    private static final String TAG = LogTags.forClass(RetailMapLoader.class);
    private final AssetManager assets;
    private final String retailId;

    public RetailMapLoader(Context context, String retailId)
    {
        // The application context's asset manager is kept, so the loader holds no reference to the
        // caller's context.
        this.assets = context.getApplicationContext().getAssets();
        this.retailId = retailId;
    }

    /**
     * Returns null when the asset is missing, cannot be read, or is not a JSON object.
     */
    private JSONObject readJsonAsset(String path)
    {
        try
        {
            InputStream is = openAsset(path);
            if (is != null)
            {
                String jsonString = StreamUtils.readString(is);
                return new JSONObject(jsonString);
            }
        }
        catch (JSONException | IOException ignored)
        {
        }
        return null;
    }

    private InputStream openAsset(String path)
    {
        try
        {
            return assets.open(path);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private String getStoresPath()
    {
        // Paths are keyed by retail id; for example, id 42 gives retail#42/stores.json.
        return String.format("retail#%s/stores.json", retailId);
    }

    private String getMapImagePath(String mapId)
    {
        // With retail id 42 and map id 7, this is retail#42/retail_map#7.svg.
        return String.format("retail#%s/retail_map#%s.svg", retailId, mapId);
    }

    private String getGraphPath()
    {
        return String.format("retail#%s/graph.json", retailId);
    }

    private String getRetailMapsPath()
    {
        return String.format("retail#%s/retail_maps.json", retailId);
    }

    public MapImage loadMap(final String mapId)
    {
        MapImage map = null;

        InputStream is = openAsset(getMapImagePath(mapId));
        if (is != null)
        {
            try
            {
                // MapImage reads the SVG from the stream; a MapInvalidImageException leaves the
                // result null.
                map = new MapImage(is);
            }
            catch (MapInvalidImageException ex)
            {
            }
        }

        return map;
    }

    /**
     * Returns null, not an empty list, when the asset is absent or invalid, so callers must tell
     * that apart from a site with no stores.
     */
    public List<Store> loadStores()
    {
        List<Store> stores = null;

        JSONObject json = readJsonAsset(getStoresPath());
        if(json != null)
        {
            try
            {
                stores = Store.parseListFromJSON(json);
            }
            catch (InvalidMappingException ex)
            {
            }
        }

        return stores;
    }

    public Graph<GraphNode> loadGraph()
    {
        Graph<GraphNode> graph = null;

        JSONObject json = readJsonAsset(getGraphPath());

        if(json != null)
        {
            try
            {
                // The JSON is parsed into GraphNode objects first, and toNodeList turns that
                // result into the list the graph is built from.
                List<GraphNode> nodeList = GraphNode.toNodeList(GraphNode.parseFromJSON(json));
                graph = new Graph<>(nodeList);
            }
            catch (InvalidMappingException ex)
            {
            }
        }

        return graph;
    }

    public List<RetailMap> loadRetailMaps()
    {
        List<RetailMap> maps = null;

        JSONObject json = readJsonAsset(getRetailMapsPath());

        if(json != null)
        {
            try
            {
                maps = RetailMap.parseListFromJSON(json);
            }
            catch (InvalidMappingException ex)
            {
            }
        }

        return maps;
    }

}
