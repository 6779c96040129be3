/*
 * Builds outgoing command frames. startEncode turns a command model's TTLV payload list into bytes
 * through encodePayloadToBuffer, which recurses through encodeStructPayload for nested structures
 * and uses encodeEnumValue and encodeBinary for numeric and length-prefixed values. The payload is
 * then optionally AES-encrypted and wrapped in a header: two 0xAA marker bytes, a 2-byte length, a
 * sum byte, a 2-byte packet id and a 2-byte command. Finally garbleBuffer inserts 0x55 after any
 * later 0xAA that is followed by 0xAA or 0x55. One shared instance from getInstance holds the
 * packet counter and the encryption key, IV and switch, so those must be set before startEncode
 * for encryption to apply.
 */
package com.galrenex.basic.common.utils.ttlv;

import com.galrenex.basic.common.utils.QuecAESUtils;
import com.galrenex.basic.common.utils.ttlv.model.DoubleNeedValue;
import com.galrenex.basic.common.utils.ttlv.model.EncodeResult;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EncodeTools {
    //0xAAAA,2byte LENGTH,1byte SUM,2byte packageID,2byte COMMAND,DATA...

/*
Data type 0 and 1: TTLV header only, the value is carried by the type itself.
Data type 2: TTLV + numeric value (1byte head with sign, decimal count and length, then the value bytes).
Data type 3: TTLV + 2byte data length + data field, which means this field is a binary stream type data.
Data type 4: TTLV + 2byte element number + elements, which means this field is a structured data type.
Data type 5: TTLV + 2byte data length + data, which means that this field is a string type.
*/

    private short packetID =0;
    /**
     * Lazily created by getInstance; volatile so the double-checked locking there publishes a
     * fully constructed object to other threads.
     */
    private static volatile EncodeTools instance;

    /**
     * When true, startEncode encrypts the encoded payload with encryptAesKey and encryptAesIV
     * before framing; off by default.
     */
    private boolean encryptSwitch = false;
    private byte[] encryptAesKey;
    private String encryptAesIV;

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static EncodeTools getInstance() {
        if (instance == null) {
            synchronized (EncodeTools.class) {
                if (instance == null){
                    instance = new EncodeTools();
                }
            }
        }
        return instance;
    }

    public byte[] getEncryptAesKey() {
        return encryptAesKey;
    }

    public void setEncryptAesKey(byte[] encryptAesKey) {
        this.encryptAesKey = encryptAesKey;
    }

    public String getEncryptAesIV() {
        return encryptAesIV;
    }

    public void setEncryptAesIV(String encryptAesIV) {
        this.encryptAesIV = encryptAesIV;
    }

    public void openEncryptSwitch(){
        this.encryptSwitch = true;
    }

    public void closeEncryptSwitch(){
        this.encryptSwitch = false;
    }

    /**
     * Generate TTLV data
     */
        public EncodeResult startEncode(QuecTtlvCommandModel commandModel) {
            List<TTLVData> payload = commandModel.getPayloads();
            short command = (short)commandModel.getCmd();
            EncodeResult encodeResult = new EncodeResult();
            byte[] needEncodeData = encodePayloadToBuffer(payload);
            // Only the payload is encrypted, so the length and sum are computed over the
            // ciphertext; if encryption throws, the frame is still built with an empty payload.
            if (this.encryptSwitch) {
                try {
                    needEncodeData = QuecAESUtils.encrypt(needEncodeData, encryptAesKey, encryptAesIV);
                } catch (Exception e) {
                    e.printStackTrace();
                    needEncodeData = new byte[0];
                }
            }

            // 9 header bytes: markers at 0 and 1, length at 2 and 3, sum at 4, packet id at 5 and
            // 6, command at 7 and 8.
            byte[] data = new byte[9 + needEncodeData.length];
            data[0] = (byte) 0xAA;
            data[1] = (byte) 0xAA;
            // The length counts everything after the length field: sum, packet id and command (5
            // bytes) plus the payload, e.g. a 10-byte payload gives 15, written as 0x00 0x0F.
            int length = 5 + needEncodeData.length;
            data[2] = (byte) ((length >> 8) & 0xFF);
            data[3] = (byte) ((length) & 0xFF);
            short packageId = getSerialNum();
            data[5] = (byte) ((packageId >> 8) & 0xFF);
            data[6] = (byte) ((packageId) & 0xFF);
            data[7] = (byte) ((command >> 8) & 0xFF);
            data[8] = (byte) ((command) & 0xFF);
            if (needEncodeData.length > 0) {
                for (int i = 0; i < needEncodeData.length; i++) {
                    data[9 + i] = needEncodeData[i];
                }
            }
            // The sum covers byte 5 to the end, so it is taken only after packet id, command and
            // payload are in place, and the sum byte itself is left out.
            byte[] sumData = Arrays.copyOfRange(data, 5, data.length);
            data[4] = sum_calculation(sumData, sumData.length);

            // Stuffing runs after the sum, so the length and sum describe the unstuffed frame and
            // the inserted 0x55 bytes are counted in neither.
            byte[] stuffedData = garbleBuffer(data);

            // The command goes into the upper 16 bits and the packet id into the lower 16, e.g.
            // command 0x0013 with id 5 gives 0x00130005; the mask keeps an id above 0x7FFF, held
            // as a negative short, from sign-extending over the command.
            encodeResult.setCmdKey((command<<16) | (packageId & 0xFFFF));
            encodeResult.setCmdData(stuffedData);
            encodeResult.setCmd(command);
            encodeResult.setPacketId(packageId);

            return encodeResult;
        }

        /**
         * Starts at index 2 so the two marker bytes stay as they are. After an insertion the index
         * moves onto the new 0x55 and the loop step moves past it, so the inserted byte is never
         * rechecked while the next original byte still is, e.g. AA AA AA becomes AA 55 AA 55 AA.
         */
        public byte[] garbleBuffer(byte[] finalBuffer) {

            List<Byte> fb = smallByteToObjectByte(Arrays.copyOfRange(finalBuffer,0,finalBuffer.length));
            for (int i = 2; i < fb.size() - 1; i++) {
                if ((fb.get(i).byteValue() == (byte) 0xAA && fb.get(i + 1).byteValue() == 0x55)||
                        (fb.get(i).byteValue() == (byte) 0xAA && fb.get(i + 1).byteValue() == (byte) 0xAA)) {
                    fb.add(++i, new Byte((byte) 0x55));
                }

            }

            return objectByteToSmallByte(objectArrayToByteArray(fb.toArray()));
        }

        /**
         * Adds the first length bytes as signed values and keeps the low 8 bits, which equals the
         * unsigned sum modulo 256, e.g. 0x01, 0x02, 0xFF gives 0x02; a length of 0 returns 0.
         */
        public byte sum_calculation(byte[] data,int length) {

            int val = 0;
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    val = data[i];
                } else {
                    val += data[i];
                }
            }

            return (byte)(val & 0xFF);
        }

        /**
         * Each call advances the counter on the shared instance. The short counts 1 up to 32767,
         * overflows to -32768 and climbs through -1; as two frame bytes this reads 0x0001 up to
         * 0xFFFF. When it reaches 0 it is reset to 1, so 0x0000 is never returned and the first
         * call returns 1.
         */
        public short getSerialNum() {

            packetID += 1;
            if (packetID == 0||packetID>=65535) {
                packetID = 1;
            }

            return packetID;
        }

        /**
         * Encode data
         *
         * @param payload data to be coded
         * @return encoded data array
         */
        public byte[] encodePayloadToBuffer(List<TTLVData> payload) {

            List<Byte> payloadBuffer = new ArrayList<>();

            // An entry with the ttlv flag off is written as its id in 2 bytes and nothing else.
            // Otherwise types 0 and 1 write just the header, type 2 adds a numeric value, types 3
            // and 5 add a 2-byte length and the bytes, type 4 writes its own header and children,
            // and other type values add nothing.
            for (int i = 0; i < payload.size(); i++) {
                TTLVData data = payload.get(i);
                if (!data.ttlv) {
                    payloadBuffer.addAll(smallByteToObjectByte(getByteByShort(data.id)));
                } else {
                    // The header holds the id shifted left by 3 with the type in the low 3 bits,
                    // e.g. id 5 and type 2 give 0x002A; the 65528 (0xFFF8) mask keeps 13 bits of
                    // id, so ids above 8191 lose their high bits.
                    List<Byte> buffer = smallByteToObjectByte(getByteByShort(((data.id << 3) & 65528) + (data.type & 7)));
                    if (data.type != 3 && data.type != 5) {
                        if (data.type == 0 || data.type == 1) {
                            payloadBuffer.addAll(buffer);
                        } else if (data.type == 2) {

                            byte[] valueBuffer = objectByteToSmallByte(encodeEnumValue(data));
                            payloadBuffer.addAll(buffer);
                            payloadBuffer.addAll(smallByteToObjectByte(valueBuffer));
                        } else if (data.type == 4) {
                            payloadBuffer.addAll(encodeStructPayload(data));
                        }
                    } else {
                        byte[] valueBuffer = objectByteToSmallByte(encodeBinary(data));
                        payloadBuffer.addAll(buffer);
                        payloadBuffer.addAll(smallByteToObjectByte(valueBuffer));
                    }
                }
            }

            return objectByteToSmallByte(objectArrayToByteArray(payloadBuffer.toArray()));
        }

        /**
         * Children come from getData only when it is an ArrayList; any other class yields a struct
         * with a count of 0. Output is the struct's own header, a 2-byte count of children with
         * the ttlv flag set, then each such child under the same per-type rules as
         * encodePayloadToBuffer, recursing for nested type 4 children.
         */
        private List<Byte> encodeStructPayload(TTLVData data) {
            List<Byte> structBuffer = new ArrayList<>();
            List<TTLVData> rdata;
            if (data.getData().getClass().getSimpleName().equals("ArrayList")) {
                rdata = (List<TTLVData>) data.getData();
            } else {
                rdata = new ArrayList<>();
            }

            structBuffer.addAll(smallByteToObjectByte(getByteByShort(((data.id << 3) & 65528) + (data.type & 7))));
            int count = 0;
            for (TTLVData idata : rdata) {
                if (idata.ttlv) {
                    count++;
                }
            }
            structBuffer.addAll(smallByteToObjectByte(getByteByShort(count)));
            for (int i = 0; i < rdata.size(); i++) {
                TTLVData idata = rdata.get(i);
                // Children without the ttlv flag are skipped and add no bytes, nor are they
                // counted above.
                if (idata.ttlv) {
                    List<Byte> ibuffer = smallByteToObjectByte(getByteByShort(((idata.id << 3) & 65528) + (idata.type & 7)));
                    if (idata.type == 3 || idata.type == 5) {
                        byte[] valueBuffer = objectByteToSmallByte(encodeBinary(idata));
                        structBuffer.addAll(ibuffer);
                        structBuffer.addAll(smallByteToObjectByte(valueBuffer));
                    } else if (idata.type == 0 || idata.type == 1) {
                        structBuffer.addAll(ibuffer);
                    } else if (idata.type == 2) {
                        byte[] valueBuffer = objectByteToSmallByte(encodeEnumValue(idata));
                        structBuffer.addAll(ibuffer);
                        structBuffer.addAll(smallByteToObjectByte(valueBuffer));
                    } else if (idata.type == 4) {
                        structBuffer.addAll(encodeStructPayload(idata));
                    }
                }
            }

            return structBuffer;
        }

        /**
         * DataOutputStream.writeShort writes the low 16 bits high byte first, so the result has 2
         * bytes, e.g. 300 gives 0x01 0x2C and 70000 keeps only 0x11 0x70.
         */
        private byte[] getByteByShort(int data) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            byte[] bytes = null;
            try {
                dos.writeShort(data);
                bytes = baos.toByteArray();
                dos.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bytes;
        }

        /**
         * Like getByteByShort but writes all 8 bytes of the long, high byte first.
         */
        private byte[] getByteByLong(long data) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            byte[] bytes = null;
            try {
                dos.writeLong(data);
                bytes = baos.toByteArray();
                dos.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bytes;
        }

        /**
         * Accepts only a byte[] value, for both type 3 and type 5 fields, and throws
         * IllegalArgumentException otherwise. Output is a 2-byte length then the bytes, e.g. {1,
         * 2, 3} gives 00 03 01 02 03; the length goes through getByteByShort, so only its low 16
         * bits are written.
         */
        private Byte[] encodeBinary(TTLVData data) {

            if (!data.getData().getClass().getSimpleName().equals("byte[]")) {
                throw new IllegalArgumentException("Illegal data parameter type");
            }
            Byte[] result;
            byte[] bdata = (byte[]) data.getData();
            byte[] head = getByteByShort(bdata.length);
            List<Byte> buffer = new ArrayList<>();
            buffer.addAll(smallByteToObjectByte(head));
            buffer.addAll(smallByteToObjectByte(bdata));
            result = objectArrayToByteArray(buffer.toArray());

            return result;
        }

        /**
         * Each element must be a Byte; any other object makes the cast throw ClassCastException.
         */
        private Byte[] objectArrayToByteArray(Object[] obj) {
            Byte[] result = new Byte[obj.length];
            for (int i = 0; i < obj.length; i++) {
                result[i] = (Byte) obj[i];
            }
            return result;
        }

        private List<Byte> smallByteToObjectByte(byte[] data) {
            int length = data.length;
            List<Byte> ts = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                ts.add(new Byte(data[i]));
            }
            return ts;
        }

        /**
         * Unboxing means a null element throws NullPointerException.
         */
        private byte[] objectByteToSmallByte(Byte[] data) {
            byte[] ts = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                ts[i] = data[i];
            }
            return ts;
        }

        /**
         * Writes one head byte, then the magnitude. Bit 7 is the sign, bits 3 to 6 the decimal
         * digit count (Double only), bits 0 to 2 the number of magnitude bytes minus one, which
         * fits since the magnitude has at most 8 bytes. Only Long and Double are accepted;
         * anything else throws IllegalArgumentException.
         */
        private Byte[] encodeEnumValue(TTLVData data) {

            Byte[] result;
            if (data.getData().getClass().getSimpleName().equals("Long")) {
                List<Byte> ibuffer;
                Long idata = (Long) data.getData();
                byte[] head = new byte[1];
                // e.g. -300 sets the sign bit and encodes 300 as 01 2C, so the head is 0x80 | 1 =
                // 0x81 and the output is 81 01 2C.
                if (idata < 0L) {
                    head[0] = (byte) (0x01 << 7);
                    idata = 0L - idata;
                } else {
                    head[0] = 0;
                }
                // long2ByteArray_Big_Endian returns an empty list for zero, so zero is written as
                // one 0x00 byte, giving 00 00 in all.
                if (idata != 0L) {
                    ibuffer = long2ByteArray_Big_Endian(idata);
                } else {
                    ibuffer = new ArrayList<>();
                    ibuffer.add((byte) 0);
                }
                head[0] = (byte) (head[0] | (ibuffer.size() - 1));
                List<Byte> buffer = new ArrayList<>();
                buffer.add(head[0]);
                buffer.addAll(ibuffer);
                result = objectArrayToByteArray(buffer.toArray());
            } else if (data.getData().getClass().getSimpleName().equals("Double")) {

                Double idata = (Double) data.getData();
                byte[] head = new byte[1];
                if (idata < 0.0) {
                    head[0] = (byte) (0x01 << 7);
                    idata = 0.0 - idata;
                } else {
                    head[0] = 0;
                }
                // extractDouble receives the magnitude, e.g. 12.5 becomes value 125 with count 1.
                DoubleNeedValue doubleData = extractDouble(idata);
                List<Byte> ibuffer;
                if (doubleData.getValue() != 0L) {
                    ibuffer = long2ByteArray_Big_Endian(doubleData.getValue());
                } else {
                    ibuffer = new ArrayList<>();
                    ibuffer.add((byte) 0);
                }
                // For 12.5 the value 125 fits one byte, so the head is (1 << 3) | 0 = 0x08 and the
                // output is 08 7D; the count is at most 15 because of the fraction limit in
                // extractDouble, so it stays within bits 3 to 6.
                head[0] = (byte) (head[0] | (doubleData.getCount() << 3));
                head[0] = (byte) (head[0] | (ibuffer.size() - 1));
                List<Byte> buffer = new ArrayList<>();
                buffer.add(head[0]);
                buffer.addAll(ibuffer);
                result = objectArrayToByteArray(buffer.toArray());

            } else {
                throw new IllegalArgumentException("Illegal data parameter type");
            }

            return result;
        }

        /**
         * Unlike long2ByteArray_Big_Endian, keeps all 8 bytes including leading zeros.
         */
        private List<Byte> u64_buffer(Long data) {
            List<Byte> buffer = new ArrayList<>();
            byte[] head = getByteByLong(data);
            for (int i = 0; i < head.length; i++) {
                buffer.add(head[i]);
            }
            return buffer;
        }

        /**
         * Writes the value into 8 bytes high byte first, then drops leading zero bytes, e.g. 300
         * gives 01 2C; once a nonzero byte is seen later zeros are kept, so 256 gives 01 00, and 0
         * gives an empty list.
         */
        private List<Byte> long2ByteArray_Big_Endian(long value) {

            byte[] result = new byte[8];
            for (int i = 0; i < 8; ++i) {
                result[7 - i] = (byte) (value >> i * 8);
            }
            boolean nonZeroSeen = false;
            List<Byte> buffer = new ArrayList<>();
            for (int i = 0; i < 8; ++i) {
                byte res = result[i];
                if (nonZeroSeen) {
                    buffer.add(res);
                } else {
                    if ((res & 0xff) > 0) {
                        nonZeroSeen = true;
                        buffer.add(res);
                    }
                }
            }
            return buffer;
        }

        /**
         * Formats with a US locale so the separator is '.', with no grouping and at most 15
         * fraction digits, then joins integer and fraction digits into one long and records the
         * fraction length, e.g. 0.05 formats as "0.05" and yields value 5 (from "005") with count
         * 2.
         */
        private DoubleNeedValue extractDouble(Double data) {

            DoubleNeedValue needValue = new DoubleNeedValue();
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(15);
            nf.setGroupingUsed(false);
            String bdata = nf.format(data);
            try{
                String[] strings = bdata.split("\\.");
                String firstStr = strings[0];
                // No separator means a whole number, stored with count 0, e.g. 7.0 formats as "7"
                // and gives value 7.
                if (strings.length == 1) {
                    needValue.setValue(Long.parseLong(firstStr));
                    needValue.setCount(0);
                } else {
                    String lastStr = strings[1];

                    // Trailing zeros are stripped so the count covers only significant decimals. A
                    // fraction that parses as zero throws; that exception, like any parse failure,
                    // is caught below and printed, and needValue is returned as it was when
                    // created.
                    if (Long.parseLong(lastStr) > 0) {
                        lastStr = lastStr.replaceAll("0+$", "");
                        long result = Long.parseLong(firstStr + lastStr);
                        needValue.setValue(result);
                        needValue.setCount(lastStr.length());
                    }else {
                        throw new IllegalArgumentException("Illegal parameter type");
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return needValue;
        }


}
