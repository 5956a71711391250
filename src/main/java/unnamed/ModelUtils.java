/*
 * Dispatches TLV data to the converter or parser registered in ConverterRegistry under the
 * object's canonical class name. It also offers helpers that convert whole TLV lists into an
 * output list. Unregistered types and null results are logged with Logger.markStep and skipped
 * rather than failing. A ClassCastException raised during lookup or conversion is rethrown as
 * NativeClientException.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.APIBase;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

public final class ModelUtils {
    // APIBase パーサー実行
    public static ParcelableModel toModel(APIBase data) throws NativeClientException {
        ParcelableModel ret = null;
        // The key is the runtime class of data, not its declared type, so a subclass needs its own
        // registration; data must be non-null.
        TlvModelParser parser = ConverterRegistry.getParser(data.getClass().getCanonicalName());
        try {
            if (parser != null) {
                ret = parser.parse(data.getParser());
            } else {
                com.ralverio.psstore.util.Logger.markStep();
            }
        } catch (ClassCastException e) {
            throw new NativeClientException(e);
        }
        return ret;
    }

    // 各種TLVをコンバート
    public static Object convertObject(Object value) throws NativeClientException {
        Object ret = null;
        try {
            if (value != null) {
                // value is looked up by its exact runtime class name; a null value skips all of
                // this and returns null.
                ModelConverter converter = ConverterRegistry.getConverter(value.getClass().getCanonicalName());
                if (converter != null) {
                    ret = converter.convert(value);
                    if (ret == null) {
                        com.ralverio.psstore.util.Logger.markStep();
                    }
                } else {
                    com.ralverio.psstore.util.Logger.markStep();
                }
            }
        } catch (ClassCastException e) {
            throw new NativeClientException(e);
        }
        return ret;
    }
    /**
     * Appends each converted element in order and drops elements that convert to null. For
     * example, three TLVs where the middle one has no converter add two items. A null ListTLV adds
     * nothing.
     */
    public static void addConvertedList(List out, ListTLV value) throws NativeClientException {
        if (value != null) {
            List<TLV> list = value.getTlvList();
            for (int i=0; i<list.size(); i++) {
                Object o = convertObject(list.get(i));
                if (o != null) {
                    out.add(o);
                } else {
                    com.ralverio.psstore.util.Logger.markStep();
                }
            }
        }
    }
    /**
     * Only StringTLV elements are added, each resolved by ErrorConverter.getTlvValue with def
     * passed on; this method does no conversion and throws no checked exception.
     */
    public static void addStringList(List out, ListTLV value, String def) {
        if (value != null) {
            List<TLV> list = value.getTlvList();
            for (int i=0; i<list.size(); i++) {
                TLV o = list.get(i);
                if (o instanceof StringTLV) {
                    out.add(ErrorConverter.getTlvValue((StringTLV)o, def));
                } else {
                    com.ralverio.psstore.util.Logger.markStep();
                }
            }
        }
    }
    /**
     * Works like addConvertedList but reads a RangeTLV's element list.
     */
    public static void addConvertedRange(List out, RangeTLV value) throws NativeClientException {
        if (value != null) {
            List<TLV> list = value.getTlvList();
            for (int i=0; i<list.size(); i++) {
                Object o = convertObject(list.get(i));
                if (o != null) {
                    out.add(o);
                } else {
                    com.ralverio.psstore.util.Logger.markStep();
                }
            }
        }
    }
}
