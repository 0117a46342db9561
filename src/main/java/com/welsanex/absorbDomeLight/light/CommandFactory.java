/*
 * Static factory methods hand out new, empty parameter holders, which callers fill through setters
 * and read back through getters. Each holder is a plain mutable bean that checks nothing: unset
 * strings stay null, and unset ints and booleans stay 0 and false. ConnectParams also keeps a map
 * of extra integer parameters by key, and UpdateParams keeps the device array it is given as the
 * same reference.
 */
package com.welsanex.absorbDomeLight.light;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameter objects for the light service's connect, startScan (refresh) and addDevice.
 */
public final class CommandFactory {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private CommandFactory() {
    }

    /**
     * Each call returns a new holder, so two callers never share one.
     */
    public static ConnectParams createConnectParams() {
        return new ConnectParams();
    }

    public static ScanParams createScanParams() {
        return new ScanParams();
    }

    public static UpdateParams createUpdateParams() {
        return new UpdateParams();
    }

    /** Log in to a light of a mesh; the token names the light of a pending mesh OTA. */
    public static class ConnectParams {
        private String meshName;
        private String password;
        private String token;
        private boolean autoConnect;
        /**
         * The map is final and lives as long as the holder; putting a key that already exists
         * replaces its value.
         */
        private final Map<String, Integer> params = new HashMap<>();

        public void setMeshName(String meshName) {
            this.meshName = meshName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
        }

        /** e.g. "com.welsanex.absorbDomeLight.light.PARAM_OFFLINE_TIMEOUT_SECONDS". */
        public void putParam(String key, int value) {
            params.put(key, value);
        }

        public String getMeshName() {
            return meshName;
        }

        public String getPassword() {
            return password;
        }

        public String getToken() {
            return token;
        }

        public boolean isAutoConnect() {
            return autoConnect;
        }

        /**
         * Returns null for a key that was never put, so a caller that unboxes to int must check
         * for null first.
         */
        public Integer getParam(String key) {
            return params.get(key);
        }
    }

    /** Mode 2: refresh the online status every timeout milliseconds. */
    public static class ScanParams {
        /**
         * Stays 0 until setMode is called; no range is checked here.
         */
        private int mode;
        /**
         * Stays 0 until set; the value is passed on unchecked, so 0 or a negative number is kept
         * as given.
         */
        private int timeout;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public int getMode() {
            return mode;
        }

        public int getTimeout() {
            return timeout;
        }
    }

    /**
     * Move lights from the mesh ip/mac (old name and password) to the mesh name/password at
     * meshAddress.
     */
    public static class UpdateParams {
        private String ip;
        private String mac;
        private String name;
        private String password;
        /**
         * Stays 0 until set, like the other int fields.
         */
        private int meshAddress;
        private DeviceInfo[] devices;

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setMeshAddress(int meshAddress) {
            this.meshAddress = meshAddress;
        }

        /**
         * The array is stored by reference, so later changes to its elements show through
         * getDevices.
         */
        public void setDevices(DeviceInfo[] devices) {
            this.devices = devices;
        }

        public String getIp() {
            return ip;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public int getMeshAddress() {
            return meshAddress;
        }

        /**
         * Null until setDevices is called.
         */
        public DeviceInfo[] getDevices() {
            return devices;
        }
    }
}
