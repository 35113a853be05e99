package com.torritor.sy.sdk.core.fun.floatball.active;

/**
 * What the last float info answer carried.
 */
public class ExtraConfig {
    private String jumpPacket;

    public String getJumpPacket() {
        return jumpPacket;
    }

    public void setJumpPacket(String jumpPacket) {
        this.jumpPacket = jumpPacket;
    }
}
