package com.welsanex.absorbDomeLight.light.model;

/**
 * Base interface for item containers
 */
public interface Container<E> {
    // Marker interface
}
