package com.eldedor.app.decor.bridge;

/**
 * The answer to a page's "submit" message: the case it is about and the kind of submission.
 */
public class Submit {

    private final int decorCaseId;
    private final int type;

    public Submit(int decorCaseId, int type) {
        this.decorCaseId = decorCaseId;
        this.type = type;
    }

    /** The callback's argument as a JS object literal. */
    public String getInvokeCallBackJs() {
        return "{\"decorCaseId\":" + decorCaseId + ",\"type\":" + type + "}";
    }
}
