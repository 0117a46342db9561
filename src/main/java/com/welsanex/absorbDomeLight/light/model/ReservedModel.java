/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.welsanex.absorbDomeLight.light.model;

public class ReservedModel {
}
