/*
 * Holds one chat message (its text, sender and receiver addresses, a user id, a numeric type and
 * two flags) and flattens it into a Parcel so it can pass between Android components. The Parcel
 * constructor and writeToParcel must handle the same seven fields in the same order.
 */
package com.example.cupidlove.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One chat message; sender and receiver are bare JIDs (name@domain). */
public class ChatMessage implements Parcelable {

    public String body, sender, receiver, userId;
    public int messagetype;
    public boolean isFromSpeedDating, isCaller;

    public ChatMessage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one side
     * but not the other, or at a different position, shifts every later read.
     */
    protected ChatMessage(Parcel in) {
        body = in.readString();
        sender = in.readString();
        receiver = in.readString();
        userId = in.readString();
        messagetype = in.readInt();
        // Booleans travel as single bytes: 0 reads back as false and any other value as true,
        // which matches the 1 or 0 written below.
        isFromSpeedDating = in.readByte() != 0;
        isCaller = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(sender);
        dest.writeString(receiver);
        dest.writeString(userId);
        dest.writeInt(messagetype);
        dest.writeByte((byte) (isFromSpeedDating ? 1 : 0));
        dest.writeByte((byte) (isCaller ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    @Override
    public String toString() {
        return "ChatMessage{" + sender + " -> " + receiver + ", type=" + messagetype
                + ", userId=" + userId + ", speedDating=" + isFromSpeedDating
                + ", caller=" + isCaller + ", body=" + body + "}";
    }
}
