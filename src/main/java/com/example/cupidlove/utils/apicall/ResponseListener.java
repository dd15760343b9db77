package com.example.cupidlove.utils.apicall;

public interface ResponseListener {
    /** The reply text, or "" when the call failed. */
    void onResponse(String response, String tag);
}
