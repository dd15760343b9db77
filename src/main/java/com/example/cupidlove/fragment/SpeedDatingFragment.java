package com.example.cupidlove.fragment;

/** The swipe screen under the name its own binding uses. */
public class SpeedDatingFragment extends SwipeViewFragment {
}
