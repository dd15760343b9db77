/*
 * Gson target for the reply of the userfilter call: error and message report the outcome, and body
 * lists the users with their id, names, location strings, distance, image links and age.
 * @SerializedName ties each field to its JSON key, so a Java field can be renamed without touching
 * the mapping.
 */
package com.example.cupidlove.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The reply of the server's userfilter call: the users shown as cards. */
public class UserFilter {
    @SerializedName("error")
    public boolean error;
    @SerializedName("message")
    public String message;
    @SerializedName("body")
    public List<Body> body = new ArrayList<>();

    public static class Body {
        @SerializedName("id")
        public String id;
        @SerializedName("fname")
        public String fname;
        @SerializedName("ejuser")
        public String ejuser;
        @SerializedName("location_lat")
        public String locationLat;
        @SerializedName("location_long")
        public String locationLong;
        @SerializedName("distance")
        public String distance;
        @SerializedName("profile_image")
        public String profileImage;
        @SerializedName("gallary")
        public Map<String, String> gallary;
        /**
         * Boxed, so an age missing from the reply stays null rather than becoming 0.
         */
        @SerializedName("age")
        public Integer age;
    }
}
