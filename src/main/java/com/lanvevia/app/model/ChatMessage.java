/*
 * Gson model of one chat message. file_url and created_at map onto camel-case fields through
 * @SerializedName, and the other fields match their JSON keys by name.
 */
package com.lanvevia.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One support-chat message. sender is "user" or "admin"; type is "text", "image" or "voice", the
 * last two with the file's address (relative to the base URL) in file_url.
 */
public final class ChatMessage {
    public long id;
    public String sender;
    public String type;
    public String message;
    @SerializedName("file_url")
    public String fileUrl;
    @SerializedName("created_at")
    public String createdAt;

    public long getId() { return id; }
    public String getSender() { return sender; }
    public String getType() { return type; }
    public String getMessage() { return message; }
    public String getFileUrl() { return fileUrl; }
    public String getCreatedAt() { return createdAt; }
}
