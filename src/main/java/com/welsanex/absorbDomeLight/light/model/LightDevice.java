/*
 * Serializable, mutable record of one mesh light that also serves as a row in a multi-type list
 * adapter, with all state in public fields.
 */
package com.welsanex.absorbDomeLight.light.model;

import com.welsanex.absorbDomeLight.light.ConnectionState;

import java.io.Serializable;
import java.util.Objects;

public final class LightDevice implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    public boolean checked = false;
    public int type = 0x00;
    public String description = "";
    public String model = "";
    public String name = "";
    /**
     * Default -1 makes getItemType report a header row until a real address is set.
     */
    public int meshAddress = -1;
    public int brightness = 0x00;
    public int temperature = 0x00;
    public int red = 0x00;
    public int green = 0x00;
    public ConnectionState status = ConnectionState.OFFLINE;
    public boolean hasSensor = false;
    public int saturation = 0x00;
    public String version = "";
    public int mode = 0x00;
    public int sortOrder = 0x00;
    public int group = 0x00;

    @Override
    public int getItemType() {
        if (meshAddress == -1) {
            return LightScene.TYPE_HEADER;
        }
        return LightScene.TYPE_ITEM;
    }

    /**
     * Mesh address in lowercase hex, a colon, then brightness in decimal; e.g. address 26 and
     * brightness 80 give "1a:80".
     */
    public String getAddressKey() {
        return Integer.toString(meshAddress, 16) + ":" + brightness;
    }

    @Override
    public boolean equals( Object obj ) {
        if (this == obj) {
            return true;
        }
        // Equal only for the exact same class with the same meshAddress and name; hashCode uses
        // meshAddress alone, which stays consistent because equal devices always share it.
        if (obj != null && LightDevice.class == obj.getClass()) {
            return this.meshAddress == (( LightDevice ) obj).meshAddress
                    && this.name.equals((( LightDevice ) obj).name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(meshAddress);
    }

}
