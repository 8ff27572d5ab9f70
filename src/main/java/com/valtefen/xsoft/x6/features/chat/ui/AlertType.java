/*
 * Pairs each alert category with a numeric type and the conversation id its alerts arrive under,
 * and looks a category up by that id.
 */
package com.valtefen.xsoft.x6.features.chat.ui;

public enum  AlertType {
    FEEDBACK(1, "sys_alert_customer"),
    SYS_ALERTS(2, "sys_alert_msg"),
    APPROVAL(3, "sys_alert_approval");
    private final int type;
    public final String conversationId;

    AlertType(int type, String conversationId) {
        this.type = type;
        this.conversationId = conversationId;
    }

    private int getType() {
        return type;
    }

    private String getKey() {
        return conversationId;
    }

    /**
     * Scans the three constants in order and returns null when no id matches, including for a null
     * key.
     */
    public static AlertType fromConversationId(String key) {
        for (AlertType type:values()) {
           if (type.getKey().equals(key)) {
               return type;
           }
        }
        return null;
    }
}
