/*
 * Writes the mesh name and the mesh password into one private SharedPreferences file, each under
 * its own key; apply() updates memory at once and writes to disk in the background without
 * reporting failure.
 */
package com.welsanex.absorbDomeLight.light.model;

import android.content.Context;

public class MeshPreferences {
    public static void saveMeshName( Context context, String name ) {
        context.getSharedPreferences("com.welsanex.absorbDomeLight.light.SharedPreferences", Context.MODE_PRIVATE)
                .edit()
                .putString("com.welsanex.absorbDomeLight.light.mesh_name", name)
                .apply();
    }

    public static void saveMeshPassword( Context context, String password ) {
        context.getSharedPreferences("com.welsanex.absorbDomeLight.light.SharedPreferences", Context.MODE_PRIVATE)
                .edit()
                .putString("com.welsanex.absorbDomeLight.light.mesh_password", password)
                .apply();
    }
}
