/*
 * Holds a parsed JSON reply for Gson: a top-level error flag and message, then a body array whose
 * entries each describe one user record with profile, preference, account and coin values, plus a
 * nested object of image slots. Gson matches each field by the key in its SerializedName, so a
 * Java field can be renamed freely but the key must keep matching the server. The Expose marks
 * only matter when the Gson instance is built to drop unmarked fields, and every field here
 * carries one.
 */
package com.example.cupidlove.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookSpeedDateRes {

    /**
     * Boxed, so it stays null when the reply has no "error" key instead of defaulting to false,
     * and unboxing that null throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    public Boolean error;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Gson builds the object through its no-argument constructor, so this empty list survives when
     * "body" is absent; an explicit "body": null replaces it with null, and each array element
     * becomes one Body.
     */
    @SerializedName("body")
    @Expose
    public ArrayList<Body> body = new ArrayList<>();


    /**
     * Nearly all values are kept as text, so a JSON number such as "coins": 50 arrives as the
     * string "50" and must be parsed before any arithmetic; a key missing from an entry leaves its
     * field null.
     */
    public class Body {

        @SerializedName("about")
        @Expose
        public String about;
        /**
         * Typed Object, so Gson picks the Java type from the JSON value: a string stays a String,
         * a number becomes a Double, an object a map and an array a list, and callers must check
         * the type before casting.
         */
        @SerializedName("address")
        @Expose
        public Object address;
        /**
         * A whole JSON number such as 27 fits, a missing key leaves null, and a fractional or
         * non-numeric value makes the whole parse fail.
         */
        @SerializedName("age")
        @Expose
        public Integer age;
        @SerializedName("coins")
        @Expose
        public String coins;
        @SerializedName("coins_month")
        @Expose
        public String coinsMonth;
        @SerializedName("date_pref")
        @Expose
        public String datePref;
        @SerializedName("distance")
        @Expose
        public String distance;
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("duration")
        @Expose
        public String duration;
        @SerializedName("education")
        @Expose
        public String education;
        @SerializedName("ethnicity_pref")
        @Expose
        public String ethnicityPref;
        @SerializedName("fb_id")
        @Expose
        public String fbId;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("gender_pref")
        @Expose
        public String genderPref;
        @SerializedName("height")
        @Expose
        public String height;
        @SerializedName("is_confirmed")
        @Expose
        public String isConfirmed;
        @SerializedName("is_deleted")
        @Expose
        public String isDeleted;
        @SerializedName("kids")
        @Expose
        public String kids;
        @SerializedName("max_age_pref")
        @Expose
        public String maxAgePref;
        @SerializedName("min_age_pref")
        @Expose
        public String minAgePref;
        @SerializedName("min_dist_pref")
        @Expose
        public String minDistPref;
        @SerializedName("mutual_friend")
        @Expose
        public String mutualFriend;
        @SerializedName("no_of_images")
        @Expose
        public Integer noOfImages;
        @SerializedName("religion_pref")
        @Expose
        public String religionPref;
        @SerializedName("subscribed_date")
        @Expose
        public String subscribedDate;
        @SerializedName("test_user")
        @Expose
        public String testUser;
        /**
         * Typed Object like address, so a JSON null, string or number each arrive as a different
         * Java type.
         */
        @SerializedName("username")
        @Expose
        public Object username;
        @SerializedName("access_location")
        @Expose
        public String accessLocation;
        @SerializedName("created_date")
        @Expose
        public String createdDate;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("enableAdd")
        @Expose
        public String enableAdd;
        @SerializedName("ethnicity")
        @Expose
        public String ethnicity;
        @SerializedName("fname")
        @Expose
        public String fname;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("is_admin")
        @Expose
        public String isAdmin;
        @SerializedName("lname")
        @Expose
        public String lname;
        @SerializedName("location_lat")
        @Expose
        public String locationLat;
        @SerializedName("location_long")
        @Expose
        public String locationLong;
        @SerializedName("max_dist_pref")
        @Expose
        public String maxDistPref;
        @SerializedName("modified_date")
        @Expose
        public String modifiedDate;
        @SerializedName("monthly_coins")
        @Expose
        public String monthlyCoins;
        @SerializedName("monthly_coins_start")
        @Expose
        public String monthlyCoinsStart;
        @SerializedName("notificationcounter")
        @Expose
        public String notificationcounter;
        @SerializedName("password")
        @Expose
        public String password;
        @SerializedName("pass_code")
        @Expose
        public Object passCode;
        @SerializedName("pass_token")
        @Expose
        public String passToken;
        @SerializedName("premium")
        @Expose
        public String premium;
        @SerializedName("profession")
        @Expose
        public String profession;
        @SerializedName("profile_image")
        @Expose
        public String profileImage;
        @SerializedName("religion")
        @Expose
        public String religion;
        @SerializedName("sampledata")
        @Expose
        public String sampledata;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("ejuser")
        @Expose
        public String ejuser;
        /**
         * Read from a nested JSON object; stays null when the entry has no "gallary" key.
         */
        @SerializedName("gallary")
        @Expose
        public Gallary gallary;
        @SerializedName("que_ans")
        @Expose
        public String queAns;
        @SerializedName("que_id")
        @Expose
        public String queId;

    }


  /**
   * Ten fixed image slots keyed img1 to img10; a slot the server omits stays null, and Gson drops
   * any extra keys such as an img11.
   */
  public class Gallary {

        @SerializedName("img1")
        @Expose
        public String img1;
        @SerializedName("img2")
        @Expose
        public String img2;
        @SerializedName("img3")
        @Expose
        public String img3;
        @SerializedName("img4")
        @Expose
        public String img4;
        @SerializedName("img5")
        @Expose
        public String img5;
        @SerializedName("img6")
        @Expose
        public String img6;
        @SerializedName("img7")
        @Expose
        public String img7;
        @SerializedName("img8")
        @Expose
        public String img8;
        @SerializedName("img9")
        @Expose
        public String img9;
        @SerializedName("img10")
        @Expose
        public String img10;

    }


}
