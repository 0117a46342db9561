/*
 * Plain serializable holder for one device's configuration: address, name, type byte, raw data
 * bytes, sequence, version and an enabled flag, each reached only through its own getter and
 * setter, with no checks on any value.
 */
package com.welsanex.absorbDomeLight.light.model;

import java.io.Serializable;

/**
 * DeviceConfig model class
 */
public class DeviceConfig implements Serializable {

    private int deviceAddress;
    private String name;
    private byte type;
    /**
     * getData and setData pass the array reference itself, so a change made through either side
     * shows in the other.
     */
    private byte[] data;
    private int sequence;
    private int version;
    private boolean enabled;

    public void setName( String name ) {
        this.name = name;
    }

    public int getDeviceAddress() {
        return deviceAddress;
    }

    public String getName() {
        return name;
    }

    public byte getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setType( byte type ) {
        this.type = type;
    }

    public void setDeviceAddress( int address ) {
        this.deviceAddress = address;
    }

    public void setSequence( int sequence ) {
        this.sequence = sequence;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion( int version ) {
        this.version = version;
    }

    public void setData( byte[] data ) {
        this.data = data;
    }

    public void setEnabled( boolean enabled ) {
        this.enabled = enabled;
    }
}
