/*
 * Stand-in for the company's case server, which can't be had here: a small HTTP server that keeps
 * executives, cases, questions and everything the app reports in memory, loaded at start from a
 * data file (stubs/data.json), and answers each call the app makes with the keys its models read.
 *
 * Case status codes: 2 allotted, 4 submitted, 5 rejected by the executive, 6 re-allotted,
 * 7 approved.
 *
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=stubserver.CaseServer -Dexec.args="8084 stubs/data.json"
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class CaseServer {

    private final HttpServer server;
    private final JsonArray executives;
    /** Every case by its CaseID; each carries the CaseList fields and its ExecutiveID. */
    public final Map<String, JsonObject> cases = new LinkedHashMap<>();
    private final JsonArray questions;
    private final String questionnaire;
    /** The calls the app made, in arrival order, and what it reported. */
    public final List<String> calls = new ArrayList<>();
    public final List<String> caseListTypes = new ArrayList<>();
    public final Map<String, String> pushTokens = new LinkedHashMap<>();
    public final List<JsonObject> submissions = new ArrayList<>();
    public final List<JsonObject> batteryLocations = new ArrayList<>();
    public final List<JsonObject> imageRecords = new ArrayList<>();
    public final List<JsonObject> notificationStatuses = new ArrayList<>();
    /** Uploaded files: the form fields of each multipart upload, with "files" naming each file and its size. */
    public final List<JsonObject> formUploads = new ArrayList<>();
    private int nextCaseId = 9000;

    public CaseServer(int port, String dataFile) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        executives = data.getAsJsonArray("executives");
        for (JsonElement element : data.getAsJsonArray("cases")) {
            JsonObject item = element.getAsJsonObject();
            cases.put(item.get("CaseID").getAsString(), item);
        }
        questions = data.getAsJsonArray("questions");
        questionnaire = data.get("Questionnaire").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8084;
        String dataFile = args.length > 1 ? args[1] : "stubs/data.json";
        CaseServer caseServer = new CaseServer(port, dataFile);
        System.out.println("Case server listening on http://127.0.0.1:" + caseServer.start());
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String route = query != null && query.startsWith("r=") ? query.substring(2) : path.substring(path.lastIndexOf('/') + 1);
        int code = 200;
        JsonElement reply;
        try {
            synchronized (this) {
                calls.add(route);
                if (route.equals("site/formdataupload")) {
                    reply = formDataUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    reply = answer(route, new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            if (reply == null) {
                code = 404;
                reply = error("Unknown call " + route);
            }
        } catch (RuntimeException e) {
            code = 400;
            reply = error("Request body could not be read: " + e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String route, JsonObject request) {
        switch (route) {
            case "site/validatelogin":
                return validateLogin(request);
            case "site/caselist":
                return caseList(request);
            case "site/submitcase":
                return submitCase(request);
            case "site/casestatus":
                return caseStatus(request);
            case "api-reject-case.php":
                return rejectCase(request);
            case "site/batterylocation":
                batteryLocations.add(request);
                return object("CaseID", text(request, "CaseID"), "LocationUploadStatus", "Y",
                        "LBID", String.valueOf(batteryLocations.size()), "Message", "Location updated");
            case "site/imageupload":
                imageRecords.add(request);
                JsonObject image = object("CaseID", text(request, "CaseID"), "UploadStatus", "Y", "Message", "Image uploaded");
                image.addProperty("ImageID", Integer.parseInt(text(request, "ImageID")));
                return image;
            case "site/pushnotification":
                notificationStatuses.add(request);
                return object("Status", "Y", "Message", "Status recorded");
            case "attendance.php":
                return attendance(request);
            default:
                return null;
        }
    }

    private JsonObject validateLogin(JsonObject request) {
        JsonObject executive = executiveBy("IMEI", text(request, "IMEI"));
        if (executive == null) {
            return object("AuthenticationStatus", "N", "Message", "This device is not registered");
        }
        String id = text(executive, "ExecutiveID");
        pushTokens.put(id, text(request, "DeviceToken"));
        JsonObject reply = object("AuthenticationStatus", "Y", "Message", "Welcome " + text(executive, "ExecutiveName"),
                "ExecutiveName", text(executive, "ExecutiveName"), "Mobile", text(executive, "Mobile"));
        reply.addProperty("ExecutiveID", Integer.parseInt(id));
        return reply;
    }

    private JsonObject caseList(JsonObject request) {
        String executiveId = required(request, "ExecutiveID");
        String type = text(request, "type");
        caseListTypes.add(type);
        JsonArray list = new JsonArray();
        for (JsonObject item : cases.values()) {
            if (executiveId.equals(text(item, "ExecutiveID")) && text(item, "CaseStatus").equals(type)) {
                list.add(item.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("CaseList", list);
        reply.add("QuestionList", questions);
        reply.addProperty("Questionnaire", questionnaire);
        reply.addProperty("LastUpdatedOn", (int) (System.currentTimeMillis() / 1000));
        return reply;
    }

    private JsonObject submitCase(JsonObject request) {
        String caseId = required(request, "CaseID");
        String executiveId = required(request, "ExecutiveID");
        submissions.add(request);
        if ("0".equals(text(request, "CaseInfoId"))) {
            JsonObject adhoc = request.deepCopy();
            adhoc.addProperty("CaseID", String.valueOf(nextCaseId++));
            adhoc.addProperty("CaseStatus", "4");
            adhoc.addProperty("AdhocCase", "Y");
            cases.put(text(adhoc, "CaseID"), adhoc);
            return submitReply(caseId, "Y", "0", "Ad hoc case recorded");
        }
        JsonObject item = cases.get(caseId);
        if (item == null) {
            return submitReply(caseId, "N", "0", "Case not found");
        }
        if (!executiveId.equals(text(item, "ExecutiveID"))) {
            return submitReply(caseId, "N", text(item, "ExecutiveID"), "Case is allotted to another executive");
        }
        item.addProperty("CaseStatus", "4");
        item.addProperty("Submitted_lat", text(request, "Latitude"));
        item.addProperty("Submitted_lng", text(request, "Longitude"));
        return submitReply(caseId, "Y", "0", count(executiveId, "2") + " allotted case(s) remaining");
    }

    private JsonObject submitReply(String caseId, String status, String reallocated, String message) {
        return object("AllotID", caseId, "SubmitStatus", status, "Reallocated", reallocated, "Message", message);
    }

    private JsonObject caseStatus(JsonObject request) {
        JsonArray statuses = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("Cases")) {
            JsonObject item = cases.get(text(element.getAsJsonObject(), "CaseID"));
            if (item != null) {
                statuses.add(object("CaseID", text(item, "CaseID"), "Status", text(item, "CaseStatus")));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Message", statuses);
        return reply;
    }

    private JsonObject rejectCase(JsonObject request) {
        String caseId = required(request, "CaseID");
        JsonObject item = cases.get(caseId);
        if (item == null || !required(request, "ExecutiveID").equals(text(item, "ExecutiveID"))) {
            return object("CaseID", caseId, "RejectStatus", "N", "message", "Case could not be rejected");
        }
        item.addProperty("CaseStatus", "5");
        return object("CaseID", caseId, "RejectStatus", "Y", "message", "Case rejected");
    }

    private JsonObject attendance(JsonObject request) {
        String executiveId = required(request, "ExecutiveID");
        JsonObject executive = executiveBy("ExecutiveID", executiveId);
        int total = 0;
        for (JsonObject item : cases.values()) {
            if (executiveId.equals(text(item, "ExecutiveID"))) {
                total++;
            }
        }
        return object("status", executive == null ? "failure" : "success",
                "absent", executive == null ? "0" : text(executive, "absent"),
                "total_cnt", String.valueOf(total), "approve_cnt", String.valueOf(count(executiveId, "7")),
                "reject_cnt", String.valueOf(count(executiveId, "5")));
    }

    /** A multipart body: the files under upfile[] and the text fields beside them. */
    private JsonObject formDataUpload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String content = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject upload = new JsonObject();
        JsonArray files = new JsonArray();
        for (String part : content.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                files.add(object("name", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"),
                        "size", String.valueOf(value.length())));
            } else {
                upload.addProperty(name, value);
            }
        }
        upload.add("files", files);
        required(upload, "AllotID");
        formUploads.add(upload);
        return object("Status", "Y", "Message", files.size() + " image(s) uploaded");
    }

    private int count(String executiveId, String status) {
        int count = 0;
        for (JsonObject item : cases.values()) {
            if (executiveId.equals(text(item, "ExecutiveID")) && status.equals(text(item, "CaseStatus"))) {
                count++;
            }
        }
        return count;
    }

    private JsonObject executiveBy(String key, String value) {
        for (JsonElement element : executives) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String required(JsonObject object, String key) {
        String value = text(object, key);
        if (value.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    private static JsonObject object(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static JsonObject error(String description) {
        return object("description", description);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
