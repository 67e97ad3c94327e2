package com.fennoto.fmx.protocol;

import com.fennoto.DataUtils;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class Message2
{
    private byte mark;
    private String name;
    private String type;
    private final String charset;

    private int pageNum;
    private int propCount = 0;
    private String[] keys;
    private String[] values;

    public Message2() {
        charset = "gbk";
        reset();
    }

    public Message2(String type) {
        this.charset = "gbk";
        this.type = type;
        this.name = null;
        this.mark = 0;
        this.keys = new String[100];
        this.values = new String[100];
        this.propCount = 0;
    }

    public static final byte[] copyRange(byte[] origin, int start, int length) {
        byte[] ret = new byte[length];
        System.arraycopy(origin, start, ret, 0, length);
        return ret;
    }

    public final Message2 parse(byte[] byteData) {
        int index = 0;
        reset();
        if (null == byteData || byteData.length <= 4) return null;
        int pageCode;
        int i = 4;
        while (i < byteData.length) {
            if (byteData[i] == '\u0000') {
                index = i;
                break;
            }
            i++;
        }
        byte[] buffer = byteData;
        type = DataUtils.readString(buffer, 4, index, charset);
        i = index + 1;
        index = i;
        while (i < buffer.length) {
            if (buffer[i] == '\u0000') {
                break;
            }
            i++;
        }
        if (i >= buffer.length) {
            i = 0;
        }
        if (i == index) {
            name = "";
            i++;
        } else {
            name = DataUtils.readString(buffer, index, i, charset);
            i++;
        }
        buffer = byteData;
        if (i < 0 || i + 6 > byteData.length) return null;
        this.mark = copyRange(buffer, i, 1)[0];
        i++;
        pageCode = DataUtils.readIntLE(buffer, i, 4);
        i += 4;
        buffer = copyRange(buffer, i, byteData.length - i - 1);
        int offset = 0;
        for (i = 0; i < pageCode && offset < buffer.length; i++) {
            String key="";
            index = offset;
            while (index < buffer.length) {
                if (buffer[index] == '\u0000') {
                    key = DataUtils.readString(buffer, offset, index, charset);
                    offset = index + 1;
                    break;
                }
                index++;
            }
            index = offset;
            String val="";
            while (index < buffer.length) {
                if (buffer[index] == '\u0000') {
                    if ("CN".equals(key)) {
                        val = DataUtils.readString(buffer, offset, index, "utf-8");
                    } else {
                        val = DataUtils.readString(buffer, offset, index, charset);
                    }

                    offset = index + 1;
                    break;
                }
                index++;
            }
            if (!"".equals(key)) {
                addProp(key, val);
            }
        }
        return this;
    }

    public final Boolean addProp(String key, String val) {
        if (key == null || "".equals(key.trim())) return false;
        val = (val == null)?"":val;
        if (propCount >= keys.length) {
            int newSize = keys.length * 2;
            keys = Arrays.copyOf(keys, newSize);
            values = Arrays.copyOf(values, newSize);
        }
        keys[propCount] = key;
        values[propCount] = val;
        propCount++;
        return true;
    }

    public final String getType() {
        return type;
    }

    public final void setMark(byte mark) {
        this.mark = mark;
    }

    public final void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public final void setType(String type) {
        this.type=type;
    }

    public final String getProp(String key) {
        if (null == key || "".equals(key) || propCount == 0) return null;
        for (int i = 0; i < propCount; i++) {
            if (keys[i].equals(key)) {
                return values[i];
            }
        }
        return "";
    }

    public final void reset() {
        type = "";
        name = "";
        mark = 0x00;
        keys = new String[100];
        values = new String[100];
        propCount = 0;
    }

    public final byte[] toBytes() {
        byte[] nameByte;
        byte[] keyByte;
        byte[] valueByte;
        byte[] newBytes;
        int i;
        if (this.type == null || "".equals(this.type)) {
            throw new NullPointerException("type or name  is null!");
        }
        byte[] typeByte = this.type.getBytes(Charset.forName(charset));
        if (this.name == null || "".equals(this.name)) {
            nameByte = new byte[0];
        } else {
            nameByte = this.name.getBytes(Charset.forName(charset));
        }

        int i2;

        byte markByte = this.mark;
        int kvCount = this.propCount;
        byte[] kvsByte = null;
        byte eof = this.mark;
        byte[] markHolder = new byte[1];

        for (i2 = 0; i2 < kvCount; i2++) {
            keyByte = this.keys[i2].getBytes(Charset.forName(charset));
            valueByte = this.values[i2].getBytes(Charset.forName("CN".equals(this.keys[i2]) ? "utf-8" : charset));
            byte[] kvByte = new byte[(keyByte.length + valueByte.length + 2)];

            DataUtils.copyBytesAt(keyByte, kvByte, 0);
            DataUtils.copyBytesAt(markHolder, kvByte, keyByte.length);
            DataUtils.copyBytesAt(valueByte, kvByte, keyByte.length + 1);
            DataUtils.copyBytesAt(markHolder, kvByte, (keyByte.length + 1) + valueByte.length);
            if (kvsByte == null) {
                newBytes = new byte[kvByte.length];
                DataUtils.copyBytesAt(kvByte, newBytes, 0);
                kvsByte = newBytes;
            } else {
                newBytes = new byte[(kvsByte.length + kvByte.length)];
                DataUtils.copyBytesAt(kvsByte, newBytes, 0);
                DataUtils.copyBytesAt(kvByte, newBytes, kvsByte.length);
                kvsByte = newBytes;
            }
        }
        // a message without properties has an empty property block
        if (kvsByte == null) {
            kvsByte = new byte[0];
        }

        i2 = (((((((typeByte.length + 4) + 1) + nameByte.length) + 1) + 1) + 4) + kvsByte.length) + 1;

        byte[] resultBuff = new byte[i2];

        DataUtils.copyBytesAt(DataUtils.intToBytes(i2, 4), resultBuff, 0);
        i = typeByte.length + 1;
        DataUtils.copyBytesAt(DataUtils.resizeBytes(typeByte, i), resultBuff, 4);
        int end = i;
        i = nameByte.length + 1;
        DataUtils.copyBytesAt(DataUtils.resizeBytes(nameByte, i), resultBuff, end + 4);
        DataUtils.copyBytesAt(DataUtils.resizeBytes(new byte[]{markByte}, 1), resultBuff, (end + 4) + i);
        DataUtils.copyBytesAt(DataUtils.intToBytes(kvCount, 4), resultBuff, ((end + 4) + i) + 1);

        if (kvCount != 0) {
            DataUtils.copyBytesAt(kvsByte, resultBuff, (((end + 4) + i) + 1) + 4);
        }

        DataUtils.copyBytesAt(DataUtils.resizeBytes(new byte[]{eof}, 1), resultBuff, ((((end + 4) + i) + 1) + 4) + kvsByte.length);
        return resultBuff;
    }

    @Override
    public final String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append("pagenum:" + this.pageNum + "\n");
        ret.append("type:" + this.type + "\n");
        ret.append("name:" + this.name + "\n");
        ret.append("mark:" + this.mark + "\n");
        ret.append("props:\n");
        for (int i = 0; i < this.propCount; i++) {
            ret.append("key:" + this.keys[i] + "    val:" + this.values[i] + "\n");
        }
        return ret.toString();
    }
}
