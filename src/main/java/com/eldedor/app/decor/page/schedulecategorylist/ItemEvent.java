package com.eldedor.app.decor.page.schedulecategorylist;

/**
 * A decoration stage picked (sticky): the to-do list shows that stage.
 */
public class ItemEvent {
    public final int stage;
    public final String name;

    public ItemEvent(int stage, String name) {
        this.stage = stage;
        this.name = name;
    }
}
