package com.valtefen.xsoft.x6.entity.project;

import com.valtefen.xsoft.x6.entity.crm.WebPictureDetail;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * <p> 描述：分享的知识库条目 </p>
 * type is the knowledge base kind (kb_type): 0 standard, 1 business, 2 personal. A post carries
 * the same kinds as BaseDynamic.Type KNOWLEDGE_STANDARD, KNOWLEDGE_BUSINESS and KNOWLEDGE_PERSON
 * (1, 2, 3), since its type 0 is a plain post.
 */
public class MessageKnowledge {
    public static final int KB_STANDARD = 0;
    public static final int KB_BUSINESS = 1;
    public static final int KB_PERSON = 2;

    @Expose
    private int type;
    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private String img;
    @Expose
    private ArrayList<WebPictureDetail> imgs;

    public MessageKnowledge() {
    }

    /**
     * Knowledge base kind of a post's type; other post types come back unchanged.
     */
    public static int getKnowledgeType(int dynamicType) {
        switch (dynamicType) {
            case BaseDynamic.Type.KNOWLEDGE_STANDARD:
                return KB_STANDARD;
            case BaseDynamic.Type.KNOWLEDGE_BUSINESS:
                return KB_BUSINESS;
            case BaseDynamic.Type.KNOWLEDGE_PERSON:
                return KB_PERSON;
            default:
                return dynamicType;
        }
    }

    /**
     * Post type of a knowledge base kind; other values come back unchanged.
     */
    public static int getDynamicType(int knowledgeType) {
        switch (knowledgeType) {
            case KB_STANDARD:
                return BaseDynamic.Type.KNOWLEDGE_STANDARD;
            case KB_BUSINESS:
                return BaseDynamic.Type.KNOWLEDGE_BUSINESS;
            case KB_PERSON:
                return BaseDynamic.Type.KNOWLEDGE_PERSON;
            default:
                return knowledgeType;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ArrayList<WebPictureDetail> getImgs() {
        return imgs;
    }
}
