/*
 * Reads the OAID from the first row of a device content provider, returning null for a null
 * context, a null cursor or an empty result.
 */
package app.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.oaid.core.OaidProvider;

/**
 * Nubia OAID获取方式实现
 */
public class NubiaOaidProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        String URI_CONTENT_OAID = "content://cn.nubia.provider.deviceid.dataid/oaid";
        String COL_OAID = "device_ids_grndid";
        Uri content = Uri.parse(URI_CONTENT_OAID);
        String oaid = null;
        // ContentResolver.query may return null, for example when the provider is not installed,
        // hence the check below.
        Cursor cursor = context.getContentResolver().query(content, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex(COL_OAID));
            }
            cursor.close();
        }

        return oaid;
    }
}
