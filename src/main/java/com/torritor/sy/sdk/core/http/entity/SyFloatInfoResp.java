/*
 * Response body parsed by Gson; only the jump_packet value is kept, and it is read through
 * getJumpPacket.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyFloatInfoResp {

    @SerializedName("jump_packet")
    private String jumpPacket;

    public String getJumpPacket() {
        return jumpPacket;
    }
}
