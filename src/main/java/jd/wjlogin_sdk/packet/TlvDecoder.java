/*
 * Parses a received packet. The constructor copies the bytes into a PacketBuffer and flips it to
 * read from offset 0. parseHeader reads the 31-byte header field by field, and parseTlvs then
 * walks the rest as tag-length-value records up to the buffer limit. parseHeader must run first,
 * because parseTlvs reads the header field, which is null until then. Known tags become typed
 * entries in a TlvList, a few are read and dropped, and unknown ones are skipped by their length;
 * any exception ends parsing and is reported, and the list so far is returned.
 */
package jd.wjlogin_sdk.packet;

import jd.wjlogin_sdk.protocol.PacketHeader;
import jd.wjlogin_sdk.tlvtype.TlvBody;
import jd.wjlogin_sdk.tlvtype.TlvBytes;
import jd.wjlogin_sdk.tlvtype.TlvDecoded;
import jd.wjlogin_sdk.tlvtype.TlvHexString;
import jd.wjlogin_sdk.tlvtype.TlvInt;
import jd.wjlogin_sdk.tlvtype.TlvIntValue;
import jd.wjlogin_sdk.tlvtype.TlvList;
import jd.wjlogin_sdk.tlvtype.TlvLongPair;
import jd.wjlogin_sdk.tlvtype.TlvNameValue;
import jd.wjlogin_sdk.tlvtype.TlvPair;
import jd.wjlogin_sdk.tlvtype.TlvText;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ErrorReporter;
import jd.wjlogin_sdk.util.StringCodec;

public final class TlvDecoder {

    private PacketBuffer reader;
    private PacketHeader header;

    /**
     * Flip turns the position left at the end of the copied data into the limit, so reads start at
     * byte 0 and stop at body.length.
     */
    public TlvDecoder(byte[] body) {
        reader = new PacketBuffer(body);
        reader.flip();
    }

    /**
     * Reads the fields in the order PacketWriter.setHeader writes them; any mismatch shifts every
     * later field.
     */
    public final PacketHeader parseHeader() {
        header = new PacketHeader();
        header.setVersion(reader.readShort());
        header.setPacketLength(reader.readLong());
        header.setSequenceId(reader.readInt());
        header.setSysAppId(reader.readInt());
        header.setReserved(reader.readInt());
        header.setCommand(reader.readShort());
        header.setSubCommand(reader.readShort());
        header.setAppId(reader.readShort());
        header.setProtocolType(reader.readShort());
        header.setFlag(reader.readByte());
        return header;
    }

    /**
     * Both paths return a non-null list, possibly empty or partial.
     */
    public final TlvList parseTlvs() {
        TlvList tlvList = new TlvList();
        // protocol type 0x112 uses int length fields, older packets use short ones
        boolean newTlv = (0x112 == header.getProtocolType());
        if (newTlv) {
            return parseNewTlvs(tlvList);
        }
        return parseOldTlvs(tlvList);
    }

