/* Stand-in for the live-room SDK: play quality of a stream, 0 (excellent) to 3 (congested). */
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
    public int quality;
}
