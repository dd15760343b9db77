package com.example.cupidlove.utils.apicall;

import android.content.Context;

import com.example.cupidlove.fragment.UploadProgressDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Hands the reply text of a call, or "" when it failed, to its listener under the call's tag. */
public class ResponseHandler extends TextHttpResponseHandler {

    private final ResponseListener listener;
    private final String tag;

    public ResponseHandler(Context context, ResponseListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        listener.onResponse(responseString == null ? "" : responseString, tag);
    }

    /** Shows the progress of an upload in the upload dialog while one is shown. */
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        UploadProgressDialog dialog = UploadProgressDialog.getCurrentInstance();
        if (dialog != null && dialog.getView() != null && totalSize > 0) dialog.setUploadProgress(bytesWritten, totalSize);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Debug.e("ResponseHandler", tag + " failed: " + throwable);
        listener.onResponse("", tag);
    }
}
