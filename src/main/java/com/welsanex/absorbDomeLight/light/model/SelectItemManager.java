/*
 * Single shared ItemList of SelectItem entries, created on the first getInstance call;
 * findByMeshAddress matches the public meshAddress field by reflection and returns null when none
 * matches.
 */
package com.welsanex.absorbDomeLight.light.model;

public class SelectItemManager extends ItemList<SelectItem> {
    private static SelectItemManager instance;

    private SelectItemManager() {
    }

    public static SelectItemManager getInstance() {
        if (instance == null) {
            instance = new SelectItemManager();
        }
        return instance;
    }

    public SelectItem findByMeshAddress( int address ) {
        return findByField("meshAddress", address);
    }
}
