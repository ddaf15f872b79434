// Stand-in for the number-lookup SDK's search result: one number's name, category and telecom.
package com.evberia.whoscallsdk.object;

public class WCSearchResult {
    private final String dialogName;
    private final String category;
    private final String telecom;
    private final int source;

    public WCSearchResult(String dialogName, String category, String telecom, int source) {
        this.dialogName = dialogName;
        this.category = category;
        this.telecom = telecom;
        this.source = source;
    }

    public String getDialogName() {
        return dialogName;
    }

    public String getTelecom() {
        return telecom;
    }

    public String getCategory() {
        return category;
    }

    public int getSource() {
        return source;
    }

    public int getSize() {
        return 0;
    }

    public int getCardVersion() {
        return 0;
    }

    public String getCardDescription() {
        return null;
    }
}
