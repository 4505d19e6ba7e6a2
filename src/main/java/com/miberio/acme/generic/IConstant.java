/*
 * Holds shared constants for talking to the server: its host, endpoint URLs, HTTP status ranges
 * and two enums for network state and response codes. Most endpoints are full URLs built by
 * appending a route query to API_SITE_URL.
 */
package com.miberio.acme.generic;

public interface IConstant {
    String API_SITE_URL = "https://203.0.113.37:84";

    /**
     * Base for relative API paths; it repeats the host of API_SITE_URL, so both must change
     * together.
     */
    String API_BASE_URL = "https://203.0.113.37:84/acmecpv/api/";

    /************** Authentication ***************/

    String VALIDATE_IMEI = API_SITE_URL + "/acmecpv/index.php?r=site/validatelogin";

    /**
     * Unlike the route URLs, Attendance and REJECT_CASE are bare file names with no host, so a
     * caller must join them to a base URL.
     */
    String Attendance = "attendance.php";


    String GET_CASE_LIST = API_SITE_URL + "/acmecpv/index.php?r=site/caselist";
    String SUBMIT_CASE = API_SITE_URL + "/acmecpv/index.php?r=site/submitcase";
    String UPLOAD_IMAGE_CASE = API_SITE_URL + "/acmecpv/index.php?r=site/imageupload";
    String CASE_FORM_UPLOAD = API_SITE_URL + "/acmecpv/index.php?r=site/formdataupload";
    String LOCATION_BATTERY = API_SITE_URL + "/acmecpv/index.php?r=site/batterylocation";
    String REJECT_CASE = "api-reject-case.php";
    String CASE_STATUS = API_SITE_URL + "/acmecpv/index.php?r=site/casestatus";

    String PUSH_NOTIFICATION_STATUS = API_SITE_URL + "/acmecpv/index.php?r=site/pushnotification";

    int NETWORK_ERR = 0;
    /**
     * CLIENT_ERR_END and SERVER_ERR_START are both 500, so a range check must treat one bound as
     * exclusive to keep 500 in a single range.
     */
    int CLIENT_ERR_START = 400;
    int CLIENT_ERR_END = 500;
    int SERVER_ERR_START = 500;
    int SERVER_ERR_END = 600;
    /**
     * 401 lies inside the client range, so it must be checked before the range test or that test
     * would also match it.
     */
    int UNAUTHORIZED_ERR = 401;

    int SUCCESS_START = 200;
    int SUCCESS_END = 300;

    /**
     * Maps each connectivity state to an int code, 0 meaning no connection.
     */
    enum NetworkType {
        NOT_CONNECTED(0),
        WIFI_ENABLED(1),
        DATA_ENABLED(2);

        int nwType;

        NetworkType(int nwType) {
            this.nwType = nwType;
        }

        public int getNwType() {
            return nwType;
        }

        public void setNwType(int nwType) {
            this.nwType = nwType;
        }
    }

    /**
     * Mixes HTTP success (200) with values outside the HTTP ranges above, such as 98 and 101 to
     * 103.
     */
    enum ResponseCode {
        SERVER_ERR(98),
        SUCCESS(200),
        USER_ALERT_1(101),
        USER_ALERT_2(102),
        AUTH_TOKEN_EXPIRED(103);

        public int value;

        ResponseCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
