/*
 * Gson model of a chat reply, with chat_id mapped onto chatId. A missing chat_id leaves chatId at
 * 0, and missing messages leave the list null.
 */
package com.lanvevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the chat calls: the chat's id and the messages (oldest first) asked for. */
public final class ChatReply {
    public String status;
    public String message;
    @SerializedName("chat_id")
    public int chatId;
    public List<ChatMessage> messages;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public int getChatId() { return chatId; }
    public List<ChatMessage> getMessages() { return messages; }
}
