/*
 * Drag feedback hooks: onSelected when a drag starts, onReleased when it ends.
 */
package com.valtefen.xsoft.x6.features.chat.swipe;

/**
 * 如果你想使用RecyclerView允许通过拖放或滑动来重新排列项目，
 * 您的ViewHolder将实现此接口，以向用户提供一些基本反馈。
 */
public interface SwipeViewHolder {
    void onSelected();

    void onReleased();
}