    private TlvList parseNewTlvs(TlvList tlvList) {
        if (tlvList == null) {
            tlvList = new TlvList();
        }
        try {
            // The limit equals the body length, so the loop runs while any byte remains; a record
            // cut off midway throws and ends the loop in the catch.
            int end = reader.getLimit();
            while (reader.getPosition() < end) {
                short tlvCode = reader.readShort();
                switch (tlvCode) {
                    // Tag 3: an int length, then id and subId shorts and two short-prefixed raw
                    // strings; any declared bytes beyond those are skipped.
                    case 0x3: {
                        int len = reader.readInt();
                        TlvNameValue tlv3 = new TlvNameValue();
                        tlv3.setId(reader.readShort());
                        tlv3.setSubId(reader.readShort());

                        short nameLen = reader.readShort();
                        tlv3.setName(reader.readRawString(nameLen));

                        short valueLen = reader.readShort();
                        tlv3.setValue(reader.readRawString(valueLen));
                        tlvList.add(tlv3);
                        // Example: nameLen 4 and valueLen 6 give readed 18; a declared len of 20
                        // skips 2 more bytes, and a len of 18 or less skips none.
                        int readed = 2 + 2 + 2 + nameLen + 2 + valueLen;
                        if (len > readed) {
                            reader.readRawBytes(len - readed);
                        }
                        break;
                    }
                    // Tag 0xa: int-prefixed bytes passed through StringCodec.decode.
                    case 0xa: {
                        TlvDecoded decoded = new TlvDecoded();
                        decoded.setValue(StringCodec.decode(reader.readIntBytes()));
                        tlvList.add(decoded);
                        break;
                    }
                    // Tag 0xe: two ints (8 bytes) after the length; any surplus is skipped so the
                    // next tag lines up.
                    case 0xe: {
                        int length = reader.readInt();
                        TlvLongPair tlvlong = new TlvLongPair();
                        tlvlong.setFirst(reader.readInt());
                        tlvlong.setSecond(reader.readInt());
                        tlvList.add(tlvlong);
                        if (length > 8) {
                            reader.readRawBytes(length - 8);
                        }
                        break;
                    }
                    // The bytes become a hex string through ByteUtil.parseByte2HexStr.
                    case 0x10: {
                        TlvHexString tlv10 = new TlvHexString();
                        tlv10.setHexString(ByteUtil.parseByte2HexStr(reader.readIntBytes()));
                        tlvList.add(tlv10);
                        break;
                    }
                    case 0x1e: {
                        TlvText tlv1e = new TlvText();
                        tlv1e.setValue(reader.readIntString());
                        tlvList.add(tlv1e);
                        break;
                    }
                    case 0x11: {
                        TlvBytes tlv11 = new TlvBytes();
                        tlv11.setData(reader.readIntBytes());
                        tlvList.add(tlv11);
                        break;
                    }
                    case 0x15: {
                        int length = reader.readInt();
                        TlvInt tlv15 = new TlvInt();
                        tlv15.setValue(reader.readInt());
                        tlvList.add(tlv15);
                        if (length > 4) {
                            reader.readRawBytes(length - 4);
                        }
                        break;
                    }
                    // Read only to stay aligned; nothing is added to the list.
                    case 0x37: {
                        reader.readIntString();
                        break;
                    }
                    case 0x56: {
                        TlvBody tlv56 = new TlvBody();
                        tlv56.setValue(reader.readIntString());
                        tlvList.add(tlv56);
                        break;
                    }
                    case 0x5c: {
                        TlvIntValue tlv5c = new TlvIntValue();
                        int length = reader.readInt();
                        tlv5c.setValue(reader.readInt());
                        tlvList.add(tlv5c);
                        if (length > 4) {
                            reader.readRawBytes(length - 4);
                        }
                        break;
                    }
                    // Tag 0x72 holds two shorts (4 bytes); any surplus is skipped.
                    case 0x72: {
                        TlvPair tlv72 = new TlvPair();
                        int len = reader.readInt();
                        tlv72.setFirst(reader.readShort());
                        tlv72.setSecond(reader.readShort());
                        tlvList.add(tlv72);
                        if (len > 4) {
                            reader.readRawBytes(len - 4);
                        }
                        break;
                    }
                    // Unknown tags are skipped by their int length; a negative length fails at
                    // array allocation and ends parsing.
                    default: {
                        reader.readRawBytes(reader.readInt());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure lands here, including BufferUnderflowException from a short record;
            // after the report, the entries parsed so far are still returned.
            ErrorReporter.report((short)0x105, "getNewproTlv_Exception");
        }
        return tlvList;
    }

    /**
     * Same walk as parseNewTlvs, but every record length and every string or bytes prefix is a
     * 2-byte short.
     */
    private TlvList parseOldTlvs(TlvList tlvList) {
        if (tlvList == null) {
            tlvList = new TlvList();
        }
        try {
            int end = reader.getLimit();
            while (reader.getPosition() < end) {
                short tlvCode = reader.readShort();
                switch (tlvCode) {
                    case 0x3: {
                        short len = reader.readShort();
                        TlvNameValue tlv3 = new TlvNameValue();
                        tlv3.setId(reader.readShort());
                        tlv3.setSubId(reader.readShort());

                        short nameLen = reader.readShort();
                        tlv3.setName(reader.readRawString(nameLen));

                        short valueLen = reader.readShort();
                        tlv3.setValue(reader.readRawString(valueLen));
                        tlvList.add(tlv3);
                        // Same total as the int form, 8 being the id, subId and two prefix shorts,
                        // computed in short arithmetic. Example: nameLen 4 and valueLen 6 give 18.
                        short readed = (short) (nameLen + 8 + valueLen);
                        if (len > readed) {
                            reader.readRawBytes(len - readed);
                        }
                        break;
                    }
                    case 0xa: {
                        TlvDecoded decoded = new TlvDecoded();
                        decoded.setValue(StringCodec.decode(reader.readShortBytes()));
                        tlvList.add(decoded);
                        break;
                    }
                    case 0xe: {
                        short length = reader.readShort();
                        TlvLongPair tlvlong = new TlvLongPair();
                        tlvlong.setFirst(reader.readInt());
                        tlvlong.setSecond(reader.readInt());
                        // Surplus is skipped before the entry is added, the reverse of the int
                        // form's order; this has no effect on the result.
                        if (length > 8) {
                            reader.readRawBytes(length - 8);
                        }
                        tlvList.add(tlvlong);
                        break;
                    }
                    case 0x10: {
                        TlvHexString tlv10 = new TlvHexString();
                        tlv10.setHexString(ByteUtil.parseByte2HexStr(reader.readShortBytes()));
                        tlvList.add(tlv10);
                        break;
                    }
                    case 0x1e: {
                        TlvText tlv1e = new TlvText();
                        tlv1e.setValue(reader.readShortString());
                        tlvList.add(tlv1e);
                        break;
                    }
                    case 0x37: {
                        reader.readShortString();
                        break;
                    }
                    case 0x11: {
                        TlvBytes tlv11 = new TlvBytes();
                        tlv11.setData(reader.readShortBytes());
                        tlvList.add(tlv11);
                        break;
                    }
                    case 0x15: {
                        // The short is widened to int, so a value with its top bit set becomes
                        // negative and skips nothing.
                        int length = reader.readShort();
                        TlvInt tlv15 = new TlvInt();
                        tlv15.setValue(reader.readInt());
                        tlvList.add(tlv15);
                        if (length > 4) {
                            reader.readRawBytes(length - 4);
                        }
                        break;
                    }
                    case 0x56: {
                        TlvBody tlv56 = new TlvBody();
                        tlv56.setValue(reader.readShortString());
                        tlvList.add(tlv56);
                        break;
                    }
                    case 0x5c: {
                        TlvIntValue tlv5c = new TlvIntValue();
                        int length = reader.readShort();
                        tlv5c.setValue(reader.readInt());
                        tlvList.add(tlv5c);
                        if (length > 4) {
                            reader.readRawBytes(length - 4);
                        }
                        break;
                    }
                    case 0x72: {
                        TlvPair tlv72 = new TlvPair();
                        int len = reader.readShort();
                        tlv72.setFirst(reader.readShort());
                        tlv72.setSecond(reader.readShort());
                        tlvList.add(tlv72);
                        if (len > 4) {
                            reader.readRawBytes(len - 4);
                        }
                        break;
                    }
                    default: {
                        // Unknown tags are skipped by their short length; a negative one fails at
                        // array allocation and ends parsing.
                        short len = reader.readShort();
                        reader.readRawBytes(len);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report((short)0x102, "getOldproTlv_Exception");
        }
        return tlvList;
    }
}
