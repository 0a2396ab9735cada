/*
 * Private room-status fields covering maintenance, player and goods counts, online flag and room
 * identity. There are no accessors or constructor, so every field stays at its default of 0 unless
 * set by reflection.
 */
package com.velvabex.zwsrv.app.model;

public class RoomStatusInfo {
    private int maintStatus; // 维护状态
    private int userNum;    //在玩人数
    private int goodsNum;   //商品数量
    private int freeNum;    //空闲娃娃数量
    private int inUsingNum;  // 使用中的娃娃
    private int childNum;

    private int isOnline; //设备是否在线

    //房间信息
    private int roomId;
    private int authorId;
    private int status;
    private int hasParent;
    private int faultNum;
}
