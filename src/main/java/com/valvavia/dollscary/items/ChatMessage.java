/*
 * An immutable chat entry: its content, whether the user sent it, and whether the content is an
 * image rather than text, all fixed in the constructor.
 */
package com.valvavia.dollscary.items;

public class ChatMessage {

    private final String content;
    private final boolean isMine;
    private final boolean isImage;

    public ChatMessage(String content, boolean isMine, boolean isImage) {
        this.content = content;
        this.isMine = isMine;
        this.isImage = isImage;
    }

    public String getContent() {
        return content;
    }

    public boolean isMine() {
        return isMine;
    }
}
