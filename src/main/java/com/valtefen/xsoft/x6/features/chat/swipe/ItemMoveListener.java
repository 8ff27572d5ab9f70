/*
 * Receives position swaps as the user drags one list item over another.
 */
package com.valtefen.xsoft.x6.features.chat.swipe;

/**
 *     当用户拖动视图通过列表，当两个项目交换它应该是必要让适配器知道他们位置之间的关系已经改变，这听众接收相关回调。
*/
public interface ItemMoveListener {
    void swapItems(int fromPosition, int toPosition);
}
