package com.talmevan.lts.model;

/**
 * One message row: sender type 1 puts the admin on the left.
 */
public class ChatMessage {
    private int senderType;
    private String leftText;
    private String rightText;

    public ChatMessage(int senderType, String leftText, String rightText) {
        this.senderType = senderType;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public int getSenderType() {
        return senderType;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }
}
