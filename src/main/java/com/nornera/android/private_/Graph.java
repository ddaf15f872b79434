/*
 * Keeps its own copy of the given list, so later changes to that list do not reach the graph.
 */
package com.nornera.android.private_;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes of a retail's walking graph.
 */
public class Graph<T>
{
    private final List<T> nodes;

    public Graph(List<T> nodes)
    {
        this.nodes = new ArrayList<>(nodes);
    }
}
