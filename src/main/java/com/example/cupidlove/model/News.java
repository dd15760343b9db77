/*
 * Holds a parsed JSON reply whose body array lists items with title, message, image, read mark and
 * dates, each read by Gson into a Body through its SerializedName keys.
 */
package com.example.cupidlove.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class News {

    /**
     * Primitive, so a reply without an "error" key reads as false rather than null.
     */
    @SerializedName("error")
    @Expose
    public boolean error;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays empty when "body" is absent; an explicit JSON null sets it to null.
     */
    @SerializedName("body")
    @Expose
    public List<Body> body = new ArrayList<>();


    public class Body {

        @SerializedName("created_date")
        @Expose
        public String createdDate;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("message")
        @Expose
        public String message;
        @SerializedName("modified_date")
        @Expose
        public String modifiedDate;
        @SerializedName("read")
        @Expose
        public String read;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("users")
        @Expose
        public String users;

    }
}
