/*
 * Keeps the name and drops the id.
 */
package com.web.ninewheel;

/** Stand-in for the nine-wheel library's prize item (no registry serves it): the name its cell shows. */
public class ItemData {
    public final String name;

    public ItemData(String id, String name) {
        this.name = name;
    }
}
