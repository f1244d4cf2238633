package com.eldedor.app.decor.page.login;

import androidx.annotation.Nullable;

/**
 * The login source of an entry that an H5 page names.
 */
public class BusinessEntry {

    /**
     * The page names an entry by its constant's name ("ARTICLE_LIKE") or by its source id; an
     * unknown name is passed on as it is, none as "".
     */
    public static String convertBridgeString(@Nullable String entryId) {
        if (entryId == null) return "";
        for (Entry entry : Entry.values()) {
            if (entry.name().equals(entryId)) return entry.sourceId;
        }
        return entryId;
    }
}
