/*
 * Generic envelope for a card shared in chat. id, stage and customer id sit beside a data payload
 * whose type T the caller picks according to stage.
 */
package com.valtefen.xsoft.x6.entity.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：聊天中分享的项目/知识库卡片 </p>
 * stage tells what data holds: 1 measure, 2 design, 3 quoted price, 4 contract, 6 construction
 * plan, 7 inspection, 8 acceptance, 13 knowledge.
 */
public class ChatMessageContent<T> {
    @Expose
    private long id;
    @Expose
    private int stage;
    @Expose
    @SerializedName("customer_id")
    private String customerId;
    /**
     * Because of type erasure, Gson needs the full parameterised type to build T. Without it, data
     * comes back as a generic map.
     */
    @Expose
    private T data;

    public ChatMessageContent() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getCustomerId() {
        return customerId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
