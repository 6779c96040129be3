/*
 * Builds outgoing frames in the layout that DecodeTools reads: sync header 0xAA 0xAA, 16-bit
 * length, checksum, packetID, cmd and a TTLV payload. startEncode calls encodePayloadToBuffer,
 * which writes each entry's id/type header and passes values to encodeBinary, encodeEnumValue and
 * the recursive encodeStructPayload. It then takes a packetID from getSerialNum, whose counter
 * lives on the shared singleton, fills in the checksum over the unescaped bytes and finally
 * escapes the frame with garbleBuffer. The EncodeResult carries the escaped bytes and a key that
 * combines cmd and packetID.
 */
package com.galrenex.app.blesdk.utils;

import com.galrenex.app.blesdk.ttlv.DoubleNeedValue;
import com.galrenex.app.blesdk.ttlv.EncodeResult;
import com.galrenex.app.blesdk.ttlv.TTLVData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EncodeTools {

    private static EncodeTools instance = null;
    /**
     * Last id handed out by getSerialNum; it is kept on the single shared instance, so ids keep
     * increasing across all frames built through getInstance.
     */
    private short packetID = 0;

    private EncodeTools() {
    }

    public static EncodeTools getInstance() {

        if (instance == null) {
            synchronized (EncodeTools.class) {
                if (instance == null) {
                    instance = new EncodeTools();
                }
            }
        }
        return instance;
    }

    /**
     * 组包: 包头 + 长度 + 校验和 + packetID + cmd + payload
     *
     * @param cmd
     * @param buffer
     * @return
     */
    public EncodeResult startEncode(short cmd, List<TTLVData> buffer) {

        EncodeResult cmdValue = new EncodeResult();

        //数据编码
        byte payloadBuffer[] = encodePayloadToBuffer(buffer);
        // Nine fixed bytes come before the payload: header 2, length 2, checksum 1, packetID 2 and
        // cmd 2.
        int cmdArrLen = 9 + payloadBuffer.length;
        byte cmdArr[] = new byte[cmdArrLen];

        //校验和字段 占位字段
        byte crc = 0;

        //AAAA +payload长度
        cmdArr[0] = (byte) 0xAA;
        cmdArr[1] = (byte) 0xAA;

        //2.总数据长度
        int payloadLength = payloadBuffer.length + 5;
        // The length counts checksum, packetID and cmd (5 bytes) plus the payload, written
        // big-endian, and only its low 16 bits are kept. Example: a 3-byte payload gives 8,
        // written as 0x00 0x08.
        cmdArr[2] = (byte) ((payloadLength >> 8) & 0xFF);
        cmdArr[3] = (byte) (payloadLength & 0xFF);

        //3.packetID
        short packetID = getSerialNum();
        // Each call takes a new id, so encoding the same command twice gives two different frames.
        cmdArr[5] = (byte) ((packetID >> 8) & 0xFF);
        cmdArr[6] = (byte) (packetID & 0xFF);

        //4.cmd
        cmdArr[7] = (byte) ((cmd >> 8) & 0xFF);
        cmdArr[8] = (byte) (cmd & 0xFF);

        //拼接payload
        if (payloadBuffer.length > 0) {
            for (int i = 0; i < payloadBuffer.length; i++) {
                cmdArr[9 + i] = payloadBuffer[i];
            }
        }

        //计算校验和
        byte crcFiledBuffer[] = Arrays.copyOfRange(cmdArr, 5, cmdArrLen);
        // The sum runs over packetID, cmd and payload before escaping, which matches the decoder,
        // since it unescapes before checking.
        crc = sum_calculation(crcFiledBuffer, crcFiledBuffer.length);

        //替换占位的校验和字段
        cmdArr[4] = crc;
        //防粘包处理
        byte[] extData = garbleBuffer(cmdArr);

        //高16位为cmd, 低16位为packetID
        int seq = cmd << 16 | (packetID & 0xFFFF);
        // cmd fills the top 16 bits and packetID the low 16. Example: cmd 0x0102 with packetID 3
        // gives 0x01020003.
        cmdValue.setCmdKey(seq);
        cmdValue.setCmdData(extData);

        return cmdValue;
    }


    /**
     * 数据防粘包 混淆 数据处理
     *
     * @param dataBuffer 原始数据
     * @return byte[] 处理后的数据
     */
    public byte[] garbleBuffer(byte[] dataBuffer) {
        // Works on a copy, so the input array is left as it was.
        byte[] extData = Arrays.copyOfRange(dataBuffer, 0, dataBuffer.length);

        List<Byte> buffer = smallByteToObjectByte(extData);

        //防粘包  遇到 0xAA 55 或 0xAA AA 字段 在0xAA后插入0x55
        int buffer_length = buffer.size();
        // Starts at index 2 so the sync header itself is never escaped, and stops one short of the
        // end because each test reads buffer.get(i + 1); a final lone 0xAA stays as it is.
        for (int i = 2; i < (buffer_length - 1); i++) {
            if ((buffer.get(i) == (byte) 0xAA && buffer.get(i + 1) == (byte) 0x55) || (buffer.get(i) == (byte) 0xAA && buffer.get(i + 1) == (byte) 0xAA)) {
                // After the insertion, i points at the new 0x55, and the loop's i++ moves on to
                // the byte that followed the 0xAA. Example: AA AA AA becomes AA 55 AA 55 AA, which
                // spliceBuffer turns back into AA AA AA.
                i = i + 1;
                buffer.add(i, (byte) 0x55);

                //更新数据长度
                buffer_length += 1;
            }
        }

        //将数据转换为原先的 byte数组
        return objectByteToSmallByte(objectArrayToByteArray(buffer.toArray()));
    }


    /**
     * @Method: sum_calculation
     * @Description: 校验和算法
     * @param @param  msgBuf
     * @param @param  size
     * @return byte
     */
    public byte sum_calculation(byte msgBuf[], int size) {

        // Same checksum as the decoder: the signed sum of the bytes, keeping only the low 8 bits.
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

    /**
     * 获得序列号 ,自增、防重
     * 0x0001~0xFFFE
     *
     * @return
     */
    public short getSerialNum() {
        //+1, 跳过 0x0000 和 0xFFFF
        packetID = (short) (packetID + 1);
        // Counts 1, 2 and so on up to 0xFFFE, with the short wrapping from 0x7FFF to -0x8000 along
        // the way. Reaching 0xFFFF (short -1) or 0 resets it to 1, so the first call returns 1.
        if (packetID == 0 || (packetID & 0xFFFF) >= 0xFFFF) {
            packetID = 1;
        }

        return packetID;
    }


    /**
     * 生成payload 数据部分
     *
     * @param ttlv_data_arr payload的所有数据
     * @return byte[]
     */
    public byte[] encodePayloadToBuffer(List<TTLVData> ttlv_data_arr) {
        // Entries are written in list order with no separators; the decoder finds each next header
        // from the length of the value before it.
        List<Byte> payloadBuffer = new ArrayList<>();
        for (int i = 0; i < ttlv_data_arr.size(); i++) {

            TTLVData ttlv = ttlv_data_arr.get(i);

            // Entries flagged as not TTLV are written as just their id in two bytes, with no type
            // bits and no value.
            if (!ttlv.ttlv) {//简易数据
                byte tmpPayloadBuffer[] = getByteByShort(ttlv.id);
                payloadBuffer.addAll(smallByteToObjectByte(tmpPayloadBuffer));
            } else {
                // The id goes into the top 13 bits and the type into the low 3. Example: id 1 with
                // type 2 gives 0x000A. Ids above 0x1FFF lose their high bits.
                int id = (ttlv.id << 3 & 0xFFF8) + (ttlv.type & 0x7);
                byte idByte[] = getByteByShort(id);
                List<Byte> ttlvBuffer = smallByteToObjectByte(idByte);

                if (ttlv.type == 3) {
                    //二进制
                    byte[] tmpPayloadBuffer = objectByteToSmallByte(encodeBinary(ttlv));
                    payloadBuffer.addAll(ttlvBuffer);
                    payloadBuffer.addAll(smallByteToObjectByte(tmpPayloadBuffer));
                } else if (ttlv.type == 0 || ttlv.type == 1) {
                    //布尔值
                    payloadBuffer.addAll(ttlvBuffer);
                } else if (ttlv.type == 2) {
                    //数值
                    byte[] tmpPayloadBuffer = objectByteToSmallByte(encodeEnumValue(ttlv));
                    payloadBuffer.addAll(ttlvBuffer);
                    payloadBuffer.addAll(smallByteToObjectByte(tmpPayloadBuffer));
                } else if (ttlv.type == 4) {
                    //结构体
                    List<Byte> structByteList = encodeStructPayload(ttlv);
                    // Structs write their own id/type header inside encodeStructPayload, so
                    // ttlvBuffer is not added here; types outside 0 to 4 add nothing at all.
                    payloadBuffer.addAll(structByteList);
                }
            }
        }

        return objectByteToSmallByte(objectArrayToByteArray(payloadBuffer.toArray()));
    }

    /**
     * @param @param  structTtlv   结构体数据
     * @return List<Byte>    返回类型
     * @Method: encodeStructPayload
     * @Description: 结构体编码
     */
    private List<Byte> encodeStructPayload(TTLVData structTtlv) {

        List<Byte> payloadBuffer = new ArrayList<>();

        List<TTLVData> ttlvDataList = null;
        // The data is used as the element list only when its class is exactly ArrayList; anything
        // else, including other List types, encodes as an empty struct with count 0.
        if (structTtlv.getData().getClass().getSimpleName().equals("ArrayList")) {
            ttlvDataList = (List<TTLVData>) structTtlv.getData();
        } else {
            ttlvDataList = new ArrayList<>();
        }

        //获取当前结构体内ttlv的数量
        int count = 0;
        for (TTLVData ttlvData : ttlvDataList) {
            if (ttlvData.ttlv) {
                count++;
            }
        }
        // The same header as a top-level entry, followed by the 2-byte count that the decoder's
        // parseStruct reads first.
        int id = (structTtlv.id << 3 & 0xFFF8) + (structTtlv.type & 0x7);
        byte idByte[] = getByteByShort(id);
        List<Byte> ttlvBuffer = smallByteToObjectByte(idByte);

        payloadBuffer.addAll(ttlvBuffer);
        // The element count is written before the elements; it counts only the TTLV children,
        // the ones encoded below.
        payloadBuffer.addAll(smallByteToObjectByte(getByteByShort(count)));

        for (int i = 0; i < ttlvDataList.size(); i++) {
            TTLVData ttlvData = ttlvDataList.get(i);
            if (!ttlvData.ttlv) {
                continue;
            }

            int subId = (ttlvData.id << 3 & 0xFFF8) + (ttlvData.type & 0x7);

            byte subIdByte[] = getByteByShort(subId);
            List<Byte> subIdByteList = smallByteToObjectByte(subIdByte);
            if (ttlvData.type == 3) {
                byte[] tmpPayloadBuffer = objectByteToSmallByte(encodeBinary(ttlvData));

                payloadBuffer.addAll(subIdByteList);
                payloadBuffer.addAll(smallByteToObjectByte(tmpPayloadBuffer));
            } else if (ttlvData.type == 0 || ttlvData.type == 1) {
                payloadBuffer.addAll(subIdByteList);
            } else if (ttlvData.type == 2) {
                byte[] tmpPayloadBuffer = objectByteToSmallByte(encodeEnumValue(ttlvData));
                payloadBuffer.addAll(subIdByteList);
                payloadBuffer.addAll(smallByteToObjectByte(tmpPayloadBuffer));
            } else if (structTtlv.type == 4) {
                List<Byte> structByteList = encodeStructPayload(ttlvData);
                payloadBuffer.addAll(structByteList);
            }

        }

        return payloadBuffer;
    }


    /**
     * 将short 类型转换为长度为2的byte数组
     *
     * @param @param  v
     * @return byte[]    返回类型
     */
    private byte[] getByteByShort(int v) {


        // writeShort keeps only the low 16 bits of v, written big-endian, so the array always has
        // two bytes. Example: 0x12345 becomes 0x23 0x45.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        byte[] b = null;
        try {
            dos.writeShort(v);
            b = bos.toByteArray();
            dos.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 将long 类型转换为长度为8的byte数组
     *
     * @param @param  v
     * @return byte[]    返回类型
     */
    private byte[] getByteByLong(long v) {

        // Always returns eight big-endian bytes, and the numeric encoder sends all of them.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        byte[] b = null;
        try {
            dos.writeLong(v);
            b = bos.toByteArray();
            dos.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }


    /**
     * 二进制编码: 2字节长度 + 数据
     *
     * @param @param  ttlv  数据必须为byte[]
     * @return Byte[]    返回类型
     * @Method: encodeBinary
     */
    private Byte[] encodeBinary(TTLVData ttlv) {

        // The class name must be exactly byte[]; any other data type ends in
        // IllegalArgumentException.
        if (ttlv.getData().getClass().getSimpleName().equals("byte[]")) {
            byte[] data = (byte[]) ttlv.getData();

            //获取长度2字节
            byte sizeByte[] = getByteByShort(data.length);

            // The length is written before the data: a 3-byte array encodes as 00 03 followed by
            // the three bytes, and lengths above 0xFFFF keep only their low 16 bits.
            List<Byte> byteList = new ArrayList<Byte>();
            byteList.addAll(smallByteToObjectByte(sizeByte));
            byteList.addAll(smallByteToObjectByte(data));

            return objectArrayToByteArray(byteList.toArray());
        }

        throw new IllegalArgumentException("Illegal data parameter type");
    }


    /**
     * @param objArr 元素为Byte的数组
     * @return Byte[]
     * @Method: objectArrayToByteArray
     */
    private Byte[] objectArrayToByteArray(Object[] objArr) {
        Byte[] byteArr = new Byte[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            byteArr[i] = (Byte) objArr[i];
        }


        return byteArr;
    }

    /**
     * @param values byte数组
     * @return List<Byte>
     * @Method: smallByteToObjectByte
     */
    private List<Byte> smallByteToObjectByte(byte[] values) {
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
        byte res[] = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            res[i] = values[i];
        }

        return res;
    }


    /**
     * 数值编码: 1字节标志(符号位|精度|长度-1) + 8字节值
     *
     * @param @param  ttlv 数据必须为Long或Double
     * @return Byte[]    返回类型
     * @Method: encodeEnumValue
     */
    private Byte[] encodeEnumValue(TTLVData ttlv) {

        // Builds the flag byte the way the decoder reads it: bit 7 is the sign, bits 3 to 6 the
        // decimal places and bits 0 to 2 the value length minus one. The magnitude follows, never
        // a two's-complement value.
        if (ttlv.getData().getClass().getSimpleName().equals("Long")) {
            Long data = (Long) ttlv.getData();
            byte[] b = new byte[1];

            if (data < 0) {
                b[0] = (byte) 0x80;
                data = 0L - data;
            } else {
                b[0] = (byte) 0x00;
            }

            // u64_buffer always returns eight bytes, so the length bits are always 7. Example: -5
            // gives flag 0x87 followed by seven zero bytes and 0x05.
            List<Byte> buffer = u64_buffer(data);

            //u8内值的长度 减一再与0x07 按位取
            b[0] |= (byte) ((buffer.size() - 1) & 0x07);

            List<Byte> byteList = new ArrayList<>();
            byteList.add(b[0]);
            byteList.addAll(buffer);

            return objectArrayToByteArray(byteList.toArray());
        } else if (ttlv.getData().getClass().getSimpleName().equals("Double")) {
            // Casting the Object to double unboxes the Double that was checked for above.
            double value = (double) ttlv.getData();
            byte[] b = new byte[1];
            if (value < 0) {
                b[0] = (byte) 0x80;
                value = 0 - value;
            } else {
                b[0] = (byte) 0x00;
            }

            // Example: -12.34 becomes 12.34, extractDouble gives 1234 with 2 places, and the flag
            // is 0x80 | 0x10 | 0x07 = 0x97; the decoder reads this back as -1234 / 100.
            DoubleNeedValue doubleNeedValue = extractDouble(value);
            List<Byte> buffer = u64_buffer(doubleNeedValue.getValue());

            //1.将当前值的精度存入 res_buf的m中
            b[0] |= (byte) (doubleNeedValue.getCount() << 3);

            //2.存入长度
            b[0] |= (byte) ((buffer.size() - 1) & 0x07);

            List<Byte> byteList = new ArrayList<>();
            byteList.add(b[0]);
            byteList.addAll(buffer);

            return objectArrayToByteArray(byteList.toArray());
        } else {
            throw new IllegalArgumentException("Illegal data parameter type");
        }
    }

    /**
     * @param @param  data
     * @return List<Byte>    返回类型
     * @Method: u64_buffer
     * @Description: u64_buffer
     */
    private List<Byte> u64_buffer(Long data) {

        List<Byte> tmp_buffer = new ArrayList<>();

        //使用data 准备写入内存  长整型 需要8个字节的byte
        byte[] dataByte = getByteByLong(data);

        // Copies the eight big-endian bytes into the list in order.
        for (int i = 0; i < dataByte.length; i++) {
            tmp_buffer.add(dataByte[i]);
        }

        return tmp_buffer;
    }


    /**
     * @param @param  value
     * @return DoubleNeedValue    返回类型: 小数位数 和 去掉小数点后的整数值
     * @Method: extractDouble
     * @Description: extractDouble
     */
    private DoubleNeedValue extractDouble(Double value) {

        DoubleNeedValue doubleNeedValue = new DoubleNeedValue();


        // Locale.US fixes '.' as the separator and turning grouping off keeps commas out, so the
        // split below sees only digits and at most one point. Allowing at most fifteen fraction
        // digits keeps the count within the 4-bit field of the flag byte.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(15);
        nf.setGroupingUsed(false);
        // encodeEnumValue passes the magnitude, so the string normally has no minus sign.
        String doubleStr = nf.format(value);

        try {
            String doubleSplit[] = doubleStr.split("\\.");
            String integerPart = doubleSplit[0];
            // Whole numbers format with no '.': they go out as they are, with a count of 0.
            if (doubleSplit.length == 1) {
                doubleNeedValue.setValue(Long.parseLong(integerPart));
                doubleNeedValue.setCount(0);
                return doubleNeedValue;
            }
            String fractionPart = doubleSplit[1];

            if (Long.parseLong(fractionPart) <= 0) {
                throw new IllegalArgumentException("Illegal parameter type");
            }

            // Dropping trailing zeros makes the count reflect only the significant decimals.
            String trimmedFraction = fractionPart.replaceAll("0+$", "");

            // Joining the digit strings scales the value by 10 to the power of count. Example:
            // 0.05 formats as 0.05, which gives integer part 0 and fraction 05, so the value is 5
            // with count 2 and decodes as 5 / 100.
            doubleNeedValue.setValue(Long.parseLong(integerPart + trimmedFraction));
            doubleNeedValue.setCount(trimmedFraction.length());

        } catch (Exception e) {
            // Any parse failure, including a digit string too large for a long, is printed here,
            // and the object is returned with only the fields set before the failure.
            e.printStackTrace();
        }


        return doubleNeedValue;
    }

}
