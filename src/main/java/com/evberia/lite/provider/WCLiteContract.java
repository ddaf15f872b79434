/*
 * Declares the content URIs for the provider's five tables, each under the same authority with the
 * table name as its path. Each nested class also inherits the _ID and _COUNT column-name constants
 * from BaseColumns.
 */
package com.evberia.lite.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class WCLiteContract {
    public static final class BlockHistory implements BaseColumns {
        /**
         * These paths must match the URI_MATCHER entries registered in WCLiteProvider; other paths
         * make every provider method throw IllegalArgumentException.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.evberia.lite.provider/block_history");
    }

    public static final class CustomBlockNumber implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.evberia.lite.provider/custom_block_number");
    }

    public static final class BlockRule implements BaseColumns {
        /**
         * block_rule has no _id column, so the inherited _ID constant names no real column for
         * this table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.evberia.lite.provider/block_rule");
    }


    public static final class NumberInfo implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.evberia.lite.provider/number_info");
    }

    public static final class NativeLogs implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.evberia.lite.provider/native_logs");
    }
}
