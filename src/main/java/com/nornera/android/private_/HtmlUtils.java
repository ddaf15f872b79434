/*
 * Wraps bare markup in a full HTML page. Its html and body elements are transparent and have no
 * margin, padding, border or scrolling, and its viewport is fixed to the device size with zoom
 * disabled. Markup that already contains an html tag is returned unchanged.
 */
package com.nornera.android.private_;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HTML utils. */
public class HtmlUtils {

    public static boolean containsHtmlTag(String markup) {
        // Case-insensitive and not anchored, so "<HTML lang=en>" anywhere in the string counts.
        // The pattern is compiled again on every call.
        Pattern htmlTag = Pattern.compile("<html[^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = htmlTag.matcher(markup);
        return matcher.find();
    }

    public static String wrapInHtmlDocument(String markup) {
        // Wrapping is skipped when a tag is found, so a complete document keeps its own head and
        // styles.
        if (!containsHtmlTag(markup)) {
            StringBuilder newMarkup = new StringBuilder();
            newMarkup.append("<!DOCTYPE html>");

            newMarkup.append("<html style=");
            newMarkup.append("\"");
            appendStandardProperties(newMarkup);
            newMarkup.append("\">");

            newMarkup.append("<head>");

            // Viewport
            newMarkup.append("<meta name=\"viewport\" content=");
            newMarkup.append("\"");
            newMarkup.append("width=device-width,");
            newMarkup.append("height=device-height,");
            newMarkup.append("user-scalable=no,");
            newMarkup.append("initial-scale=1");
            newMarkup.append("\">");

            newMarkup.append("</head>");

            // Body
            newMarkup.append("<body");
            newMarkup.append(" frameborder=\"0\"");
            newMarkup.append(" marginheight=\"0\"");
            newMarkup.append(" marginwidth=\"0\"");
            newMarkup.append(" scrolling=\"no\"");
            newMarkup.append(" style=\"");

            appendStandardProperties(newMarkup);

            newMarkup.append("\">");
            // The markup is inserted as is, with no escaping.
            newMarkup.append(markup); // Add ad markup
            newMarkup.append("</body>");
            newMarkup.append("</html>");

            markup = newMarkup.toString();
        }

        return markup;
    }

    /**
     * Builds the inline style shared by html and body: transparent background, zero margin,
     * padding and border, and hidden overflow.
     */
    private static void appendStandardProperties(StringBuilder stringBuilder) {
        stringBuilder.append("background-color:transparent;")
                .append("margin:")
                .append(0)
                .append(";")
                .append("padding:")
                .append(0)
                .append(";")
                .append("border:")
                .append(0)
                .append(";")
                .append("overflow:hidden;");
    }

}
