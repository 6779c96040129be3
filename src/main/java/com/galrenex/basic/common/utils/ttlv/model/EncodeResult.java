package com.galrenex.basic.common.utils.ttlv.model;

/**
 * A frame built by EncodeTools: the bytes to send, its command and packet id, and cmdKey (command
 * in the high 16 bits, packet id in the low 16) to match the answer by.
 */
public class EncodeResult {

    /**
     * Command 0x7001 with packet id 5 gives 0x70010005. Both parts must fit 16 bits, or they
     * overlap.
     */
    private int cmdKey;
    private byte[] cmdData;
    private int cmd;
    private int packetId;

    public void setCmdKey(int cmdKey) {
        this.cmdKey = cmdKey;
    }

    public byte[] getCmdData() {
        return cmdData;
    }

    public void setCmdData(byte[] cmdData) {
        this.cmdData = cmdData;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }
}
