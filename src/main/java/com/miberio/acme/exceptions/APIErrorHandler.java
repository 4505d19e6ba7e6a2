/*
 * Turns API failures into long toasts. ResponseErrorHandler shows the message carried by the error
 * object as it is. ConnectionErrorHandler first dismisses any progress dialog, then maps the
 * numeric code to a localized string: network error, unauthorized, a client-error range, a
 * server-error range, or a fallback. Both catch their own exceptions, and the connection handler
 * still shows a generic alert if its own work throws.
 */
package com.miberio.acme.exceptions;

import android.content.Context;

import com.miberio.acme.R;
import com.miberio.acme.generic.IConstant;
import com.miberio.acme.model.general.APIErrorObj;
import com.miberio.acme.util.CommomUtil;

public class APIErrorHandler {


    /**
     * A null errorObj throws inside the try and is only printed, so the user sees nothing.
     */
    public static void ResponseErrorHandler(Context context, APIErrorObj errorObj) {
        try {
            String errorMsg = errorObj.getErrorMsg();
            CommomUtil.ShowLongToast(context, errorMsg);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void ConnectionErrorHandler(Context context, APIErrorObj errorObj) {
        try {
            // The dialog is dismissed before any branch, so it is closed whatever the code turns
            // out to be.
            CommomUtil.dismissProgressDialog();
            String msg = "";
            int errorCode = errorObj.getErrorCode();
            // The exact codes are tested before the ranges, so NETWORK_ERR and UNAUTHORIZED_ERR
            // keep their own messages even if they fall inside a range.
            if (errorCode == IConstant.NETWORK_ERR) {
                msg = context.getString(R.string.err_network);
                CommomUtil.ShowLongToast(context, msg);

            } else if (errorCode == IConstant.UNAUTHORIZED_ERR) {
                msg = context.getString(R.string.err_Unauthentication);
                CommomUtil.ShowLongToast(context, msg);
            } else if (errorCode >= IConstant.CLIENT_ERR_START && errorCode < IConstant.CLIENT_ERR_END) {
                msg = context.getString(R.string.err_client);
                CommomUtil.ShowLongToast(context, msg);
            } else if (errorCode >= IConstant.SERVER_ERR_START && errorCode < IConstant.SERVER_ERR_END) {
                msg = context.getString(R.string.err_server);
                CommomUtil.ShowLongToast(context, msg);
            } else {
                msg = context.getString(R.string.err_unexpected);
                CommomUtil.ShowLongToast(context, msg);
            }
        }
        catch (Exception e) {
            // Any failure in the mapping, such as a null errorObj, still ends with a generic alert
            // toast.
            e.printStackTrace();
            CommomUtil.ShowLongToast(context, context.getString(R.string.alert_error));
        }
    }
}
