/*
 * Serializable group of lights identified only by groupAddress: equals and hashCode use that
 * number alone, so groups with equal addresses but different names or lists count as equal.
 */
package com.welsanex.absorbDomeLight.light.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Group implements Serializable {
    public int groupAddress;
    public String name;
    public List<LightDevice> devices = new ArrayList<>();

    @Override
    public boolean equals( Object obj ) {
        if (!(obj instanceof Group))
            return false;
        return (( Group ) obj).groupAddress == this.groupAddress;
    }

    @Override
    public int hashCode() {
        return this.groupAddress;
    }
}
