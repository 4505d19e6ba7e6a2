/*
 * Checks that ConnectionErrorHandler picks its toast by code alone: 0 gives the network text, 401
 * the unauthenticated one, 404 the client one, 503 the server one and 302 the unexpected one.
 */
package com.miberio.acme;

import com.miberio.acme.exceptions.APIErrorHandler;
import com.miberio.acme.model.general.APIErrorObj;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class APIErrorHandlerTest extends AppTestBase {

    private String shown(int code) {
        // The message "ignored" never appears in the expected output, so only the code decides the
        // text.
        APIErrorHandler.ConnectionErrorHandler(app, new APIErrorObj(code, "ignored"));
        return latestToast();
    }

    @Test
    public void eachCodeRangeHasItsMessage() {
        assertEquals(app.getString(R.string.err_network), shown(0));
        assertEquals(app.getString(R.string.err_Unauthentication), shown(401));
        assertEquals(app.getString(R.string.err_client), shown(404));
        assertEquals(app.getString(R.string.err_server), shown(503));
        assertEquals(app.getString(R.string.err_unexpected), shown(302));
    }
}
