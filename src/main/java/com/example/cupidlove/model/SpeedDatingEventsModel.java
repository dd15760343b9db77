package com.example.cupidlove.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpeedDatingEventsModel {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("error")
    @Expose
    public Boolean error;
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
         * The key text must match the server's spelling exactly; rename the Java field if needed,
         * but keep the annotation value.
         */
        @SerializedName("desription")
        @Expose
        public String desription;
        @SerializedName("distance")
        @Expose
        public String distance;
        @SerializedName("enddate")
        @Expose
        public String enddate;
        @SerializedName("id")
        @Expose
        public String id;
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
         * The same rule as for "desription" applies: the annotation string is the wire key, not a
         * label.
         */
        @SerializedName("stratdate")
        @Expose
        public String stratdate;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("purchase_status")
        @Expose
        public String purchaseStatus;
        @SerializedName("status")
        @Expose
        public String status;

    }

}
