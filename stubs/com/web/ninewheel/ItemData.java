package com.web.ninewheel;

/** Stand-in for the nine-wheel library's prize item (no registry serves it): an id and a name. */
public class ItemData {
    public final String id;
    public final String name;

    public ItemData(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
