package com.example.cupidlove.adapter;

/** The mutual friends of a speed-date card; SpeedDatingAdapter declares one but never fills it. */
public class MutualFriendAdapter {
}
