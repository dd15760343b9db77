package com.example.cupidlove.interfaces;

/** A tap on a list item: its position, what was tapped and a flag. */
public interface OnItemClickListner {
    void onItemClick(int position, String action, int flag);
}
