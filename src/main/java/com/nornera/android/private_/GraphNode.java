/*
 * Reads a node list from JSON in two passes. The first pass builds every node and its edge ids.
 * The second pass checks that each edge points at a node that exists. Any problem fails the whole
 * parse with InvalidMappingException.
 */
package com.nornera.android.private_;

import com.nornera.android.models.exceptions.InvalidMappingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A point of a retail's walking graph and the ids of the points it leads to.
 */
public class GraphNode
{
    private final String id;
    private final float x;
    private final float y;
    private final List<String> neighbours = new ArrayList<>();

    private GraphNode(String id, float x, float y)
    {
        this.id = id;
        this.x = x;
        this.y = y;
    }

    /**
     * The nodes listed under "nodes" ({"id", "x", "y", "edges": [ids]}), by id.
     */
    public static Map<String, GraphNode> parseFromJSON(JSONObject json) throws InvalidMappingException
    {
        // A LinkedHashMap keeps the JSON order, so toNodeList returns the nodes in the order they
        // appear in the file.
        Map<String, GraphNode> nodes = new LinkedHashMap<>();
        try
        {
            JSONArray array = json.getJSONArray("nodes");
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = array.getJSONObject(i);
                // A missing or non-numeric id, x or y throws JSONException, which is wrapped
                // below.
                GraphNode node = new GraphNode(item.getString("id"),
                        (float) item.getDouble("x"), (float) item.getDouble("y"));
                // Edges are optional: a missing "edges" array gives a node with no neighbours.
                JSONArray edges = item.optJSONArray("edges");
                for (int j = 0; edges != null && j < edges.length(); j++)
                {
                    node.neighbours.add(edges.getString(j));
                }
                // If two nodes share an id, the later one replaces the earlier.
                nodes.put(node.id, node);
            }
        } catch (JSONException e)
        {
            throw new InvalidMappingException("Invalid graph", e);
        }
        // The check runs after all nodes are read, so an edge may refer to a node listed further
        // down.
        for (GraphNode node : nodes.values())
        {
            for (String neighbour : node.neighbours)
            {
                if (!nodes.containsKey(neighbour))
                {
                    // A single dangling edge rejects the whole graph, so no partial map is ever
                    // returned.
                    throw new InvalidMappingException("Edge to unknown node " + neighbour);
                }
            }
        }
        return nodes;
    }

    public static List<GraphNode> toNodeList(Map<String, GraphNode> nodes)
    {
        // A new list, so changing it does not alter the map.
        return new ArrayList<>(nodes.values());
    }
}
