/*
 * Decodes a byte stream framed by a 0xAA 0xAA header into command models and hands each result to
 * a listener. packetSlice unescapes each incoming chunk and appends it to receiveData. It then
 * cuts out every complete frame and passes each to crcSecurity, which checks length, checksum and
 * command before parsePayload reads the packet ID, the command and the list of TTLV items,
 * decrypting them first when the encrypt switch is on. parseBinary, parseEnumValue and parseStruct
 * each read one value at a given index and return the index just after it, so the item loops can
 * advance. The unparsed tail of the stream stays in receiveData between calls, so the chunks of
 * one stream must reach the same instance in arrival order.
 */
package com.galrenex.basic.common.utils.ttlv;

import android.util.Log;

import com.galrenex.basic.common.utils.QuecAESUtils;
import com.galrenex.basic.common.utils.ttlv.listener.IParseDataListener;
import com.galrenex.basic.common.utils.ttlv.model.ParseBinaryData;
import com.galrenex.basic.common.utils.ttlv.model.ParseNumData;
import com.galrenex.basic.common.utils.ttlv.model.ParseStructData;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DecodeTools {

    private List<Byte> headerMarker = null; // 数据包的帧头
    private List<Byte> receiveData = null; // 接收到的消息临时存储数据

    private byte[] encryptAesKey; // AES 秘钥
    private String encryptAesIV; // AES 向量
    /**
     * Only parsePayload reads this, at parse time, so changing it affects every frame decoded
     * afterwards, including frames already waiting in receiveData.
     */
    private boolean encryptSwitch = false; // true: 加密  false: 无加密


    {
        // Runs for every instance, the singleton included, so each one starts with the two-byte
        // 0xAA 0xAA marker and an empty buffer.
        headerMarker = new ArrayList<>();
        headerMarker.add((byte)0xaa);
        headerMarker.add((byte)0xaa);
        // Bytes left over from earlier calls wait here, already unescaped, until packetSlice finds
        // a whole frame in them.
        receiveData = new ArrayList<>();
    }

    public byte[] getEncryptAesKey() {
        return encryptAesKey;
    }

    /**
     * The key and IV are passed unchanged to QuecAESUtils.decrypt, so both must be set before
     * frames are decoded with the switch open.
     */
    public void setEncryptAesKey(byte[] encryptAesKey) {
        this.encryptAesKey = encryptAesKey;
    }

    public String getEncryptAesIV() {
        return encryptAesIV;
    }

    public void setEncryptAesIV(String encryptAesIV) {
        this.encryptAesIV = encryptAesIV;
    }

    public DecodeTools() {
    }


    /**
     * The constructor stays public, so an instance created directly keeps its own buffer, key and
     * switch, separate from this shared one.
     */
    private static volatile DecodeTools instance = null;
    /**
     * 单例
     */
    public static DecodeTools getInstance() {
        // Double-checked locking: the volatile field publishes the fully built object, and the
        // second null check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (DecodeTools.class) {
                if (instance == null)
                    instance = new DecodeTools();
            }
        }
        return instance;
    }

    public void openEncryptSwitch() {
        this.encryptSwitch = true;
    }

    public void closeEncryptSwitch() {
        this.encryptSwitch = false;
    }

    /**
     * 根据 aa aa 拼接数据包
     *
     * @param receiveBuffer 接收到的字节数组
     */
    public void packetSlice(byte[] receiveBuffer, IParseDataListener listener) {
        // An empty chunk adds nothing, and the loop below then only re-examines what is already
        // buffered.
        List<Byte> receiveBufferObject = smallByteToObjectByte(receiveBuffer); // 接收到的字节数组装成字节放到list中
        // 组装临时数据: only the new bytes are restored, the kept ones are restored already
        receiveData.addAll(spliceBuffer(receiveBufferObject));
        while (receiveData.size() > 0) {
            // Nine bytes is the smallest frame: header 2, length 2, checksum 1, packet ID 2,
            // command 2. With fewer, the buffer is kept untouched for the next call.
            if (receiveData.size() < 9) {
                System.out.println("数据长度不够");
                break;
            }
            // Finds the first 0xAA 0xAA. Any bytes before it are dropped by the trims below.
            int packetHead_index = Collections.indexOfSubList(receiveData, headerMarker);
            if (packetHead_index == -1 || packetHead_index >= receiveData.size()) {
                if (receiveData.size() < 1) {
                    // 没有数据，没有帧头
                    receiveData = new ArrayList<>();
                    break;
                }
                // 最后一个字节可能是下一个帧头的开始
                if (receiveData.get(receiveData.size() - 1) == (byte) 0xaa) {
                    receiveData = receiveData.subList(receiveData.size()-1, receiveData.size());
                    break;
                }
                receiveData = new ArrayList<>();
                break;
            }
            if (packetHead_index + 4 > receiveData.size()) {
                // 帧头后的数据长度字段还未接收完整
                receiveData = receiveData.subList(packetHead_index, receiveData.size());
                break;
            }
            // 根据协议取出数据长度， 长度为高字节在前，为低字节在后
            byte[] payloadLenBytes = new byte[] {receiveData.get(packetHead_index + 2), receiveData.get(packetHead_index + 3)};
            // readShort sign-extends, so a length of 0x8000 or more comes out negative and falls
            // into the under-5 branch below.
            int payloadLen = readByteArrayShort(payloadLenBytes);
            System.out.println("payloadLen--:" + payloadLen);
            if (payloadLen < 5) {
                // 数据长度非法（至少包含校验和、packetID、cmd），跳过该帧头
                System.out.println("数据长度非法");
                // Drops only the two marker bytes, so a later 0xAA 0xAA, even one inside the
                // rejected bytes, is searched for on the next pass.
                receiveData = receiveData.subList(packetHead_index + 2, receiveData.size());
                continue;
            }
            // 数据结束下标， 例如：packetHead_index=0 payload_len=11, endIndex = 0 + 2 + 2 + 11 = 15
            int endIndex = packetHead_index + 2 + 2 + payloadLen;
            if (receiveData.size() < endIndex) {
                // 帧头 + 数据长度不够
                System.out.println("数据长度不够,继续接收数据");
                receiveData = receiveData.subList(packetHead_index, receiveData.size());
                break;
            }
            // 获取一段完整数据
            List<Byte> tempList = receiveData.subList(packetHead_index, endIndex);
            // 解析数据包
            receiveData = receiveData.subList(endIndex, receiveData.size());
            // receiveData already points past this frame before the listener runs, so the loop
            // goes on to any further frames in the same chunk.
            crcSecurity(tempList, listener);
        }
    }

    // 基本数据类型数据转换
    private Byte[] objectArrayToByteArray(Object[] objects) {
        // Each element must be a Byte, otherwise this throws ClassCastException. It turns
        // List.toArray() results back into Byte[].
        Byte[] dataBytes = new Byte[objects.length];
        for (int i=0; i<objects.length; i++) {
            dataBytes[i] = (Byte)objects[i];
        }
        return dataBytes;
    }

    /**
     * 数据安全性校验
     *
     * @param data 一帧完整数据
     */
    public void crcSecurity(List<Byte> data, IParseDataListener listener) {
        // A frame must reach the command field at index 8. Shorter input is reported and dropped.
        if (data == null || data.size() < 9) {
            if (listener != null) {
                listener.onProcessing("length error");
            }
            System.out.println("length error=");
            return;
        }
        // 协议头段（帧头（2） + 数据长度（2） + 校验和（1））总长度为5
        Byte[] payloadObjects = objectArrayToByteArray(data.subList(5, data.size()).toArray());
        byte[] payload = objectByteToSmallByte(payloadObjects);
        // 生成校验和
        byte crc = sum_calculation(payload, payload.length);
        // crc is a byte and data.get(4) is a Byte, so the two signed values are compared after
        // unboxing.
        if (crc == data.get(4)) {
            int packetID_int = readByteArrayShort(new byte[]{data.get(5), data.get(6)});
            Log.e("packetID", "" + packetID_int);
            int cmd_int = readByteArrayShort(new byte[]{data.get(7), data.get(8)});
            System.out.println("cmd--:" + cmd_int);
            // readShort returns 0xFFFF as -1, and the mask turns it back into 0xffff before the
            // compare. This rejects both command 0 and command 0xFFFF.
            if (cmd_int == 0 || (cmd_int & 0xffff) == 0xffff) {
                System.out.println("=cmd 非法=");
                if (listener != null) {
                    listener.onProcessing("cmd 非法");
                }
                return;
            }
            QuecTtlvCommandModel ttlvCommandModel;
            try {
                // parsePayload is given the whole frame, header included, and reads its own
                // offsets from index 5 on.
                ttlvCommandModel = parsePayload(data);
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                // payload 中的长度字段与实际数据不符, or it could not be decrypted
                System.out.println("payload error=");
                if (listener != null) {
                    listener.onProcessing("payload error");
                }
                return;
            }
            if (listener != null) {
                listener.onSuccess(ttlvCommandModel);
            }
        } else {
            if (listener != null) {
                listener.onProcessing("crc error");
            }
            System.out.println("crc error=");
        }
    }

    /**
     * Returns null for null input, otherwise an unboxed copy in the same order.
     */
    private byte[] listToByte(List<Byte> data) {
        if (null == data || data.size() < 0) {
            return null;
        }
        byte[] byteArray = new byte[data.size()];
        int i = 0;
        for (Byte b : data) {
            byteArray[i] = b.byteValue();
            i++;
        }
        return byteArray;
    }

    /**
     * Boxes each byte into a new list. Null input gives null.
     */
    private List<Byte> byteToList(byte[] data) {
        if (null == data || data.length < 0) {
            return null;
        }
        List<Byte> list = new ArrayList<>();
        for (byte b : data) {
            list.add(new Byte(b));
        }
        return list;
    }

    /**
     * 解析 payload
     */
    public QuecTtlvCommandModel parsePayload(List<Byte> payload) {

        // Expects a whole frame as cut by packetSlice: packet ID at 5–6, command at 7–8, TTLV
        // items from 9 to the end. Any read past the end throws IndexOutOfBoundsException, which
        // crcSecurity reports as a payload error.
        QuecTtlvCommandModel commandModel = new QuecTtlvCommandModel();
        int packetID_int = readByteArrayShort(new byte[]{payload.get(5), payload.get(6)});
        int cmd_int = readByteArrayShort(new byte[]{payload.get(7), payload.get(8)});
        commandModel.setPacketID(packetID_int);
        commandModel.setCmd(cmd_int);
        List<TTLVData> ttlvDataList = new ArrayList<>();
        // This is a view on the frame, not a copy. Its bytes are copied into payloadV below.
        List<Byte> payloadTemp = payload.subList(9, payload.size());
        List<Byte> payloadV = new ArrayList<>();

        if (encryptSwitch) { // 加密
            byte[] encryptData = new byte[]{};
            try { // 解密
                // The whole body after the command is decrypted at once, so the TTLV offsets below
                // index the plaintext, not the frame.
                encryptData = QuecAESUtils.decrypt(listToByte(payloadTemp), encryptAesKey, encryptAesIV);
            } catch (Exception e) {
                // reported by crcSecurity as a payload error, not parsed as an empty payload
                throw new IllegalArgumentException(e);
            }
            payloadV.addAll(byteToList(encryptData));
        } else {
            payloadV.addAll(payloadTemp);
        }

        // With an empty body setPayloads is never called, so the model keeps whatever payload list
        // it started with.
        if (payloadV.size() > 0) {
            int index = 0;
            while (index < payloadV.size()) {
                // Each item starts with a 2-byte big-endian header. A lone trailing byte makes
                // get(index+1) throw.
                int ttlvInt = readByteArrayShort(new byte[]{payloadV.get(index), payloadV.get(index+1)});
                index = index + 2;
                // ----解析 ttlvInt----
                // b15 ~ b3(ID), b2 ~ b0(type)
                int ttlv_id = (ttlvInt >> 3) & 0x1fff;
                // Example: header 0x000A gives id 0x000A >> 3 = 1 and type 0x000A & 7 = 2, a
                // number. The 0x1fff mask removes the sign bits that readShort adds when the top
                // bit is set.
                int ttlv_type = ttlvInt & 0x7;
                if (ttlv_type == 3 || ttlv_type == 5) { // 二进制或字符串
                    ParseBinaryData binaryData = parseBinary(payloadV, index);
                    if (binaryData == null) { // an empty value is its 2 length bytes alone
                        // parseBinary also returns null when the length reads as negative (top bit
                        // set), and that case too skips only the 2 length bytes.
                        index = index + 2;
                        ttlvDataList.add(new TTLVData(ttlv_id, ttlv_type, new byte[0]));
                        continue;
                    }
                    index = binaryData.getOffset();
                    ttlvDataList.add(new TTLVData(ttlv_id, ttlv_type, binaryData.getData()));
                } else if (ttlv_type == 2) { // 十进制数据
                    ParseNumData parseNumData = parseEnumValue(payloadV, index);
                    // parseEnumValue returns an anonymous ParseNumData<Double> when the value has
                    // a precision and a ParseNumData<Long> otherwise. The simple type name picks
                    // the cast.
                    String fType = parseNumData.getFType().getSimpleName();
                    if ("Double".equals(fType)) { // 浮点数
                        ttlvDataList.add(new TTLVData(ttlv_id, ttlv_type, (Double) parseNumData.getData()));
                    } else if ("Long".equals(fType)) { // 整数
                        ttlvDataList.add(new TTLVData(ttlv_id, ttlv_type, (Long) parseNumData.getData()));
                    }
                    index = parseNumData.getOffset();
                } else if (ttlv_type == 4) { // 结构体
                    ParseStructData parseStructData = parseStruct(payloadV, index);
                    index = parseStructData.getOffset();
                    ttlvDataList.add(new TTLVData(ttlv_id, ttlv_type, parseStructData.getData()) );
                } else if (ttlv_type == 0 ||
                        ttlv_type == 1) { // true or false
                    // Booleans carry no value bytes: type 1 is true, type 0 is false, and only the
                    // 2 header bytes are consumed. Types 6 and 7 match no branch, so they add
                    // nothing and likewise consume only the header.
                    ttlvDataList.add(new TTLVData(ttlv_id, ttlv_type, ttlv_type == 1) );
                }
            }
            commandModel.setPayloads(ttlvDataList);
        }

        return commandModel;
    }

    /**
     * The 2-byte field after a struct header counts child items, not bytes. Each child is parsed
     * like a top-level item, and nested structs recurse. Returns the children together with the
     * index just past the last one.
     */
    public ParseStructData parseStruct(List<Byte> payload, int index) {
        int dataSize = readByteArrayShort(new byte[]{payload.get(index), payload.get(index+1)});
        index = index + 2;
        List<TTLVData> structDataList = new ArrayList<>();
        // A count of zero, or one that reads as negative, gives an empty list and an offset just
        // past the count.
        if (dataSize > 0) {
            do {
                // The count drops before the child is read. The continue in the empty-binary
                // branch jumps to the while test, so that child is still counted.
                dataSize = dataSize - 1;
                int ttlvInt = readByteArrayShort(new byte[]{payload.get(index), payload.get(index+1)});
                index = index + 2;
                // ----解析 ttlvInt----
                // b15 ~ b3(ID), b2 ~ b0(type)
                int ttlv_id = (ttlvInt >> 3) & 0x1fff;
                System.out.println("ttlv_id--:" + ttlv_id);
                int ttlv_type = ttlvInt & 0x7;
                if (ttlv_type == 3 || ttlv_type == 5) { // 二进制或字符串
                    ParseBinaryData binaryData = parseBinary(payload, index);
                    if (binaryData == null) { // an empty value is its 2 length bytes alone
                        index = index + 2;
                        structDataList.add(new TTLVData(ttlv_id, ttlv_type, new byte[0]));
                        continue;
                    }
                    index = binaryData.getOffset();
                    structDataList.add(new TTLVData(ttlv_id, ttlv_type, binaryData.getData()));
                } else if (ttlv_type == 2) { // 十进制数据
                    ParseNumData parseNumData  = parseEnumValue(payload, index);
                    String fType = parseNumData.getFType().getSimpleName();
                    if ("Double".equals(fType)) {
                        structDataList.add(new TTLVData(ttlv_id, ttlv_type, (Double)parseNumData.getData()));
                    } else if ("Long".equals(fType)) {
                        structDataList.add(new TTLVData(ttlv_id, ttlv_type, (Long)parseNumData.getData()));
                    }
                    index = parseNumData.getOffset();
                } else if (ttlv_type == 0 || ttlv_type == 1) { // true or false
                    structDataList.add(new TTLVData(ttlv_id, ttlv_type, ttlv_type == 1) );
                } else if (ttlv_type == 4) { // 结构体
                    ParseStructData parseStructData = parseStruct(payload, index);
                    index = parseStructData.getOffset();
                    structDataList.add(new TTLVData(ttlv_id, ttlv_type, parseStructData.getData()));
                }
            } while (dataSize > 0);
        }
        ParseStructData structData = new ParseStructData();
        structData.setOffset(index);
        structData.setData(structDataList);
        return structData;
    }

    /**
     * Reads a 2-byte length, then that many bytes, and returns a copy of them with the index after
     * them. Example: at index 10 with length 3, the data is bytes 12 to 14 and the offset is 15. A
     * length of zero or below returns null, and the caller must skip the 2 length bytes itself. A
     * length past the buffer makes subList throw IndexOutOfBoundsException.
     */
    public ParseBinaryData parseBinary(List<Byte> payload, int index) {
        int sub_len = readByteArrayShort(new byte[]{payload.get(index), payload.get(index+1)});
        index = index + 2;
        ParseBinaryData binaryData = null;
        if (sub_len > 0) {
            int end_sub_index  = index + sub_len;
            List<Byte> binaryList = payload.subList(index, end_sub_index);
            Byte[] binaryObjects = objectArrayToByteArray(binaryList.toArray());
            byte[] binaryByte = objectByteToSmallByte(binaryObjects);
            binaryData = new ParseBinaryData();
            binaryData.setData(binaryByte);
            binaryData.setOffset(end_sub_index);
        }
        return binaryData;
    }

    /**
     * Example: flag 0x89 is 1000 1001, so sign 1, precision 1 and 2 value bytes. Bytes 04 D2 give
     * 1234, which is negated to -1234 and divided by 10 to -123.4, and the offset becomes index +
     * 3.
     */
    public ParseNumData parseEnumValue(List<Byte> payload, int index) {
        // 1字节标志位（b7(符号), b6 ~ b3(精度), b2 ~ b0(长度 - 1)）
        byte flagByte = payload.get(index);
        index = index + 1;
        // flagByte is signed, so >> 3 sign-extends. The 0x0f mask keeps just bits 6 to 3.
        int precisionByte = (flagByte >> 3) & 0x0f;
        int valueLen = (flagByte & 0x07) + 1;
        int lastIndex = index + valueLen;
        List<Byte> valueArray = payload.subList(index, lastIndex);
        Byte[] valueObjects = objectArrayToByteArray(valueArray.toArray());
        byte[] value = objectByteToSmallByte(valueObjects);
        // readByteArrayLong pads on the left, so the 1 to 8 bytes are read as a big-endian
        // magnitude. The sign comes only from bit 7 of the flag.
        long receive_value_int = readByteArrayLong(value);

        // 符号位
        int sign = (flagByte & 0xff) >>> 7;
        if (sign > 0) {
            receive_value_int = 0 - receive_value_int; // 有符号
        }
        ParseNumData parseNumData;
        if (precisionByte > 0) { // double 型
            parseNumData = new ParseNumData<Double>() {};
            parseNumData.setOffset(lastIndex);
            String value_string = String.valueOf(receive_value_int);
            // The factor is 10^precision, built from its double string form. The divide keeps
            // exactly precision decimals and rounds half up.
            String factor_str = String.valueOf(Math.pow(10, precisionByte));
            BigDecimal value_big = new BigDecimal(value_string);
            BigDecimal factor = new BigDecimal(factor_str);
            value_big = value_big.divide(factor, precisionByte, BigDecimal.ROUND_HALF_UP);
            parseNumData.setData(Double.parseDouble(value_big.toString())); // 当前 double 中参数
        } else {
            parseNumData = new ParseNumData<Long>() {};
            parseNumData.setOffset(lastIndex);
            parseNumData.setData(receive_value_int);
        }
        return parseNumData;
    }

    /**
     * Returns a new list and leaves the input unchanged. Example: AA 55 01 becomes AA 01, while AA
     * AA 55 stays as it is, because the second AA is taken as the first one's partner and the 55
     * is then read alone. A lone AA at the end of one chunk is not paired with the first byte of
     * the next chunk.
     */
    public List<Byte> spliceBuffer(List<Byte> data) {
        List<Byte> dataList = new ArrayList<>();
        dataList.addAll(data);

        // Each 0xAA is read with the byte after it, wherever it starts: 0xAA 0x55 is one 0xAA.
        for (Iterator<Byte> it = dataList.iterator(); it.hasNext(); ) {
            byte b = it.next();
            if (b == (byte) 0xaa && it.hasNext()) {
                byte n = it.next();
                if (n == 0x55) {
                    // it.remove() drops the last byte returned by next(), which is the 0x55, and
                    // keeps the 0xAA.
                    it.remove();
                }
            }
        }

        return dataList;
    }

    /**
     * Boxes each byte in order. Unlike byteToList, it has no null check.
     */
    private List<Byte> smallByteToObjectByte(byte[] bytes) {
        int dataLen = bytes.length;
        List<Byte> bytesList = new ArrayList<>();
        for (int i=0; i<dataLen; i++) {
            bytesList.add(new Byte(bytes[i]));
        }
        return bytesList;
    }

    private byte[] objectByteToSmallByte(Byte[] bytes) {
        byte[] bytesArr = new byte[bytes.length];
        int i = 0;
        for (byte dataByte : bytes) {
            bytesArr[i] = dataByte;
            i++;
        }
        return bytesArr;
    }

    /**
     * Big-endian signed read: 0x01 0x02 gives 258, 0xFF 0xFE gives -2. Shorter input is padded
     * with zeros at the end.
     */
    private int readByteArrayShort(byte[] data2Bytes) {
        if (data2Bytes.length < 2) {
            byte[] padded = new byte[2];
            int i = 0;
            for (byte dataByte : data2Bytes) {
                padded[i] = dataByte;
                i++;
            }
            data2Bytes = padded;
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(data2Bytes);
        DataInputStream dis = new DataInputStream(bis);
        int data2_int = 0;
        try {
            data2_int = dis.readShort();
            dis.close();
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data2_int;
    }

    /**
     * Pads with leading zeros up to 8 bytes, so 0x04 0xD2 reads as 1234. Eight bytes with the top
     * bit set read as a negative value.
     */
    private long readByteArrayLong(byte[] data8Bytes) {
        if (data8Bytes.length < 8) {
            int len = 8 - data8Bytes.length;
            List<Byte> padded = new ArrayList<>();
            for (int i=0; i<len; i++) {
                padded.add(new Byte((byte)0));
            }
            padded.addAll(smallByteToObjectByte(data8Bytes));
            data8Bytes = objectByteToSmallByte(objectArrayToByteArray(padded.toArray()));
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(data8Bytes);
        DataInputStream dis = new DataInputStream(bis);
        long data8_long = 0;
        try {
            data8_long = dis.readLong();
            dis.close();
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data8_long;
    }

    private int readByteArrayInt(byte[] data4Bytes) {
        if (data4Bytes.length < 4) {
            byte[] padded = new byte[4];
            int i = 0;
            for (byte dataByte : data4Bytes) {
                padded[i] = dataByte;
                i++;
            }
            data4Bytes = padded;
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(data4Bytes);
        DataInputStream dis = new DataInputStream(bis);
        int data4_int = 0;
        try {
            data4_int = dis.readInt();
            dis.close();
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data4_int;
    }

    /**
     * 校验和计算
     *
     * @param data 数据
     * @param size 校验数据的大小
     * @return 结果
     */
    public byte sum_calculation(byte[] data, int size) {
        // Adds the first size bytes with byte overflow, which gives the sum mod 256. Starting from
        // data[0] gives the same result as starting from 0. Example: 0x80 + 0x90 = 0x110, kept as
        // 0x10. size must not exceed data.length.
        byte sum = 0;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                sum = data[i];
            } else {
                sum += data[i];
            }
        }
        return (byte) (sum & 0xFF);
    }
}
