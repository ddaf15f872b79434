/*
 * Turns an SVG DOM element tree into a tree of MapElement nodes that can be hit-tested and painted
 * on an Android Canvas. read walks the DOM recursively, turning rect, polygon, polyline and path
 * outlines into flat point arrays and circles into a centre and radius, and copying only the id
 * and fill attributes. contains answers point-in-shape queries, looking at children only for nodes
 * with no outline of their own, while draw paints each outline with the nearest fill resolved on
 * the way down from the root. findById and setAttributeRecursively walk the same child lists
 * depth-first.
 */
package com.nornera.android.private_;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An element of a map's SVG: a group or a shape (its outline kept as polygon points, or as a
 * circle), with its attributes. A shape's fill comes from its own "fill" attribute or its
 * group's. The shapes read are rect, circle, polygon, polyline and path (its segments, curves by
 * their end points).
 */
public class MapElement
{
    /**
     * Matches an optional minus sign, then digits with an optional fraction or a leading-dot
     * fraction, then an optional exponent, so "1e3" is one number, 1000, and "1.5.5" gives 1.5 and
     * .5.
     */
    private static final Pattern NUMBER = Pattern.compile("-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");
    /**
     * A token is either a single command letter from the listed set or a number as NUMBER matches
     * it; commas, spaces and any other characters fall between matches and are dropped.
     */
    private static final Pattern PATH_TOKEN = Pattern.compile("[MmLlHhVvZzCcSsQqTt]|" + NUMBER.pattern());

    /**
     * Set from the element's id attribute; findById compares against it with equals, so a match is
     * exact and case-sensitive.
     */
    private final String id;
    /**
     * read copies only fill into this map; setAttribute and setAttributeRecursively may add other
     * keys, but draw consults only fill.
     */
    private final Map<String, String> attributes = new HashMap<>();
    /**
     * Element children in document order; text and other non-element nodes are never added.
     */
    private final List<MapElement> children = new ArrayList<>();
    /**
     * Outline points x0, y0, x1, y1...; null for a group or a circle.
     */
    private final float[] points;
    /**
     * Centre x, centre y and radius of a circle element; null for every other kind, and never set
     * together with points.
     */
    private final float[] circle;

    private MapElement(String id, float[] points, float[] circle)
    {
        this.id = id;
        this.points = points;
        this.circle = circle;
    }

    public String getId()
    {
        return id;
    }

    public void setAttribute(String name, String value)
    {
        attributes.put(name, value);
    }

    /**
     * Sets this node first, then every descendant depth-first, overwriting values they already
     * had; since draw prefers a node's own fill, this makes one colour win across the whole
     * subtree.
     */
    public void setAttributeRecursively(String name, String value)
    {
        setAttribute(name, value);
        for (MapElement child : children)
        {
            child.setAttributeRecursively(name, value);
        }
    }

