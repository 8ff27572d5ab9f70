package com.valtefen.xsoft.x6.entity;

/**
 * <p> 描述：表情 </p>
 * A NORMAL emoji is a drawable inserted as its text; a BIG_EXPRESSION is an asset image sent by its
 * identity code.
 */
public class EmojiIcon {

    public enum Type {
        NORMAL,
        BIG_EXPRESSION
    }

    private Type type;
    private String emojiText;   // 表情在文本中的写法
    /**
     * A drawable resource id (Integer) or an asset path (String).
     */
    private Object icon;
    private String name;        // drawable 名称
    private String identityCode;
    private String bigIconPath; // assets 下的路径

    public EmojiIcon() {
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    /**
     * Typed by the caller: an int where a resource id is expected, Object to test which kind it is.
     */
    @SuppressWarnings("unchecked")
    public <T> T getIcon() {
        return (T) icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getBigIconPath() {
        return bigIconPath;
    }
}
