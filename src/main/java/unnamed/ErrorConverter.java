/*
 * Turns failures from the auth gateway, native client and rating layers into signed int error
 * codes, with one method per exception or enum type and a fixed default for anything a method
 * doesn't list. It also holds helpers: getApiType maps a slot index to an ApiType for
 * NavServiceManager.getSessionData; encryptSessionData packs two longs and a hex-decoded session
 * id, encrypts them with RSA-OAEP under the embedded key and returns hex; and the version helpers
 * cut version strings to their first two dash-separated parts. Every method is static, and the two
 * arrays are fixed tables with no mutable state.
 */
package unnamed;

import android.text.TextUtils;

import com.draratro.snei.np.gateway.AuthGatewayException;
import com.draratro.snei.np.gateway.HttpResponseException;
import com.draratro.snei.np.gateway.ReasonCode;
import com.draratro.snei.np.nativeclient.NativeClient.ApiType;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.rating.RatingClientError;
import com.draratro.snei.np.rating.RatingServerResponseCode;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public final class ErrorConverter
{
    /**
     * Index order is the slot numbering: 0 STORE, 1 REG, 2 CAM, 3 UPGRADE, 4 STORE_LEGACY.
     * Reordering it changes which session a given slot reads.
     */
    private static final ApiType[] apiTypes = new ApiType[] { ApiType.STORE, ApiType.REG, ApiType.CAM, ApiType.UPGRADE, ApiType.STORE_LEGACY};

    // X.509-encoded RSA public key: the key of this project's certificate (asset pssuite.cer)
    private static final byte[] publicKeyBytes = {
        48, -126, 1, 34, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1,
        1, 5, 0, 3, -126, 1, 15, 0, 48, -126, 1, 10, 2, -126, 1, 1,
        0, -40, -92, 25, 46, -3, -68, -10, -6, -75, -57, 1, -29, -21, -54, 8,
        67, 88, 24, 116, -35, -127, -31, -49, 90, -116, -63, -87, 40, -5, -87, 53,
        55, 42, 122, -37, 45, -87, 123, -119, 66, 123, 27, -1, -19, -50, -109, 82,
        92, 61, 112, -115, 86, -26, 101, 38, -85, -122, -60, -26, 31, 22, -98, 8,
        -25, -111, 62, 47, -1, -27, 95, -91, 69, -97, 45, 60, 36, -119, -42, -29,
        70, -56, 123, -98, -96, 71, 105, 123, -106, -106, 86, -74, -33, 11, 99, 79,
        -123, -91, -41, -75, -57, -74, -100, -92, -125, 95, 19, -76, 66, 80, -117, 117,
        9, -6, 102, -76, -69, 14, -97, -88, -110, 38, -35, -47, 105, -12, -62, -23,
        -40, 76, 72, -86, -62, -93, -37, 117, -89, 22, 118, -62, -2, 100, -38, 11,
        -58, 40, -85, 110, 80, -2, -30, -110, -102, -92, -66, 98, 30, 27, -15, 96,
        -17, -116, -74, -39, -87, 91, 111, -18, -22, 39, 76, -38, 53, -21, -37, -23,
        30, 100, -96, 91, 124, 26, 16, -79, -26, 50, 6, 8, 74, 3, 51, -70,
        29, 114, -3, -16, 92, -74, 91, -23, 19, -120, -73, -97, 114, -115, -48, 116,
        97, -118, 104, 125, -122, 46, -97, -50, 112, -6, 35, 8, -17, 102, -119, 38,
        -62, -36, 64, -125, 65, -99, -24, -14, -88, 98, 90, 91, -110, 107, 27, -127,
        104, -69, 105, -81, 7, -122, -49, 25, -25, -68, 16, -49, -33, 16, 57, -110,
        111, 2, 3, 1, 0, 1,
    };

    /**
     * Only the cause is inspected, so a null error, a null cause or any other cause keeps the
     * default, which is also reasonCodeToError's default. SSLPeerUnverifiedException is a subclass
     * of SSLException, so it must be tested first or its branch could never match.
     */
    public static int authExceptionToCode(AuthGatewayException error)
    {
        int result = -2147310849;

        if (error != null) {
            Throwable cause = error.getCause();
            if (cause instanceof SSLPeerUnverifiedException) {
                result = -2146959264;
            }
            else if (cause instanceof SSLException) {
                result = -2146959263;
            }
        }
        return result;
    }

    /**
     * Only HTTP 500 and 503 get their own code, the same value reasonCodeToError gives
     * REASON_CODE_03. Every other status yields -2146959336, the default shared with
     * httpResponseToCode and responseBytesToCode. A null argument throws rather than mapping to a
     * default.
     */
    public static int gatewayHttpResponseToCode(HttpResponseException error)
    {
        if (error == null) {
            throw new IllegalArgumentException();
        }
        int result;

        switch (error.getReasonCode().getCode()) {
            case 500 :
            case 503 :
                result = -2147311101;
                break;
            default:
                result = -2146959336;
                break;
        }
        return result;
    }

    /**
     * A null argument throws NullPointerException, as any switch on a null enum does. For most
     * listed constants the result is -2147311104 plus the constant's two trailing hex digits:
     * REASON_CODE_4f gives -2147311104 + 0x4f (79) = -2147311025, and REASON_CODE_10 gives
     * -2147311104 + 16 = -2147311088. Unlisted constants get -2147310849.
     */
    public static int reasonCodeToError(ReasonCode error)
    {
        int errorCode;
        switch (error) {
            case REASON_CODE_00:
                errorCode = -2147311104;
                break;
            case REASON_CODE_01:
                errorCode = -2147311103;
                break;
            case REASON_CODE_02:
                errorCode = -2147311102;
                break;
            case REASON_CODE_03:
                errorCode = -2147311101;
                break;
            case REASON_CODE_10:
                errorCode = -2147311088;
                break;
            case REASON_CODE_11:
                errorCode = -2147311087;
                break;
            case REASON_CODE_12:
                errorCode = -2147311086;
                break;
            case REASON_CODE_13:
                errorCode = -2147311085;
                break;
            case REASON_CODE_20:
                errorCode = -2147311072;
                break;
            case REASON_CODE_21:
                errorCode = -2147311071;
                break;
            case REASON_CODE_22:
                errorCode = -2147311070;
                break;
            case REASON_CODE_23:
                errorCode = -2147311069;
                break;
            case REASON_CODE_24:
                errorCode = -2147311068;
                break;
            case REASON_CODE_26:
                errorCode = -2147311066;
                break;
            case REASON_CODE_27:
                errorCode = -2147311065;
                break;
            case REASON_CODE_28:
                errorCode = -2147311064;
                break;
            case REASON_CODE_30:
                errorCode = -2147311056;
                break;
            case REASON_CODE_31:
                errorCode = -2147311055;
                break;
            case REASON_CODE_32:
                errorCode = -2147311054;
                break;
            case REASON_CODE_40:
                errorCode = -2147311054;
                break;
            case REASON_CODE_4f:
                errorCode = -2147311025;
                break;
            case REASON_CODE_41:
                errorCode = -2147311039;
                break;
            case REASON_CODE_51:
                errorCode = -2147311023;
                break;
            case REASON_CODE_52:
                errorCode = -2147311022;
                break;
            case REASON_CODE_53:
                errorCode = -2147311021;
                break;
            case REASON_CODE_60:
                errorCode = -2147311008;
                break;
            case REASON_CODE_80:
                errorCode = -2147310976;
                break;
            default:
                errorCode = -2147310849;
                break;
        }
        return errorCode;
    }

    /**
     * The choice depends on the cause's class, not the exception's own. A cause that is not an
     * IOException, including a null cause, yields -2146959326, and an IOException that matches
     * none of the listed subclasses yields -2146959312. The order matters because these types
     * nest: HttpHostConnectException is a ConnectException and therefore a SocketException, so it
     * is tested ahead of the SocketException branch.
     */
    public static int nativeClientExceptionToCode(NativeClientException error)
    {
        if (error == null) {
            throw new IllegalArgumentException();
        }
        int result;

        Throwable cause = error.getCause();
        if (cause instanceof IOException) {
            if (cause instanceof HttpHostConnectException) {
                result = -2146959318;
            }
            else if (cause instanceof UnknownHostException) {
                result = -2146959316;
            }
            else if (cause instanceof ClientProtocolException) {
                result = -2146959317;
            }
            else if (cause instanceof SocketException) {
                result = -2146959315;
            }
            else if (cause instanceof ConnectTimeoutException) {
                result = -2146959314;
            }
            else if (cause instanceof SSLException) {
                result = -2146959313;
            }
            else {
                result = -2146959312;
            }
        }
        else {
            result = -2146959326;
        }
        return result;
    }

    /**
     * Same 500/503 split as gatewayHttpResponseToCode, but it returns a different code on that path.
     */
    public static int httpResponseToCode(com.draratro.snei.np.nativeclient.exception.HttpResponseException error)
    {
        if (error == null) {
            throw new IllegalArgumentException();
        }
        int result;

        switch (error.getReasonCode().getCode()) {
            case 500 :
            case 503 :
                result = -2146959288;
                break;
            // Every other status gives -2146959336, the same default as gatewayHttpResponseToCode.
            default:
                result = -2146959336;
                break;
        }
        return result;
    }

    /**
     * A nonzero code is ORed into the low bits of 0x80023100, so code 0x2A gives 0x8002312A. A
     * code with bits above the low byte merges with the base: 0x1FF and 0xFF both give 0x800231FF.
     * Code 0 leaves the base itself.
     */
    public static int inputExceptionToCode(NativeInputException error)
    {
        if (error == null) {
            throw new IllegalArgumentException();
        }
        int result = 0x80023100;

        int code = error.getCode();
        if (code != 0) {
            result = 0x80023100 | code;
        }
        return result;
    }

    /**
     * This is the same mapping as inputExceptionToCode, so a server code and an input code with
     * equal values can't be told apart afterwards.
     */
    public static int serverExceptionToCode(NativeServerException error)
    {
        if (error == null) {
            throw new IllegalArgumentException();
        }
        int result = 0x80023100;

        int code = error.getCode();
        if (code != 0) {
            result = 0x80023100 | code;
        }
        return result;
    }

    /**
     * A null argument throws NullPointerException from the enum switch. Unlisted constants share
     * -2147333633 with the default of ratingServerCodeToError.
     */
    public static int ratingClientErrorToCode(RatingClientError error)
    {
        int result;
        switch (error) {
            case INTERNAL_ERROR:
                result = -2147334130;
                break;
            case INVALID_ARGUMENT:
                result = -2147334141;
                break;
            case INVALID_SIGNATURE:
                result = -2147334133;
                break;
            case NETWORK_CONNECTION:
                result = -2147334131;
                break;
            case NOT_INITIALIZED:
                result = -2147334142;
                break;
            case BAD_RESPONSE:
                result = -2147334138;
                break;
            case SERVER_STATUS_CODE:
                result = -2147334140;
                break;
            default:
                result = -2147333633;
                break;
        }
        return result;
    }

    /**
     * Only the second byte of the reply is read, masked to 0..255. The result is 0 for a zero byte
     * and 0x80023101..0x800231FF otherwise, so {any, 0x05} gives 0x80023105. Unlike the exception
     * mappers, a zero code returns 0 rather than the base. A null array, or one shorter than two
     * bytes, yields -2146959336.
     */
    public static int responseBytesToCode(byte[] response)
    {
        int code = -2146959336;

        if ((response != null) && (response.length > 1)) {
            byte byte1 = response[1];
            code = byte1 & 0x000000ff;
            if (code != 0) {
                code = 0x80023100 | code;
            }
        }
        return code;
    }

    /**
     * Valid indexes are 0 to 4. Anything else throws IndexOutOfBoundsException, which
     * NavServiceManager.getSessionData catches and logs.
     */
    public static ApiType getApiType(int index)
    {
        int length = apiTypes.length;
        if ((index < 0) || (length <= index)) {
            throw new IndexOutOfBoundsException();
        }
        return apiTypes[index];
    }

    /**
     * Returns null when sessionId is null, empty or of odd length, or when encryption fails. A
     * non-hex character makes Integer.parseInt throw NumberFormatException, which is not caught
     * here. Otherwise the plaintext is v1 and v2 as eight big-endian bytes each, followed by the
     * decoded id: "0a1b" gives 2 bytes and an 18-byte block. That block is RSA-encrypted and
     * returned as lower-case hex. An id too long for one OAEP block makes the cipher fail, so the
     * result is null.
     */
    public static String encryptSessionData(long v1, long v2, String sessionId)
    {
        String ret = null;
        if (!TextUtils.isEmpty(sessionId)) {
            ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
            byte[] bArray = null;
            if (sessionId != null) {
                int length = sessionId.length();
                if ((length % 2) == 0) {
                    // decode the hex string into bytes
                    int v = length / 2;
                    StringBuilder hexString = new StringBuilder(sessionId);
                    ByteBuffer hex = ByteBuffer.allocate(v);
                    bArray = new byte[v];
                    for (int idx = 0; idx < v; idx++) {
                        // Each pair of characters becomes one byte: "ff" parses to 255 and the
                        // (byte) cast stores it as -1. Upper- and lower-case hex digits are both
                        // accepted.
                        hex.put((byte) Integer.parseInt(hexString.substring(idx * 2, (idx + 1) * 2), 16));
                    }
                    // After the puts the position sits at the end. Without rewinding, get would
                    // find no bytes left and throw BufferUnderflowException.
                    hex.rewind();
                    hex.get(bArray);
                }
            }
            if (bArray != null) {
                int size = 16 + bArray.length;
                byte[] javecArray = new byte[size];
                ByteBuffer hexBuff = ByteBuffer.allocate(size);
                hexBuff.putLong(v1);
                hexBuff.putLong(v2);
                hexBuff.put(bArray);
                hexBuff.order(byteOrder);
                hexBuff.rewind();
                hexBuff.get(javecArray);
                bArray = encryptWithPublicKey(javecArray);
                ret = toHexString(bArray);
            }
        }
        return ret;
    }

    public static String getTlvValue(StringTLV tlv, String defaultValue)
    {
        // A missing TLV gives the default, while a present TLV's value is returned as it is, even
        // if null.
        return (tlv != null) ? tlv.getValue() : defaultValue;
    }

    /**
     * The single element is null when the version has fewer than two dash-separated parts; unlike
     * toVersionArray, nothing is dropped. A null version throws NullPointerException in split.
     */
    public static String[] wrapVersion(String version)
    {
        String[] ret = new String[] { shortenVersion(version) };
        return ret;
    }

    /**
     * Entries with fewer than two dash-separated parts are dropped, so ["1.2-3-4", "x"] gives
     * ["1.2-3"] and the result may be empty. A null array or a null element throws
     * NullPointerException.
     */
    public static String[] toVersionArray(String[] version)
    {
        ArrayList<String> list = new ArrayList<String>();

        for (String svcVersion : version) {
            String shortVersion = shortenVersion(svcVersion);
            if (shortVersion != null)
                list.add(shortVersion);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Each listed constant returns its own code directly. Unlisted constants get the shared rating
     * default.
     */
    public static int ratingServerCodeToError(int code)
    {
       RatingServerResponseCode responseCode = RatingServerResponseCode.fromCode(code);
       switch (responseCode) {
            case NP_BAD_REQUEST:
                return -2147333887;
            case NP_INVALID_TICKET:
                return -2147333886;
            case NP_INVALID_SIGNATURE:
                return -2147333885;
            case NP_EXPIRED_TICKET:
                return -2147333884;
            case NP_INVALID_JID:
                return -2147333883;
            case NP_INTERNAL_SERVER_ERROR:
                return -2147333881;
            case NP_BANNED:
                return -2147333878;
            case NP_BLACKLISTED_ID:
                return -2147333871;
            case NP_INVALID_ANTICHEAT_DATA:
                return -2147333863;
            case NP_FSR_TITLE_MASTER_NOT_FOUND:
                return -2147333798;
            case NP_FSR_RATING_OUT_OF_BOUNDS:
                return -2147333797;
            case NP_FSR_INVALID_TARGET_STRING:
                return -2147333796;
            case NP_FSR_BEFORE_SERVICE:
                return -2147333715;
            case NP_FSR_END_OF_SERVICE:
                return -2147333714;
            case NP_FSR_MAINTENANCE:
                return -2147333713;
            default:
                return -2147333633;
       }
    }

    /**
     * Keeps the first two dash-separated tokens: "a-b-c" gives "a-b" and "a" gives null.
     * String.split drops trailing empty strings, so "a-" also gives null, while "a--b" gives "a-".
     */
    private static String shortenVersion(String version)
    {
        String str = null;
        String[] tokens = version.split("-");
        if (tokens.length >= 2) {
            str = tokens[0] + "-" + tokens[1];
        }
        return str;
    }

    /**
     * Writes two lower-case hex digits per byte after masking to 0..255, so {1, -1} becomes
     * "01ff". An empty array gives "" and null gives null.
     */
    private static String toHexString(byte[] bytes)
    {
        String result;

        if (bytes == null) {
            result = null;
        }
        else {
            StringBuilder hexString = new StringBuilder();
            for (int idx = 0; idx < bytes.length; idx = idx + 1) {
                Integer positive = Integer.valueOf(bytes[idx] & 0x000000ff);    // make it positive
                hexString.append(String.format("%02x", positive));
            }
            result = hexString.toString();
        }
        return result;
    }

    /**
     * Builds the key spec and the cipher anew on each call; mode 1 is Cipher.ENCRYPT_MODE. A null
     * input gives null, and so does every listed exception, including an IOException from creating
     * the random source. Callers therefore see null on failure but not the reason.
     */
    private static byte[] encryptWithPublicKey(byte[] bytes)
    {
        byte[] encrypted = null;
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyBytes);
        if (bytes != null) {
            try {
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
                cipher.init(1, publicKey, SecureRandoms.createSecureRandom());
                encrypted = cipher.doFinal(bytes);
            }
            catch (NoSuchAlgorithmException e) {
            }
            catch (InvalidKeySpecException e) {
            }
            catch (NoSuchPaddingException e) {
            }
            catch (InvalidKeyException e) {
            }
            catch (BadPaddingException e) {
            }
            catch (IllegalBlockSizeException e) {
            }
            catch (IOException e) {
            }
        }
        return encrypted;
    }
}
