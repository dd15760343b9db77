/*
 * Holds a parsed JSON reply listing entries with name, place, coordinates, radius, coin cost,
 * start and end dates and purchase status, each read by Gson into a Body through its
 * SerializedName keys.
 */
package com.example.cupidlove.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpeedDatingEventsModel {
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Boxed, so a missing "error" key leaves null, and unboxing it throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    public Boolean error;
    /**
     * Stays empty when "body" is absent, and becomes null when it is sent as JSON null.
     */
    @SerializedName("body")
    @Expose
    public ArrayList<Body> body = new ArrayList<>();


    public class Body {

        @SerializedName("coin")
        @Expose
        public String coin;
        @SerializedName("created_date")
        @Expose
        public String createdDate;
        /**
         * The key keeps the server's spelling.
         */
        @SerializedName("desription")
        @Expose
        public String description;
        @SerializedName("distance")
        @Expose
        public String distance;
        @SerializedName("enddate")
        @Expose
        public String enddate;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Coordinates and radius stay text, so a JSON number such as 12.5 arrives as "12.5" and
         * needs parsing before any distance math.
         */
        @SerializedName("latitude")
        @Expose
        public String latitude;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("longitude")
        @Expose
        public String longitude;
        @SerializedName("modified_date")
        @Expose
        public String modifiedDate;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("radius")
        @Expose
        public String radius;
        /**
         * The key keeps the server's spelling, as for "desription".
         */
        @SerializedName("stratdate")
        @Expose
        public String startdate;
        @SerializedName("image")
        @Expose
        public String image;
        /**
         * Kept as the text the server sends; a missing key leaves null.
         */
        @SerializedName("purchase_status")
        @Expose
        public String purchaseStatus;
        @SerializedName("status")
        @Expose
        public String status;

    }

}
