/*
 * Mutable carrier for one command: a packet id, a command code, a list of TTLVData payloads, and
 * an AES key and IV kept as strings. Every setter stores its argument unchanged with no checks, so
 * payloads and both key strings stay null and the two ints stay 0 until they are set.
 */
package com.galrenex.basic.common.utils.ttlv.model;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

public class QuecTtlvCommandModel implements Serializable, QuecBaseModel {

    private int packetID;
    private int cmd;
    private List<TTLVData> payloads;
    private String encryptAesKey;
    private String encryptAesIV;

    public int getPacketID() {
        return packetID;
    }

    public void setPacketID(int packetID) {
        this.packetID = packetID;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public List<TTLVData> getPayloads() {
        return payloads;
    }

    public void setPayloads(List<TTLVData> payloads) {
        this.payloads = payloads;
    }

    public String getEncryptAesKey() {
        return encryptAesKey;
    }

    public void setEncryptAesKey(String encryptAesKey) {
        this.encryptAesKey = encryptAesKey;
    }

    public String getEncryptAesIV() {
        return encryptAesIV;
    }

    public void setEncryptAesIV(String encryptAesIV) {
        this.encryptAesIV = encryptAesIV;
    }

}
