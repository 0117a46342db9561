/*
 * Mutable row state for a selectable list entry: title, tint, value, selected flag and mesh
 * address.
 */
package com.welsanex.absorbDomeLight.light.model;

import android.content.res.ColorStateList;

public class SelectItem {
    public boolean selected;
    public String title;
    public ColorStateList tint;
    public int value;
    /** Read by SelectItemManager.findByMeshAddress. */
    public int meshAddress;

}
