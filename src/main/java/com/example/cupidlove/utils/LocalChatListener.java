package com.example.cupidlove.utils;

import com.example.cupidlove.model.ChatMessage;

/** Receives every incoming chat message. Called on a Smack thread, not the main thread. */
public interface LocalChatListener {
    void onLocalChat(ChatMessage chatMessage);
}
