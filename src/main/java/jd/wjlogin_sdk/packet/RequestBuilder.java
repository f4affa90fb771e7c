/*
 * Assembles login request packets in tag-length-value form on top of PacketWriter. buildHeader
 * makes the header that a caller hands to PacketWriter.setHeader. Each addX method then appends
 * one TLV as a 2-byte tag and a 4-byte length, followed by the value. For grouped values, the
 * length is summed in advance from the fixed-width parts plus shortUtf8Length of each string, and
 * the strings are then written in a fixed order. Null or empty inputs mostly produce the tag with
 * length 0.
 */
package jd.wjlogin_sdk.packet;

import android.text.TextUtils;
import android.util.Log;

import jd.wjlogin_sdk.protocol.PacketHeader;
import jd.wjlogin_sdk.common.CommonAppInfo;
import jd.wjlogin_sdk.common.WJLoginExtendProxy;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FLDeviceInfo;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.DebugFlag;
import jd.wjlogin_sdk.util.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBuilder {

    /**
     * The packet length starts at 0 and PacketBuffer replaces it as bytes are written. Protocol
     * type 0x112 is the value TlvDecoder reads as int-length TLVs. appId is set only when
     * clientInfo is non-null.
     */
    public static PacketHeader buildHeader(short subAppId, short cmdId, ClientInfo clientInfo, int sysAppId) {
        PacketHeader header = new PacketHeader();
        header.setVersion((short) 1);    // version
        header.setPacketLength(0L);
        header.setSequenceId(1);
        header.setSysAppId(sysAppId); // sys app id
        header.setReserved(0);
        header.setCommand((short) 15);
        header.setSubCommand(cmdId);
        if (clientInfo != null) {
            header.setAppId(clientInfo.getDwAppID());  // app id
        }
        header.setProtocolType((short) 0x112);
        header.setFlag((byte) 0);
        DebugFlag.log("cmd=15" + "  subCmd=" + cmdId);
        return header;
    }

    /**
     * Tag 16: with a version, writeIntString supplies the int length and the bytes; null or empty
     * gives length 0.
     */
    public static void addTlv16(PacketWriter p, String appVer) {
        if (appVer != null && appVer.length() != 0) {
            p.writeShort((short) 16);
            p.writeIntString(appVer);
        } else {
            p.writeShortAndInt((short) 16, 0);
        }
    }

    /**
     * Tag 72 holds four short-prefixed strings, the last a JSON object with unionId and
     * subunionId. A JSONException is ignored, so the JSON holds whatever keys were put before it.
     * clientInfo must be non-null.
     */
    public static void addClientExtras(PacketWriter p, ClientInfo clientInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("unionId", clientInfo.getUnionId());
            json.put("subunionId", clientInfo.getSubunionId());
        } catch (JSONException e) {

        }
        // Four 2-byte prefixes plus the string bytes. Example: name 3 bytes, brand 5, model 4 and
        // JSON 30 give 8 + 42 = 50.
        int len = 2 + 2 + 2 + 2
                + p.shortUtf8Length(clientInfo.getDeviceName())
                + p.shortUtf8Length(clientInfo.getDeviceBrand())
                + p.shortUtf8Length(clientInfo.getDeviceModel())
                + p.shortUtf8Length(json.toString());
        p.writeShortAndInt((short) 72, len);
        p.writeShortString(clientInfo.getDeviceName());
        p.writeShortString(clientInfo.getDeviceBrand());
        p.writeShortString(clientInfo.getDeviceModel());
        p.writeShortString(json.toString());
        // Logging only; it reads fields but adds nothing to the packet.
        if (DebugFlag.enabled) {
            Log.i("WJLogin.NPMsgProcess",
                    " len:" + len + "getClientType:" + clientInfo.getClientType()
                            + "  getAppName:" + clientInfo.getAppName()
                            + "  getArea:" + clientInfo.getArea()
                            + "  getDwAppClientVer:" + CommonAppInfo.getAppClientVersion()
                            + "  getOsVer:" + clientInfo.getOsVer()
                            + "  getScreen" + clientInfo.getScreen()
                            + "  getArea:" + clientInfo.getArea()
                            + "  getUuid:" + clientInfo.getUuid()
                            + "  getDwGetSig:" + clientInfo.getDwGetSig());
        }
    }

    /**
     * Tag 8 client block; a null clientInfo yields tag 8 with length 0.
     */
    public static void addClientInfo(PacketWriter p, ClientInfo clientInfo, String userInfo, WJLoginExtendProxy extProxy) {
        if (clientInfo == null) {
            p.writeShortAndInt((short) 8, 0);
            return;
        }

        // The fixed part is 30 bytes: the short 3 and the app id short (4), eleven 2-byte string
        // prefixes (22) and the 4-byte signature int.
        int len = 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 4 + 2 + 2 + 2 + 2 + 2
                + p.shortUtf8Length(clientInfo.getClientType())
                + p.shortUtf8Length(clientInfo.getAppName());

        String uuid;
        String area;
        // A present extProxy replaces both uuid and area; every other field comes from clientInfo.
        if (extProxy != null) {
            uuid = extProxy.getUuid();
            area = extProxy.getArea();
        } else {
            uuid = clientInfo.getUuid();
            area = clientInfo.getArea();
        }
        len += p.shortUtf8Length(area);

        String appClientVer = CommonAppInfo.getAppClientVersion();
        len += p.shortUtf8Length(appClientVer);
        // The lengths are summed in a different order from the writes below, which does not change
        // the total; only the write order defines the layout.
        len += p.shortUtf8Length(userInfo)
                + p.shortUtf8Length(clientInfo.getOsVer())
                + p.shortUtf8Length(clientInfo.getScreen())
                + p.shortUtf8Length(uuid)
                + p.shortUtf8Length("4.0.4");

        String appSdkVer = CommonAppInfo.getAppSdkVersion();
        len += p.shortUtf8Length(appSdkVer)
                + p.shortUtf8Length(clientInfo.getPartner());

        // This length must equal the bytes of the writes below, because a decoder skipping the
        // record relies on it to find the next tag.
        p.writeShortAndInt((short) 8, len);
        p.writeShortValue((short) 3);
        p.writeShortValue(clientInfo.getDwAppID());
        p.writeShortString(clientInfo.getClientType());
        p.writeShortString(clientInfo.getOsVer());
        p.writeShortString(appClientVer);
        p.writeShortString(clientInfo.getScreen());
        p.writeShortString(clientInfo.getAppName());
        p.writeShortString(userInfo);
        p.writeShortString(area);
        p.writeShortString(uuid);
        p.writeInt(clientInfo.getDwGetSig());
        // This literal must stay identical to the one measured for len above.
        p.writeShortString("4.0.4");
        p.writeShortString(appSdkVer);
        p.writeShortString(clientInfo.getPartner());
    }

    /**
     * Tag 90 device block; unlike the other builders, null writes nothing at all, not even the
     * tag.
     */
    public static void addDeviceInfo(PacketWriter p, FLDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        // length prefixes of the 22 strings plus the two int fields
        int len = 2 * 22 + 4 * 2

                + p.shortUtf8Length(deviceInfo.getModel())
                + p.shortUtf8Length(deviceInfo.getImei())
                + p.shortUtf8Length(deviceInfo.getMacAddress())
                + p.shortUtf8Length(deviceInfo.getOpenUDID())
                + p.shortUtf8Length(deviceInfo.getIDFA())
                + p.shortUtf8Length(deviceInfo.getIp())
                + p.shortUtf8Length(deviceInfo.getLocalIP())
                + p.shortUtf8Length(deviceInfo.getUuid())
                + p.shortUtf8Length(deviceInfo.getAppId())
                + p.shortUtf8Length(deviceInfo.getChannelInfo())
                + p.shortUtf8Length(deviceInfo.getCountry())
                + p.shortUtf8Length(deviceInfo.getProvince())
                + p.shortUtf8Length(deviceInfo.getCity())
                + p.shortUtf8Length(deviceInfo.getClientVersion())
                + p.shortUtf8Length(deviceInfo.getDeviceType())
                + p.shortUtf8Length(deviceInfo.getLatitude())
                + p.shortUtf8Length(deviceInfo.getLongitude())
                + p.shortUtf8Length(deviceInfo.getNetworkType())
                + p.shortUtf8Length(deviceInfo.getOsPlatform())
                + p.shortUtf8Length(deviceInfo.getOsVersion())
                + p.shortUtf8Length(deviceInfo.getResolution())
                + p.shortUtf8Length(deviceInfo.getReserve());

        p.writeShortAndInt((short) 90, len);

        p.writeShortString(deviceInfo.getModel());
        p.writeShortString(deviceInfo.getImei());
        p.writeShortString(deviceInfo.getMacAddress());
        p.writeShortString(deviceInfo.getOpenUDID());
        p.writeShortString(deviceInfo.getIDFA());
        p.writeShortString(deviceInfo.getIp());
        p.writeShortString(deviceInfo.getLocalIP());
        p.writeShortString(deviceInfo.getUuid());
        p.writeShortString(deviceInfo.getAppId());
        p.writeShortString(deviceInfo.getChannelInfo());
        p.writeShortString(deviceInfo.getCountry());
        p.writeShortString(deviceInfo.getProvince());
        p.writeShortString(deviceInfo.getCity());
        p.writeShortString(deviceInfo.getClientVersion());
        p.writeShortString(deviceInfo.getDeviceType());
        p.writeShortString(deviceInfo.getLatitude());
        p.writeShortString(deviceInfo.getLongitude());
        p.writeShortString(deviceInfo.getNetworkType());
        p.writeShortString(deviceInfo.getOsPlatform());
        p.writeShortString(deviceInfo.getOsVersion());
        p.writeShortString(deviceInfo.getResolution());
        // The two ints sit between resolution and reserve, so reserve is the last field written.
        p.writeInt(deviceInfo.getStartNo());
        p.writeInt(deviceInfo.getTerminalType());
        p.writeShortString(deviceInfo.getReserve());
    }

    /**
     * Tag 4 with a fixed length of 52. The two strings go in raw with no prefixes, so together
     * they must take 52 bytes for the next TLV to line up. Null gives length 0.
     */
    public static void addTlv4(PacketWriter p, tlv_0x4 tlv) {
        if (tlv == null) {
            p.writeShortAndInt((short) 4, 0);
        } else {
            p.writeShortAndInt((short) 4, 52);
            p.writeRawString(tlv.getStrHexVer());
            p.writeRawString(tlv.getstrHexGuid());
        }
    }

    /**
     * Tag 10: writeBytes int-prefixes the bytes from StringCodec.encode; if the encoded array is
     * null, only the tag is written.
     */
    public static void addTlv10(PacketWriter p, String name) {
        byte[] data = StringCodec.encode(name);
        p.writeShort((short) 10);
        p.writeBytes(data);
    }

    /**
     * Tag 93 token; null or empty gives length 0.
     */
    public static void addTlv93(PacketWriter p, String token) {
        if (token != null && token.length() != 0) {
            p.writeShort((short) 93);
            p.writeIntString(token);
        } else {
            p.writeShortAndInt((short) 93, 0);
        }
    }

    /**
     * Tag 24, same pattern as tag 93.
     */
    public static void addTlv24(PacketWriter p, String pwd) {
        if (pwd != null && pwd.length() != 0) {
            p.writeShort((short) 24);
            p.writeIntString(pwd);
        } else {
            p.writeShortAndInt((short) 24, 0);
        }
    }

    /**
     * TextUtils.isEmpty is true for null and for zero length; either gives tag 103 with length 0.
     */
    public static void addTlv103(PacketWriter p, String unionId) {
        if (TextUtils.isEmpty(unionId)) {
            p.writeShortAndInt((short) 103, 0);
        } else {
            p.writeShort((short) 103);
            p.writeIntString(unionId);
        }
    }
}