    /**
     * Pre-order search: this node is checked before its children, so the first match in document
     * order wins and duplicate ids hide later ones; null when nothing matches. elementId must not
     * be null, as equals is called on it.
     */
    public MapElement findById(String elementId)
    {
        if (elementId.equals(id))
        {
            return this;
        }
        for (MapElement child : children)
        {
            MapElement found = child.findById(elementId);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether the point lies inside the shape, or inside any shape of the group.
     */
    public boolean contains(float x, float y)
    {
        // Compares squared distances to skip a square root: with centre (10, 10) and radius 5, the
        // point (13, 14) gives 9 + 16 = 25, not above 25, so it counts as inside.
        if (circle != null)
        {
            float dx = x - circle[0];
            float dy = y - circle[1];
            return dx * dx + dy * dy <= circle[2] * circle[2];
        }
        // An outline with no parsed numbers is an empty but non-null array, so it reports false
        // here without consulting any children.
        if (points != null)
        {
            // Even-odd ray casting.
            boolean inside = false;
            int n = points.length / 2;
            // Each edge runs from vertex j to vertex i; j starts at the last vertex so the closing
            // edge is tested too.
            for (int i = 0, j = n - 1; i < n; j = i++)
            {
                float xi = points[2 * i], yi = points[2 * i + 1];
                float xj = points[2 * j], yj = points[2 * j + 1];
                // The straddle test guarantees yj differs from yi before dividing. Example: square
                // (0,0), (10,0), (10,10), (0,10) and point (5,5): only the two vertical edges
                // straddle y = 5, crossing at x = 0 (not right of 5, no toggle) and x = 10
                // (toggle), so the point is inside.
                if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi)
                {
                    inside = !inside;
                }
            }
            return inside;
        }
        // Only nodes with no outline, such as groups, reach here; the point is inside if any child
        // contains it, checked in order with an early return.
        for (MapElement child : children)
        {
            if (child.contains(x, y))
            {
                return true;
            }
        }
        return false;
    }

    public void draw(Canvas canvas, Paint paint, String inheritedFill)
    {
        // A node's own fill overrides the inherited one and is what its children inherit, even
        // "none", which then stops painting in every descendant lacking a fill of its own.
        String fill = attributes.containsKey("fill") ? attributes.get("fill") : inheritedFill;
        // Groups have neither outline, so they paint nothing themselves but still pass the
        // resolved fill down.
        if (fill != null && !"none".equals(fill) && (points != null || circle != null))
        {
            // The fill must be a form Color.parseColor accepts, such as #RRGGBB or a colour name,
            // otherwise it throws IllegalArgumentException; the shared paint keeps this colour
            // after the call.
            paint.setColor(Color.parseColor(fill));
            if (circle != null)
            {
                canvas.drawCircle(circle[0], circle[1], circle[2], paint);
            } else if (points.length >= 4)
            {
                Path path = new Path();
                path.moveTo(points[0], points[1]);
                for (int i = 2; i < points.length; i += 2)
                {
                    path.lineTo(points[i], points[i + 1]);
                }
                // Joins the last point back to the first, so a polyline is filled as a closed
                // shape just like a polygon.
                path.close();
                canvas.drawPath(path, paint);
            }
        }
        for (MapElement child : children)
        {
            // Children get the resolved fill, not inheritedFill, so the nearest ancestor's fill
            // applies.
            child.draw(canvas, paint, fill);
        }
    }

    public List<MapElement> getChildren()
    {
        return children;
    }

    /**
     * Reads an SVG element and its children.
     */
    public static MapElement read(Element element)
    {
        float[] points = null;
        float[] circle = null;
        // Tags other than the listed shapes, such as g or svg, leave both outlines null and become
        // plain containers for their children.
        switch (element.getTagName())
        {
            case "rect":
                float x = number(element, "x"), y = number(element, "y");
                float width = number(element, "width"), height = number(element, "height");
                // Corners run top-left, top-right, bottom-right, bottom-left: x=10, y=20,
                // width=30, height=40 gives (10,20), (40,20), (40,60), (10,60).
                points = new float[] {x, y, x + width, y, x + width, y + height, x, y + height};
                break;
            case "circle":
                circle = new float[] {number(element, "cx"), number(element, "cy"), number(element, "r")};
                break;
            case "polygon":
            case "polyline":
                // Both tags keep the raw number list as alternating x and y values, so nothing
                // distinguishes them afterwards.
                points = numbers(element.getAttribute("points"));
                break;
            case "path":
                points = pathPoints(element.getAttribute("d"));
                break;
            default:
                break;
        }
        MapElement mapElement = new MapElement(element.getAttribute("id"), points, circle);
        // hasAttribute keeps an element without fill free of the key, so draw falls back to the
        // inherited fill.
        if (element.hasAttribute("fill"))
        {
            mapElement.setAttribute("fill", element.getAttribute("fill"));
        }
        // Each element child is read recursively and appended, so the result mirrors the DOM
        // subtree.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                mapElement.children.add(read((Element) child));
            }
        }
        return mapElement;
    }

    /**
     * Takes the first number in the attribute, so "100px" gives 100 and an attribute holding no
     * number gives 0.
     */
    private static float number(Element element, String name)
    {
        float[] values = numbers(element.getAttribute(name));
        return values.length > 0 ? values[0] : 0f;
    }

    /**
     * The numbers in a text, e.g. "10,20 30,40" or "100px".
     */
    public static float[] numbers(String text)
    {
        List<Float> values = new ArrayList<>();
        Matcher matcher = NUMBER.matcher(text);
        // Matches are taken left to right and a minus sign also separates numbers, so "10-20"
        // gives 10 and -20; text with no number gives an empty array.
        while (matcher.find())
        {
            values.add(Float.parseFloat(matcher.group()));
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = values.get(i);
        }
        return result;
    }

    /**
     * The points a path passes through, in absolute coordinates.
     */
    private static float[] pathPoints(String d)
    {
        List<String> tokens = new ArrayList<>();
        Matcher matcher = PATH_TOKEN.matcher(d);
        while (matcher.find())
        {
            tokens.add(matcher.group());
        }
        List<Float> points = new ArrayList<>();
        // Current point, and the subpath start that Z returns to; both begin at the origin, so a
        // leading relative m is measured from (0, 0).
        float x = 0, y = 0, startX = 0, startY = 0;
        // Numbers before any command letter are read as absolute move pairs.
        char command = 'M';
        int i = 0;
        while (i < tokens.size())
        {
            String token = tokens.get(i);
            // A letter only changes the current command, so further argument groups after one
            // letter reuse it; Z moves back to the subpath start without adding a point.
            if (Character.isLetter(token.charAt(0)))
            {
                command = token.charAt(0);
                i++;
                if (command == 'Z' || command == 'z')
                {
                    x = startX;
                    y = startY;
                }
                continue;
            }
            boolean relative = Character.isLowerCase(command);
            int count;
            // Arguments per segment: one for H and V, six for C, four for S and Q, two for M, L
            // and T.
            switch (Character.toUpperCase(command))
            {
                case 'H':
                case 'V':
                    count = 1;
                    break;
                case 'C':
                    count = 6;
                    break;
                case 'S':
                case 'Q':
                    count = 4;
                    break;
                default:
                    count = 2;
                    break;
            }
            // An incomplete trailing group ends parsing; points gathered so far are kept.
            if (i + count > tokens.size())
            {
                break;
            }
            float[] args = new float[count];
            for (int k = 0; k < count; k++)
            {
                // A group must be all numbers; a letter inside one, as in "M 10 L 20 30", makes
                // parseFloat throw NumberFormatException.
                args[k] = Float.parseFloat(tokens.get(i + k));
            }
            i += count;
            // From (10, 10), relative "c 1 1 2 2 3 4" moves to (13, 14), and absolute "V 7" moves
            // to (10, 7).
            switch (Character.toUpperCase(command))
            {
                case 'H':
                    x = relative ? x + args[0] : args[0];
                    break;
                case 'V':
                    y = relative ? y + args[0] : args[0];
                    break;
                default:
                    // The end point is the last pair.
                    x = relative ? x + args[count - 2] : args[count - 2];
                    y = relative ? y + args[count - 1] : args[count - 1];
                    break;
            }
            // The subpath start is taken after the move's coordinates are resolved, so a relative
            // m anchors it correctly.
            if (Character.toUpperCase(command) == 'M')
            {
                startX = x;
                startY = y;
                // Pairs after a move are lines.
                command = relative ? 'l' : 'L';
            }
            // Every segment, the move included, adds exactly one point, so several subpaths join
            // into one outline array with no break between them.
            points.add(x);
            points.add(y);
        }
        float[] result = new float[points.size()];
        for (int k = 0; k < result.length; k++)
        {
            result[k] = points.get(k);
        }
        return result;
    }
}
