/*
 * An entry of the chat "more" panel: an id, a display name and a drawable id, all set once in the
 * constructor and only read after that.
 */
package com.valtefen.xsoft.x6.entity;

/**
 * <p> 描述：聊天“更多”面板中的一项 </p>
 */
public class ChatMoreMenuItem {
    private int id;
    private String name;
    private int icon;   // drawable 资源 id

    public ChatMoreMenuItem(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
