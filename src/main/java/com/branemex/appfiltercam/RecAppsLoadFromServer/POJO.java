/*
 * Holds lists of Play Store URLs and image URLs and a JSON object in static fields, so every
 * instance reads and writes the same shared values.
 */
package com.branemex.appfiltercam.RecAppsLoadFromServer;

import java.util.ArrayList;

import org.json.JSONObject;

public class POJO {
    /**
     * The getters return these live lists, so changes made through them reach every caller, and
     * the setters replace the shared reference for all instances.
     */
    private static ArrayList<String> playstoreUrls = new ArrayList<>();
    private static ArrayList<String> imageUrls = new ArrayList<>();
    private static JSONObject object;

    public ArrayList<String> getPlaystoreUrls() {
        return playstoreUrls;
    }

    public void setPlaystoreUrls(ArrayList<String> playstoreUrls) {
        POJO.playstoreUrls = playstoreUrls;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        POJO.imageUrls = imageUrls;
    }

    public JSONObject getObject() {
        return object;
    }

    public void setObject(JSONObject object) {
        POJO.object = object;
    }
}
