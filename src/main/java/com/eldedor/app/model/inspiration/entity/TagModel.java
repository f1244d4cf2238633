package com.eldedor.app.model.inspiration.entity;

/** A tag that can be picked: its id, name, type, and the object it stands for. */
public class TagModel {
    private final int id;
    private final String name;
    private final int type;
    private Object data;

    public TagModel(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
