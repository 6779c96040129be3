/*
 * Reassembles framed packets from bytes that arrive in arbitrary slices and decodes each one into
 * a ParseResultData for a listener. packetSlice unescapes each slice and appends it to
 * receiveData, which the single shared instance keeps between calls. It then repeatedly finds the
 * 0xAA 0xAA sync header, reads the 16-bit length and cuts out each complete packet. crcSecurity
 * checks that packet's checksum, packetID and cmd, then calls parsePayload, which walks the TTLV
 * entries and hands binary, numeric and struct values to parseBinary, parseEnumValue and the
 * recursive parseStruct. Rejections go to onProcessing with a short reason, and bounds failures
 * from checkRange surface there as "payload error".
 */
package com.galrenex.app.blesdk.utils;

import com.galrenex.app.blesdk.bleservice.IParseDataListener;
import com.galrenex.app.blesdk.ttlv.ParseBinaryData;
import com.galrenex.app.blesdk.ttlv.ParseNumData;
import com.galrenex.app.blesdk.ttlv.ParseResultData;
import com.galrenex.app.blesdk.ttlv.ParseStructData;
import com.galrenex.app.blesdk.ttlv.ReceiveTTLVData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DecodeTools {
    /**
     * Lazily created shared instance; since receiveData lives on it, every caller of getInstance
     * feeds and drains the same reassembly buffer.
     */
    private static DecodeTools instance = null;

    /**
     * Two-byte pattern searched for with Collections.indexOfSubList to locate the start of each
     * frame.
     */
    private List<Byte> syncHeader = null;
    /**
     * Unescaped bytes not yet consumed as a packet; it is narrowed with subList views as packets
     * are taken out or bytes before a header are dropped.
     */
    private List<Byte> receiveData = null;

    private DecodeTools() {
        //同步字段 0xAA 0xAA
        syncHeader = new ArrayList<>();
        syncHeader.add((byte) 0xAA);
        syncHeader.add((byte) 0xAA);

        receiveData = new ArrayList<>();
    }

    public static DecodeTools getInstance() {

        // The unsynchronized test skips the lock once the instance exists, and the second test
        // inside the lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DecodeTools.class) {
                if (instance == null) {
                    instance = new DecodeTools();
                }
            }
        }
        return instance;

    }

    /**
     * 数据拆包
     *
     * @param sliceBuffer  新增的数据
     * @param parseDataListener 数据解析结果回调接口
     */
    public void packetSlice(byte[] sliceBuffer, IParseDataListener parseDataListener) {

        //接收到的数据转换为List<Byte>
        List<Byte> sliceList = smallByteToObjectByte(sliceBuffer);

        //数据拼接
        //过滤数据, 将 0xAA 0x55 还原为 0xAA
        // Only the new slice is filtered: the kept bytes are restored already, and a real 0x55
        // after a restored 0xAA must stay.
        receiveData.addAll(spliceBuffer(sliceList));

        // Each pass consumes at most one packet or drops leading bytes, then loops, so several
        // packets in one slice are all delivered; any break leaves the remainder for the next
        // call.
        while (receiveData.size() > 0) {
            //数据拼接后,判断数据是否够长度
            if (receiveData.size() < 9) {
                // Nine bytes is the smallest frame: header 2, length 2, checksum 1, packetID 2 and
                // cmd 2, with an empty payload.
                System.out.println("数据长度不够");
                break;
            }

            //同步字段的起始位置
            int sync_head_begin_index = Collections.indexOfSubList(receiveData, syncHeader);
            // Bytes before the header are not removed at this point; the index offsets below step
            // over them, and they are dropped when receiveData is re-sliced from or past that
            // index.
            if (sync_head_begin_index != -1 && sync_head_begin_index < receiveData.size()) {

                //包头和长度字段未接收完整,继续接收数据
                if (receiveData.size() < sync_head_begin_index + 4) {
                    // Keeping everything from the header on drops the junk before it and lets the
                    // length bytes complete with the next slice.
                    receiveData = receiveData.subList(sync_head_begin_index, receiveData.size());
                    break;
                }

                //获取payload 长度
                byte payload_length_buf[] = new byte[]{receiveData.get(sync_head_begin_index + 2), receiveData.get(sync_head_begin_index + 3)};
                // The length bytes are big-endian, and masking undoes the sign extension of
                // readByteArrayShort, so 0x80 0x00 gives 32768 rather than -32768. The value
                // counts checksum, packetID, cmd and payload, so the whole frame is payloadLen + 4
                // bytes.
                int payloadLen = readByteArrayShort(payload_length_buf) & 0xFFFF;
                System.out.println("payloadLen--:" + payloadLen);

                //长度不足以容纳 校验和 + packetID + cmd, 跳过当前同步字段
                if (payloadLen < 5) {
                    // Dropping only the two header bytes lets the next indexOfSubList find a later
                    // header, including one that started inside this bogus frame.
                    receiveData = receiveData.subList(sync_head_begin_index + 2, receiveData.size());
                    continue;
                }

                //判断剩余数据是否够长度
                if (receiveData.size() < sync_head_begin_index + payloadLen + 4) {
                    // Example: a header at index 0 with payloadLen 10 needs 14 bytes; with 12
                    // buffered, the partial frame is kept from the header and the loop waits for
                    // more data.
                    System.out.println("数据长度不够,继续接收数据");
                    receiveData = receiveData.subList(sync_head_begin_index, receiveData.size());
                    break;
                }

                // This is a view into receiveData, not a copy, and crcSecurity has finished with
                // it before receiveData is re-sliced below.
                List<Byte> packetBuffer = receiveData.subList(sync_head_begin_index, sync_head_begin_index + payloadLen + 4);
                //数据完整性校验,解析负载数据
                crcSecurity(packetBuffer, parseDataListener);
                //将记录buffer的指针指向移除当前包
                receiveData = receiveData.subList(sync_head_begin_index + payloadLen + 4, receiveData.size());

            } else {
                //未找到同步字段

                //如果最后一位等于0xAA  则将改值放到下一次拼包
                if (receiveData.size() >= 1 && receiveData.get(receiveData.size() - 1) == (byte) (0xAA)) {
                    // A lone trailing 0xAA may be the first half of a header whose second byte
                    // arrives in the next slice, so it is kept; any other bytes without a header
                    // cannot start a frame and are discarded.
                    receiveData = receiveData.subList(receiveData.size() - 1, receiveData.size());
                } else {
                    //同步字段  不在最后一位
                    receiveData = new ArrayList<>();
                }
                break;
            }
        }
    }

    /**
     * Casts each element of a List<Byte>.toArray() result to Byte so it can be passed to
     * objectByteToSmallByte; a non-Byte element throws ClassCastException.
     */
    private Byte[] objectArrayToByteArray(Object[] objArr) {
        Byte[] byteArr = new Byte[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            byteArr[i] = (Byte) objArr[i];
        }
        return byteArr;
    }

    /**
     * @Method: crcSecurity
     * @Description: 校验和校验, 检查 packetID 和 cmd, 然后解析 payload
     * <p>
     * //包头2字节 + 包长2字节 + 校验和1字节 + packetID 2字节 + cmd 2字节 + payload
     *
     * @return void
     */
    public void crcSecurity(List<Byte> ttlv, IParseDataListener parseDataListener) {

        // Frames shorter than nine bytes cannot hold checksum, packetID and cmd, so they are
        // refused before any index is read; a null listener is allowed, since every callback is
        // guarded.
        if (ttlv == null || ttlv.size() < 9) {
            if (parseDataListener != null)
                parseDataListener.onProcessing("length error");
            System.out.println("length error=");
            return;
        }

        //负载数据 也称应用数据
        List<Byte> payload_buffer = ttlv.subList(5, ttlv.size());
        //计算校验和
        byte[] paylod_buffer1 = objectByteToSmallByte(objectArrayToByteArray(payload_buffer.toArray()));
        // The checksum covers everything after the checksum byte: packetID, cmd and payload.
        // Example: the bytes 00 01 00 02 sum to 3, so byte 4 must be 0x03.
        byte sum_result = sum_calculation(paylod_buffer1, paylod_buffer1.length);

        //对比校验和
        if (sum_result == ttlv.get(4)) {
            //packetID
            byte packetID_buf[] = new byte[]{ttlv.get(5), ttlv.get(6)};
            // readByteArrayShort sign-extends, so 0xFFFF arrives as -1, and the mask in the test
            // below compares the raw 16 bits. Zero and 0xFFFF are the two ids that
            // EncodeTools.getSerialNum never hands out.
            int packetID = readByteArrayShort(packetID_buf);

            if (packetID == 0x0 || (packetID & 0xFFFF) == 0xFFFF) {
                if (parseDataListener != null){
                    parseDataListener.onProcessing("packetID 非法");
                }
                System.out.println("=packetID 非法=");
                return;
            }

            //cmd
            byte cmd_buf[] = new byte[]{ttlv.get(7), ttlv.get(8)};
            // Uses the same reserved values as packetID: zero and all ones are refused.
            int cmd = readByteArrayShort(cmd_buf);
            System.out.println("cmd--:" + cmd);
            if (cmd == 0x0 || (cmd & 0xFFFF) == 0xFFFF) {
                System.out.println("=cmd 非法=");
                if (parseDataListener != null){
                    parseDataListener.onProcessing("cmd 非法");
                }
                return;
            }

            ParseResultData values;
            try {
                // parsePayload reads packetID and cmd again itself. A checkRange failure inside it
                // arrives here as IllegalArgumentException and becomes a "payload error" report
                // instead of reaching the caller.
                values = parsePayload(ttlv);
            } catch (IllegalArgumentException e) {
                if (parseDataListener != null)
                    parseDataListener.onProcessing("payload error");
                System.out.println("payload error=");
                return;
            }
            if (parseDataListener != null)
                parseDataListener.onSuccess(values);
        } else {
            if (parseDataListener != null)
                parseDataListener.onProcessing("crc error");
            System.out.println("crc error=");
        }
    }


    /**
     * @Method: parsePayload
     * @Description: 数据解析
     * @param @param packet_buffer 完整的数据包
     * @return ParseResultData 返回类型
     */
    public ParseResultData parsePayload(List<Byte> packet_buffer) {

        // Takes the whole frame, not just the payload: packetID and cmd come from offsets 5 to 8,
        // and the TTLV entries start at offset 9. Entries go into a map keyed by id, so a repeated
        // id keeps only the last value.
        ParseResultData values = new ParseResultData();
        //packetID
        byte packetID_buf[] = new byte[]{packet_buffer.get(5), packet_buffer.get(6)};
        int packetID = readByteArrayShort(packetID_buf);

        //cmd
        byte cmd_buf[] = new byte[]{packet_buffer.get(7), packet_buffer.get(8)};
        int cmd = readByteArrayShort(cmd_buf);
        values.setPacketID(packetID);
        values.setCmd(cmd);


        Map<Integer, ReceiveTTLVData> tlvValues = new HashMap<>();

        //计算出payload的值
        List<Byte> paylod_buffer = packet_buffer.subList(9, packet_buffer.size());

        if (paylod_buffer.size() > 0) {
            int i = 0;
            // Each pass reads one entry header, then moves i past its value using the offset that
            // the helper returns.
            while (i < paylod_buffer.size()) {
                //当前TTLV 的ID
                checkRange(paylod_buffer, i, 2);
                byte id_buffer[] = new byte[]{paylod_buffer.get(i), paylod_buffer.get(i+1)};
                i += 2;
                int id_type = readByteArrayShort(id_buffer);
                // The 16-bit header packs the id into the top 13 bits and the type into the low 3,
                // and the 0x1FFF mask removes sign extension. Example: 0x00 0x0A is 10, which
                // gives id 1 and type 2 (numeric).
                int ttlv_id = id_type >> 3 & 0x1FFF;//id

                int ttlv_type = id_type & 0x7;//类型

                if(ttlv_type == 3){
                    //二进制
                    ParseBinaryData parseBinaryData = parseBinary(paylod_buffer, i);
                    ReceiveTTLVData<byte[]> ttlvData;
                    if (parseBinaryData != null) {
                        i = parseBinaryData.getOffset();
                        ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, parseBinaryData.getData());
                    } else {
                        // parseBinary returns null for a zero length without moving the offset, so
                        // the two length bytes are skipped here and an empty array is stored.
                        i += 2;
                        ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, new byte[0]);
                    }
                    tlvValues.put(ttlv_id, ttlvData);
                }else if(ttlv_type == 0 || ttlv_type == 1){
                    //布尔值 0:false 1:true
                    ReceiveTTLVData<Boolean> ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, ttlv_type == 1);
                    // Boolean entries carry no value bytes, because the type itself is the value,
                    // so i already points at the next entry.
                    tlvValues.put(ttlv_id, ttlvData);
                } else if(ttlv_type == 2){
                    //数值
                    ParseNumData parseNumData = parseEnumValue(paylod_buffer, i);
                    // The numeric result is told apart by the simple class name that getFType
                    // returns; a name other than Double or Long stores nothing, although i still
                    // advances past the value.
                    String type = parseNumData.getFType().getSimpleName();
                    if ("Double".equals(type)) {
                        ReceiveTTLVData<Double> ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, (Double) parseNumData.getData());
                        tlvValues.put(ttlv_id, ttlvData);
                    } else if("Long".equals(type)){
                        ReceiveTTLVData<Long> ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, (Long) parseNumData.getData());
                        tlvValues.put(ttlv_id, ttlvData);
                    }
                    //解析下一次的起始位置
                    i = parseNumData.getOffset();
                }else if(ttlv_type == 4){
                    //结构体
                    ParseStructData parseStructValues = parseStruct(paylod_buffer, i);
                    // Nested structs recurse through parseStruct, which returns the offset just
                    // after its last element.
                    i = parseStructValues.getOffset();
                    ReceiveTTLVData<List<ReceiveTTLVData>> ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, parseStructValues.getData());
                    tlvValues.put(ttlv_id, ttlvData);
                }
            }
        }

        values.setValueMap(tlvValues);
        return values;
    }


    /**
     * @param @param  paylod_buffer
     * @param @param  offset    起始值
     * @return ParseStructData    返回类型
     * @Method: parseStruct
     * @Description: 解析结构体
     */
    public ParseStructData parseStruct(List<Byte> paylod_buffer, int offset) {
        //结构体里的ttlv数量
        checkRange(paylod_buffer, offset, 2);
        // A struct is a 2-byte element count followed by that many entries in the same id/type
        // format as top-level ones. The count is read as a signed short, so a value of 0x8000 or
        // more is negative and yields no elements.
        byte count_buffer[] = new byte[]{paylod_buffer.get(offset), paylod_buffer.get(offset + 1)};
        int count = readByteArrayShort(count_buffer);
        offset = offset + 2;
        List<ReceiveTTLVData> structValues = new ArrayList<>();

        if ( count > 0){
            // count is decremented before each element is parsed, so the do-while body runs
            // exactly count times.
            do {
                --count;
                checkRange(paylod_buffer, offset, 2);
                byte ttlv_id_buffer[] = new byte[]{paylod_buffer.get(offset),paylod_buffer.get(offset+1)};
                offset = offset+2;
                int ttlv_id = readByteArrayShort(ttlv_id_buffer);

                int ttlv_type = ttlv_id & 0x7; //类型
                // Uses the same 13-bit id and 3-bit type split as parsePayload.
                ttlv_id  =  ttlv_id>>3&0x1FFF;
                System.out.println("ttlv_id--:" + ttlv_id);

                if(ttlv_type == 3){
                    ParseBinaryData binaryData = parseBinary(paylod_buffer, offset);
                    ReceiveTTLVData<byte[]> ttlvData;
                    if (binaryData != null) {
                        offset = binaryData.getOffset();
                        ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, binaryData.getData());
                    } else {
                        offset = offset + 2;
                        ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, new byte[0]);
                    }
                    structValues.add(ttlvData);
                }else if(ttlv_type == 0 || ttlv_type == 1){
                    ReceiveTTLVData<Boolean> ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, ttlv_type == 1);
                    structValues.add(ttlvData);
                }else if(ttlv_type == 2){
                    ParseNumData parseNumData = parseEnumValue(paylod_buffer, offset);
                    String type = parseNumData.getFType().getSimpleName();
                    if ("Double".equals(type)) {
                        ReceiveTTLVData<Double> ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, (Double) parseNumData.getData());
                        structValues.add(ttlvData);
                    } else if("Long".equals(type)){
                        ReceiveTTLVData<Long> ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, (Long) parseNumData.getData());
                        structValues.add(ttlvData);
                    }
                    offset = parseNumData.getOffset();
                }else if(ttlv_type == 4){
                    // Recursion handles structs at any depth, and each level resumes at the offset
                    // the inner call returns.
                    ParseStructData parseStructValues = parseStruct(paylod_buffer, offset);
                    offset = parseStructValues.getOffset();
                    ReceiveTTLVData<List<ReceiveTTLVData>> ttlvData = new ReceiveTTLVData(ttlv_id, ttlv_type, parseStructValues.getData());
                    structValues.add(ttlvData);
                }
            } while (count > 0);
        }

        // The returned offset points just past the struct, so the caller can continue with the
        // entry that follows.
        ParseStructData parseStructData = new ParseStructData();
        parseStructData.setOffset(offset);
        parseStructData.setData(structValues);
        return parseStructData;
    }

    /**
     * @Method: parseBinary
     * @Description: 解析二进制数据, 长度为0时返回null
     * @param @param  payload_buffer
     * @param @param  ttlv_begin_index
     * @return ParseBinaryData 返回类型
     */
    public ParseBinaryData parseBinary(List<Byte> payload_buffer, int ttlv_begin_index) {

        // Stays null when the length is zero; callers then skip the two length bytes themselves.
        ParseBinaryData parseBinaryData = null;

        checkRange(payload_buffer, ttlv_begin_index, 2);
        byte len_buffer[] = new byte[]{payload_buffer.get(ttlv_begin_index), payload_buffer.get(ttlv_begin_index + 1)};
        // The length is an unsigned 16-bit count of the data bytes that follow, so it can be at
        // most 65535.
        int len = readByteArrayShort(len_buffer) & 0xFFFF;
        ttlv_begin_index = ttlv_begin_index + 2;

        if (len > 0) {
            // Throws IllegalArgumentException when the declared length runs past the buffer, and
            // crcSecurity reports that as a payload error.
            checkRange(payload_buffer, ttlv_begin_index, len);
            int binaryEndIndex = ttlv_begin_index + len;
            List<Byte> subList = payload_buffer.subList(ttlv_begin_index, binaryEndIndex);

            byte binarys[] = objectByteToSmallByte(objectArrayToByteArray(subList.toArray()));

            parseBinaryData = new ParseBinaryData();
            parseBinaryData.setData(binarys);
            // The offset points just after the data. Example: length 3 read at index 10 puts the
            // data at 12 to 14 and returns offset 15.
            parseBinaryData.setOffset(binaryEndIndex);
        }

        return parseBinaryData;
    }

    /**
     * @Method: parseEnumValue
     * @Description: 解析数值
     * @param @param  payload_buffer
     * @param @param  ttlv_begin_index
     * @return ParseNumData 返回类型
     */
    public ParseNumData parseEnumValue(List<Byte> payload_buffer, int ttlv_begin_index) {

        ParseNumData parseNumData;

        //数值\精度\正负 值
        checkRange(payload_buffer, ttlv_begin_index, 1);
        // Flag byte layout: bit 7 is the sign, bits 3 to 6 are the decimal places m, and bits 0 to
        // 2 hold n, with n + 1 value bytes following.
        byte flag = payload_buffer.get(ttlv_begin_index);
        ttlv_begin_index++;

        //精度
        int m = (flag >> 3) & 0xF;
        //长度
        int n = flag & 0x7;

        // Example: flag 0x91 gives sign 1, m 2 and n 1, so two value bytes follow; 0x04 0xD2 is
        // 1234, which is negated to -1234 and divided by 100 to -12.34.
        checkRange(payload_buffer, ttlv_begin_index, n + 1);
        int endIndex = ttlv_begin_index + n + 1;

        List<Byte> subList = payload_buffer.subList(ttlv_begin_index, endIndex);

        List<Byte> bufferByte = new ArrayList<>();
        bufferByte.addAll(subList);


        byte bufferSmallByte[] = objectByteToSmallByte(objectArrayToByteArray(bufferByte.toArray()));
        // readByteArrayLong pads a shorter value to the 8 bytes readLong needs.
        long value = readByteArrayLong(bufferSmallByte);

        // Masking and then shifting without sign isolates bit 7, because the value bytes hold the
        // magnitude and the sign is applied here.
        int f = (flag & 0xFF) >>> 7;
        if (f > 0) {
            value = 0L - value;
        }

        //精度大于零表示浮点数
        if (m > 0) {
            // An anonymous subclass keeps its type argument in its class's generic superclass
            // signature, which a plain generic instantiation would erase.
            parseNumData = new ParseNumData<Double>() {
            };
            parseNumData.setOffset(endIndex);

            String valstr = String.valueOf(value);
            // Math.pow returns a double, so the divisor string looks like 100.0. BigDecimal
            // division at scale m with half-up rounding then yields exactly m decimals before
            // conversion to double.
            String precision = String.valueOf(Math.pow(10, m));

            //计算结果 精度
            parseNumData.setData(Double.parseDouble(new BigDecimal(valstr).divide(new BigDecimal(precision), m, BigDecimal.ROUND_HALF_UP).toString()));
        } else {


            parseNumData = new ParseNumData<Long>() {
            };
            parseNumData.setOffset(endIndex);
            parseNumData.setData(value);
        }

        return parseNumData;
    }


    /**
     * 处理数据中混杂的 0xAA 0x55 处理为0xAA
     *
     * @param buffer
     * @return
     */
    public List<Byte> spliceBuffer(List<Byte> buffer) {

        // Works on a copy, so the caller's list is left as it was and only the copy loses its 0x55
        // bytes.
        List<Byte> res_buffer = new ArrayList<Byte>();
        res_buffer.addAll(buffer);


        Iterator<Byte> iterator = res_buffer.iterator();

        // Each 0xAA is read with the byte after it, wherever it starts; remove() drops the 0x55
        // just returned by next().
        while (iterator.hasNext()) {
            // Example: AA 55 12 becomes AA 12. Because each 0xAA takes the byte after it as its
            // partner, an AA AA pair is checked as one unit, so an escaped AA 55 AA still
            // unescapes to AA AA.
            byte c = iterator.next();

            //防止迭代最后一个数据 调用next导致角标越界问题
            if (c == (byte) (0xAA) && iterator.hasNext()) {
                byte s = iterator.next();

                if (s == (byte) (0x55)) {
                    iterator.remove();
                }
            }
        }

        return res_buffer;
    }


    /**
     * 检查 buffer 中从 index 开始是否还有 length 个字节
     */
    private void checkRange(List<Byte> buffer, int index, int length) {
        // Negative index or length is also refused; index + length equal to size is accepted,
        // meaning the data ends exactly at the end of the buffer.
        if (index < 0 || length < 0 || index + length > buffer.size()) {
            throw new IllegalArgumentException("ttlv data out of range");
        }
    }

    /**
     * @param values byte数组
     * @return List<Byte>
     * @Method: smallByteToObjectByte
     */
    private List<Byte> smallByteToObjectByte(byte[] values) {
        // Boxes each byte in order; an empty array gives an empty list.
        int len = values.length;
        List<Byte> valueList = new ArrayList<Byte>();
        for (int i = 0; i < len; i++) {
            valueList.add(new Byte(values[i]));
        }

        return valueList;
    }


    /**
     * @param values Byte数组
     * @return byte[]
     * @Method: objectByteToSmallByte
     */
    private byte[] objectByteToSmallByte(Byte[] values) {
        // Unboxes each element in order; a null element throws NullPointerException.
        byte res[] = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            res[i] = values[i];
        }

        return res;
    }

    /**
     * @param @param  byt
     * @return int
     * @Method: readByteArrayShort
     */
    private int readByteArrayShort(byte byt[]) {
        // Reads two bytes big-endian as a signed short, so 0xFF 0xFE returns -2, and callers that
        // need 0 to 65535 mask with 0xFFFF. With fewer than two bytes, readShort fails, the stack
        // trace is printed and 0 is returned.
        ByteArrayInputStream bais = new ByteArrayInputStream(byt);
        DataInputStream dis = new DataInputStream(bais);
        int f = 0;
        try {
            f = dis.readShort();
            dis.close();
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }

    /**
     * @param @param  byt
     * @return long
     * @Method: readByteArrayLong
     */
    private long readByteArrayLong(byte byt[]) {
        // Returns a signed long, so an 8-byte value with its top bit set comes back negative.
        // Example: 04 D2 becomes six zero bytes then 04 D2 and reads as 1234.
        if (byt.length < 8) {
            // big-endian: the missing high bytes are zeros
            byte padded[] = new byte[8];
            System.arraycopy(byt, 0, padded, 8 - byt.length, byt.length);
            byt = padded;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(byt);
        DataInputStream dis = new DataInputStream(bais);
        long f = 0L;
        try {
            f = dis.readLong();
            dis.close();
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * @param @param  byt
     * @return int
     * @Method: readByteArrayInt
     */
    private int readByteArrayInt(byte byt[]) {
        // Reads four bytes big-endian as a signed int; with fewer bytes the read fails and 0 is
        // returned.
        ByteArrayInputStream bais = new ByteArrayInputStream(byt);
        DataInputStream dis = new DataInputStream(bais);
        int f = 0;
        try {
            f = dis.readInt();
            dis.close();
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * @Method: sum_calculation
     * @Description: 校验和算法
     * @param @param  msgBuf 要校验的负载
     * @param @param  size  校验长度
     * @return byte 返回类型
     */
    public byte sum_calculation(byte msgBuf[], int size) {

        // Adds the bytes as signed values and keeps the low 8 bits, which equals the unsigned sum
        // mod 256. Example: 0xFF and 0x02 give -1 + 2 = 1, and 255 + 2 = 257 is also 1 mod 256. A
        // size of zero returns 0.
        int sum = 0;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                sum = msgBuf[i];
            } else {
                sum += msgBuf[i];
            }
        }

        return (byte) (sum & 0xff);
    }
}
