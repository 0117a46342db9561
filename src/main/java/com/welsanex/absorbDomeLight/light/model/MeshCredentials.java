/*
 * Token, mesh name and mesh password, which Mesh.isValid compares against the mesh's own fields.
 */
package com.welsanex.absorbDomeLight.light.model;

import java.io.Serializable;

public class MeshCredentials implements Serializable {
    private static final long serialVersionUID = 2L;
    public String token;
    public String meshName;
    public String meshPassword;
}
