package com.nornera.android.private_;

import java.util.regex.Pattern;

/**
 * MRAID script utils.
 */
public class MraidScript {

    /**
     * Matches a script tag whose src is exactly mraid.js, with an empty body, plus any trailing
     * newlines. The backreference makes the closing quote match the opening one. A path such as
     * "js/mraid.js" does not match, and Pattern.quote keeps the dot literal.
     */
    private static final String mraidScriptPattern =
            "<script\\s+[^>]*\\bsrc\\s*=\\s*"
                    +"([\"'])"+
                    Pattern.quote("mraid.js")
                    +"\\1"+
                    "[^>]*>"+
                    "\\s*</script>"+
                    "\\n*";

    private static final Pattern mraidScriptRegex = Pattern.compile(mraidScriptPattern,
                                                                    Pattern.CASE_INSENSITIVE);

    /**
     * @return base URL of the bundled assets.
     */
    public static String getAssetBaseUrl() {
        return "file:///android_asset/nornera/";
    }

    /**
     * Checks whether MRAID script is included in the markup.
     *
     * @param markup HTML markup.
     * @return {@code true} if script is present; {@code false} otherwise.
     */
    public static boolean containsMraidScript(String markup) {
        if (markup == null) {
            return false;
        }

        return mraidScriptRegex.matcher(markup).find();
    }
}
