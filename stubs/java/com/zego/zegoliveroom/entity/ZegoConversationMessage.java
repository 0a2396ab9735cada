/* Stand-in for the live-room SDK: a conversation message (never sent by the stand-in). */
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
}
