// Stand-in for the cab company's booking server, which can't be reached from here. It serves every
// path of com.mibero.utils.WebService under /api, and the document upload, on 127.0.0.1. Its state
// lives in memory, seeded from booking-data.json beside this file; every answer is computed from that
// state and the request. Issued OTPs and guest messages are printed, as an SMS gateway would send them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookingServer {
    /** Paths answered without a session token. */
    private static final List<String> PUBLIC = Arrays.asList("Chauffuer/AppVersion", "Login/ValidateUser", "Login/ValidateOtp",
            "Login/ValidateVendor", "Vendor/GetYear", "Chauffuer/ChargesList");
    /** Charge type names the booking detail reports on their own. */
    private static final String[][] CHARGE_FIELDS = {{"Toll", "TollCharge"}, {"Parking", "ParkingCharge"}, {"Inter State", "InterStateTax"}};

    public final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, Integer> served = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;

    public BookingServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject booking : list("bookings", b -> true)) {
            booking.addProperty("CabRequiredOn", LocalDate.now().plusDays(booking.get("Day").getAsInt()) + "T" + booking.get("Time").getAsString());
            // until the duty starts, its start is the booked time
            if (!booking.has("StartDateTime")) {
                booking.addProperty("StartDateTime", booking.get("CabRequiredOn").getAsString().replace('T', ' '));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * How many requests a path has had.
     */
    public synchronized int served(String path) {
        return served.getOrDefault(path, 0);
    }

    public synchronized String issuedOtp(String cabNo) {
        return otps.get(cabNo);
    }

    public synchronized JsonObject booking(int bookingId) {
        return find("bookings", "BookingID", String.valueOf(bookingId));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length()).replaceAll("/+$", "");
        Map<String, String> query = urlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        Object answer;
        synchronized (this) {
            served.merge(path, 1, Integer::sum);
            if (!path.matches("(Login|Vendor|Chauffuer|Doc)/\\w+")) {
                status = 404;
                answer = "{\"message\":\"No such path: " + path + "\"}";
            } else if (!PUBLIC.contains(path) && !path.startsWith("Doc/") && !sessions.containsKey(query.get("token"))) {
                status = 401;
                answer = "{\"Message\":\"Authorization has been denied for this request.\"}";
            } else {
                try {
                    answer = route(path, query, body, exchange.getRequestHeaders().getFirst("Content-Type"));
                } catch (RuntimeException e) {
                    status = 400;
                    answer = "{\"message\":\"" + e + "\"}";
                }
                if (answer == null) {
                    status = 404;
                    answer = "{\"message\":\"No such path: " + path + "\"}";
                }
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, Map<String, String> q, byte[] body, String contentType) {
        JsonObject api = data.getAsJsonObject("api");
        boolean apiKey = api.get("ApiID").getAsString().equals(q.get("ApiID")) && api.get("ApiPassword").getAsString().equals(q.get("ApiPassword"));
        JsonObject vendor = data.getAsJsonObject("vendor");
        JsonObject cab = find("cabs", "AllocationID", q.get("AllocationID"));
        JsonObject booking = find("bookings", "BookingID", q.get("BookingID"));
        switch (path) {
            case "Chauffuer/AppVersion": {
                JsonObject answer = data.getAsJsonObject("appVersion").deepCopy();
                answer.addProperty("Code", 0);
                return answer;
            }
            case "Login/ValidateUser": {
                JsonObject driverCab = find("cabs", "CabNo", q.get("UserID"));
                if (!apiKey || driverCab == null) {
                    return answer(0, apiKey ? "This cab number is not registered" : "Invalid API credentials");
                }
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(q.get("UserID"), otp);
                System.out.println("SMS to " + driverCab.get("MobileNo").getAsString() + ": " + otp + " is your WTi login OTP");
                return answer(1, "OTP sent to your registered mobile number");
            }
            case "Login/ValidateOtp": {
                // OTP carries otp~model~osVersion~appVersion
                JsonObject driverCab = find("cabs", "CabNo", q.get("UserID"));
                String otp = q.getOrDefault("OTP", "").split("~")[0];
                if (!apiKey || driverCab == null || !otp.equals(otps.get(q.get("UserID")))) {
                    return answer(0, "Invalid OTP");
                }
                otps.remove(q.get("UserID"));
                JsonObject answer = answer(1, "Login successful");
                answer.addProperty("Token", newSession(q.get("UserID")));
                for (String key : new String[]{"AllocationID", "CabID", "CabNo", "CarType", "IsOnDuty", "MobileNo"}) {
                    answer.add(key, driverCab.get(key));
                }
                return answer;
            }
            case "Login/ValidateVendor": {
                // the password is posted as a form body, never read from the URL
                String password = urlEncoded(new String(body, StandardCharsets.UTF_8)).get("password");
                if (!apiKey || !vendor.get("UserID").getAsString().equals(q.get("UserID")) || !vendor.get("Password").getAsString().equals(password)) {
                    return answer("0", "Invalid user id or password");
                }
                JsonObject answer = answer("1", "Login successful");
                answer.add("VendorID", vendor.get("VendorID"));
                answer.add("Name", vendor.get("Name"));
                answer.addProperty("Token", newSession(q.get("UserID")));
                return answer;
            }
            case "Vendor/VendorDetails": {
                JsonObject answer = vendor.deepCopy();
                answer.remove("Password");
                answer.addProperty("Code", "1");
                return answer;
            }
            case "Vendor/GetCabList": {
                JsonArray cabs = new JsonArray();
                for (JsonObject each : list("cabs", c -> true)) {
                    JsonObject row = new JsonObject();
                    row.add("AllocationID", each.get("AllocationID"));
                    row.add("CabNo", each.get("CabNo"));
                    cabs.add(row);
                }
                return answer("1", "", "GetCabList", cabs);
            }
            case "Vendor/CabList": {
                JsonArray cabs = new JsonArray();
                for (JsonObject each : list("cabs", c -> true)) {
                    boolean onDuty = each.get("IsOnDuty").getAsString().equals("1");
                    int allocationId = each.get("AllocationID").getAsInt();
                    boolean onTrip = !list("bookings", b -> b.get("AllocationID").getAsInt() == allocationId && stage(b) >= 2 && stage(b) <= 4).isEmpty();
                    JsonObject row = each.deepCopy();
                    row.add("VendorID", vendor.get("VendorID"));
                    row.addProperty("Status", onDuty ? "On Duty" : "Off Duty");
                    row.addProperty("DutyStatus", onTrip ? "On Trip" : "Free");
                    row.addProperty("Color", onDuty ? "#2E8B3A" : "#D32F2F");
                    cabs.add(row);
                }
                return answer("1", "", "CabList", cabs);
            }
            case "Vendor/GetYear": {
                JsonArray years = new JsonArray();
                TreeSet<Integer> distinct = new TreeSet<>();
                for (JsonObject each : list("bookings", b -> true)) {
                    distinct.add(date(each).getYear());
                }
                for (int year : distinct) {
                    JsonObject row = new JsonObject();
                    row.addProperty("FinancialYear", year + "-" + (year + 1) % 100);
                    row.addProperty("Year", String.valueOf(year));
                    years.add(row);
                }
                return answer("1", "", "YearList", years);
            }
            case "Vendor/DutyList": {
                List<JsonObject> duties = list("bookings", b -> b.get("AllocationID").getAsString().equals(q.get("AllocationID"))
                        && String.valueOf(date(b).getMonthValue()).equals(q.get("MonthID")) && String.valueOf(date(b).getYear()).equals(q.get("Year")));
                JsonObject answer = answer("1", "", "DutyList", rows(duties, false));
                answer.addProperty("TotalDuty", String.valueOf(duties.size()));
                answer.addProperty("PendingDuty", String.valueOf(duties.stream().filter(b -> stage(b) <= 1).count()));
                return answer;
            }
            case "Vendor/UpcomingDuties": {
                // DutyType 0: accepted and not yet closed, 1: today, 2: tomorrow
                String dutyType = q.getOrDefault("DutyType", "0");
                LocalDate day = LocalDate.now().plusDays(dutyType.equals("2") ? 1 : 0);
                return answer("1", "", "UpcomingDuty", rows(list("bookings", b -> b.get("AllocationID").getAsString().equals(q.get("AllocationID")) && stage(b) < 5
                        && (dutyType.equals("0") ? b.get("IsAccepted").getAsInt() == 1 : date(b).equals(day))), false));
            }
            case "Vendor/BookingDetails":
            case "Chauffuer/BookingdDetails":
                return booking == null ? answer("0", "No such booking") : detail(booking);
            case "Chauffuer/BookingList": {
                int month = Integer.parseInt(q.get("Month"));
                return answer("1", "", "BookingList", rows(list("bookings", b -> b.get("AllocationID").getAsString().equals(q.get("AllocationID"))
                        && date(b).getMonthValue() == month && date(b).getYear() == LocalDate.now().getYear()), true));
            }
            case "Chauffuer/AcceptOrRejectBooking": {
                if (booking == null || booking.get("IsAccepted").getAsInt() != 2) {
                    return answer("0", "This booking is not waiting for an answer");
                }
                boolean accept = "true".equals(q.get("IsAccept"));
                booking.addProperty("IsAccepted", accept ? 1 : 0);
                return answer("1", accept ? "Booking accepted" : "Booking rejected");
            }
            case "Chauffuer/AlertDetails": {
                List<JsonObject> waiting = list("bookings", b -> b.get("AllocationID").getAsString().equals(q.get("AllocationID")) && b.get("IsAccepted").getAsInt() == 2);
                if (waiting.isEmpty()) {
                    return answer("0", "No new booking");
                }
                JsonObject first = waiting.get(0);
                JsonObject answer = answer("1", "New booking");
                // the app turns the escaped \r\n pairs into line breaks
                answer.addProperty("Notification", "New booking " + first.get("BookingNo").getAsString() + "\\r\\nPickup: "
                        + first.get("PickupAddress").getAsString() + "\\r\\nAt: " + first.get("CabRequiredOn").getAsString());
                answer.add("BookingID", first.get("BookingID"));
                return answer;
            }
            case "Chauffuer/OnOrOFFDuty": {
                if (cab == null) {
                    return answer("0", "No such allocation");
                }
                cab.addProperty("IsOnDuty", "1".equals(q.get("Status")) ? "1" : "0");
                return answer("1", "1".equals(q.get("Status")) ? "You are on duty" : "You are off duty");
            }
            case "Chauffuer/Logout": {
                sessions.remove(q.get("token"));
                if (cab != null) {
                    cab.addProperty("IsOnDuty", "0");
                }
                return answer("1", "Logged out");
            }
            case "Chauffuer/CabQueueStatus": {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject queuedCab = find("cabs", "AllocationID", request.get("AllocationID").getAsString());
                List<String> queue = new ArrayList<>();
                data.getAsJsonArray("queue").forEach(e -> queue.add(e.getAsString()));
                int position = queuedCab == null ? -1 : queue.indexOf(queuedCab.get("CabNo").getAsString());
                if (position < 0) {
                    return answer(1, "Your cab is not in the queue");
                }
                String carType = queuedCab.get("CarType").getAsString();
                long sameType = queue.subList(0, position + 1).stream().filter(no -> carType.equals(find("cabs", "CabNo", no).get("CarType").getAsString())).count();
                JsonObject answer = answer(0, "Queue status updated");
                answer.addProperty("CurrentTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm")));
                answer.addProperty("WaitingID", position + 1);
                answer.addProperty("CatgWaiting", sameType);
                answer.add("CabNo", queuedCab.get("CabNo"));
                answer.addProperty("CarType", carType);
                return answer;
            }
            case "Chauffuer/QuestionList":
                return answer("1", "", "Result", data.getAsJsonArray("questions"));
            case "Chauffuer/QuestionAndAnswer": {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                Map<String, String> answers = new HashMap<>();
                request.getAsJsonArray("QuestionAndAnswer").forEach(e -> answers.put(e.getAsJsonObject().get("QuestionID").getAsString(),
                        e.getAsJsonObject().get("Answer").getAsString()));
                for (JsonElement question : data.getAsJsonArray("questions")) {
                    if (!Arrays.asList("0", "1").contains(answers.get(question.getAsJsonObject().get("QuestionID").getAsString()))) {
                        return answer(1, "Please answer all the questions");
                    }
                }
                if (!data.has("answers")) {
                    data.add("answers", new JsonObject());
                }
                data.getAsJsonObject("answers").add(request.get("AllocationID").getAsString(), request.get("QuestionAndAnswer"));
                return answer(0, "Thank you, your answers are saved");
            }
            case "Chauffuer/UpdateAppEvents":
            case "Chauffuer/UpdateBookingStatus": {
                // stages move forward only: 2 started, 3 picked up, 4 dropped, 5 partially closed, 6 closed
                int type = Integer.parseInt(q.get("UpdateType"));
                if (booking == null || !booking.get("AllocationID").getAsString().equals(q.get("AllocationID"))) {
                    return answer("0", "No such booking for this cab");
                }
                if (type < 2 || type > 6 || type <= stage(booking)) {
                    return answer("0", "This booking can't move to that status");
                }
                String[] fields = {null, null, "Start", "Pickup", "Drop"};
                if (type <= 4) {
                    booking.addProperty(fields[type] + "DateTime", q.get("UpdateDateTime"));
                    booking.addProperty(fields[type] + "KM", Double.parseDouble(q.get("Km")));
                }
                booking.addProperty("Stage", type);
                JsonObject event = new JsonObject();
                for (String key : new String[]{"UpdateType", "UpdateDateTime", "Km", "Address", "Latitude", "Longitude"}) {
                    event.addProperty(key, q.get(key));
                }
                events(booking, "Events").add(event);
                return answer("1", "Booking status updated");
            }
            case "Chauffuer/BookingChargesDetails": {
                if (booking == null) {
                    return answer("0", "No such booking");
                }
                JsonObject answer = new JsonObject();
                answer.add("BookingID", booking.get("BookingID"));
                int slot = 0;
                for (JsonElement element : booking.getAsJsonArray("Charges")) {
                    JsonObject charge = element.getAsJsonObject();
                    slot++;
                    answer.add("ChargeID" + slot, charge.get("ID"));
                    answer.add("Charge" + slot, find("chargeTypes", "ID", charge.get("ID").getAsString()).get("ChargeName"));
                    answer.add("ChargeUploadStatus" + slot, charge.get("Uploaded"));
                    answer.addProperty("ChargeAmount" + slot, Math.round(charge.get("Amount").getAsDouble()));
                }
                return answer;
            }
            case "Chauffuer/GetFeedbackFromChauffeur": {
                int rating = Integer.parseInt(q.getOrDefault("Rating", "0"));
                if (booking == null || rating < 1 || rating > 5) {
                    return answer("0", booking == null ? "No such booking" : "Please rate the guest from 1 to 5");
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("Rating", rating);
                feedback.addProperty("Remarks", q.get("Remarks"));
                booking.add("Feedback", feedback);
                return answer("1", "Thank you for your feedback");
            }
            case "Chauffuer/ValidateGuestOTP":
                return booking != null && booking.get("GuestOTP").getAsString().equals(q.get("OTP")) ? answer("1", "OTP verified") : answer("0", "Invalid OTP");
            case "Chauffuer/UpdateBookingCharges": {
                JsonObject chargeType = find("chargeTypes", "ID", q.get("UpdateType"));
                if (booking == null || chargeType == null || !q.getOrDefault("Charges", "").matches("\\d+(\\.\\d+)?")) {
                    return answer("0", "Invalid charge");
                }
                JsonArray charges = booking.getAsJsonArray("Charges");
                charges.asList().removeIf(c -> c.getAsJsonObject().get("ID").equals(chargeType.get("ID")));
                JsonObject charge = new JsonObject();
                charge.add("ID", chargeType.get("ID"));
                charge.addProperty("Amount", Double.parseDouble(q.get("Charges")));
                charge.addProperty("Uploaded", false);
                charges.add(charge);
                return answer("1", "Charge saved");
            }
            case "Chauffuer/ChargesList": {
                JsonArray active = new JsonArray();
                list("chargeTypes", c -> c.get("IsActive").getAsBoolean()).forEach(active::add);
                return active;
            }
            case "Chauffuer/UpdateLocation": {
                if (cab == null) {
                    return answer("0", "No such allocation");
                }
                cab.addProperty("Latitude", Double.parseDouble(q.get("Latitude")));
                cab.addProperty("Longitude", Double.parseDouble(q.get("Longitude")));
                cab.addProperty("LastSeenOn", q.get("RecordDateTime"));
                JsonObject fix = new JsonObject();
                for (String key : new String[]{"BookingID", "Status", "Latitude", "Longitude", "RecordDateTime"}) {
                    fix.addProperty(key, q.get(key));
                }
                events(cab, "Locations").add(fix);
                return answer("1", "Location updated");
            }
            case "Chauffuer/SendGeofencingSMS": {
                if (booking == null) {
                    return answer("0", "No such booking");
                }
                System.out.println("SMS to " + booking.get("MobileNo").getAsString() + ": your WTi cab is arriving at "
                        + booking.get("PickupAddress").getAsString() + " (" + q.get("ReachingTime") + ")");
                booking.addProperty("ArrivalSmsSent", true);
                return answer("1", "Message sent");
            }
            case "Chauffuer/UpdateBookingData": {
                JsonObject ds = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject dsBooking = find("bookings", "BookingID", ds.get("BookingID").getAsString());
                if (dsBooking == null || !dsBooking.get("DsNo").getAsString().equals(ds.get("DSID").getAsString())) {
                    return answer(1, "No such DS for this booking");
                }
                dsBooking.add("DS", ds);
                return answer(0, "DS submitted successfully");
            }
            case "Doc/UploadDsSupportingDocs":
            case "Doc/UploadLocationMap":
            case "Doc/UploadSignature": {
                Map<String, String> form = multipart(body, contentType);
                JsonObject docBooking = find("bookings", "BookingID", form.get("BookingID"));
                JsonObject result = new JsonObject();
                boolean accepted = docBooking != null && api.get("ApiID").getAsString().equals(form.get("enc_user"))
                        && api.get("ApiPassword").getAsString().equals(form.get("enc_password")) && !form.getOrDefault("file", "").isEmpty();
                if (accepted) {
                    JsonObject document = new JsonObject();
                    document.addProperty("FileType", form.get("FileType"));
                    document.addProperty("Bytes", form.get("file").length());
                    events(docBooking, "Documents").add(document);
                    for (JsonElement charge : docBooking.getAsJsonArray("Charges")) {
                        if (charge.getAsJsonObject().get("ID").getAsString().equals(form.get("FileType"))) {
                            charge.getAsJsonObject().addProperty("Uploaded", true);
                        }
                    }
                }
                result.addProperty("status", String.valueOf(accepted));
                result.addProperty("app_message", accepted ? "Document uploaded" : "The document was not accepted");
                return result;
            }
            default:
                return null;
        }
    }

    private String newSession(String userId) {
        String token = Long.toHexString(random.nextLong());
        sessions.put(token, userId);
        return token;
    }

    /**
     * The Gson models read Code as the text "1" for success; the JSON readers and OTPModel read a
     * number (0 is success for the JSON readers).
     */
    private static JsonObject answer(Object code, String msg) {
        JsonObject answer = new JsonObject();
        answer.add("Code", code instanceof Integer ? new JsonPrimitive((Integer) code) : new JsonPrimitive((String) code));
        answer.addProperty("Msg", msg);
        return answer;
    }

    private static JsonObject answer(String code, String msg, String listKey, JsonArray list) {
        JsonObject answer = answer(code, msg);
        answer.add(listKey, list);
        return answer;
    }

    private List<JsonObject> list(String key, Predicate<JsonObject> filter) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(key)) {
            if (filter.test(element.getAsJsonObject())) {
                matches.add(element.getAsJsonObject());
            }
        }
        return matches;
    }

    private JsonObject find(String key, String field, String value) {
        List<JsonObject> matches = list(key, o -> o.get(field).getAsString().equals(value));
        return matches.isEmpty() ? null : matches.get(0);
    }

    private static JsonArray events(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private static int stage(JsonObject booking) {
        return booking.get("Stage").getAsInt();
    }

    private static LocalDate date(JsonObject booking) {
        return LocalDate.parse(booking.get("CabRequiredOn").getAsString().substring(0, 10));
    }

    /**
     * A booking as the booking detail reads it: DutyStatus is its stage, and the charges of the
     * three named types are reported on their own. The guest's OTP stays on the server.
     */
    private JsonObject detail(JsonObject booking) {
        JsonObject detail = booking.deepCopy();
        detail.remove("GuestOTP");
        detail.add("DutyStatus", booking.get("Stage"));
        JsonObject cab = find("cabs", "AllocationID", booking.get("AllocationID").getAsString());
        detail.add("CabNo", cab.get("CabNo"));
        detail.add("CarType", cab.get("CarType"));
        for (String[] names : CHARGE_FIELDS) {
            for (JsonElement charge : booking.getAsJsonArray("Charges")) {
                if (find("chargeTypes", "ChargeName", names[0]).get("ID").equals(charge.getAsJsonObject().get("ID"))) {
                    detail.add(names[1], charge.getAsJsonObject().get("Amount"));
                }
            }
        }
        return detail;
    }

    /**
     * The driver's list reads DutyStatus as text; the vendor's lists read it as the stage.
     */
    private JsonArray rows(List<JsonObject> bookings, boolean statusAsText) {
        JsonArray rows = new JsonArray();
        bookings.sort((a, b) -> a.get("CabRequiredOn").getAsString().compareTo(b.get("CabRequiredOn").getAsString()));
        for (JsonObject booking : bookings) {
            JsonObject row = detail(booking);
            if (statusAsText) {
                String[] names = {"Open", "Open", "Started", "Picked Up", "Dropped", "Partial Closed", "Close", "Cancelled"};
                row.addProperty("DutyStatus", names[stage(booking)]);
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The pairs of a query string or an x-www-form-urlencoded body, each side decoded.
     */
    private static Map<String, String> urlEncoded(String raw) {
        Map<String, String> pairs = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            pairs.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return pairs;
    }

    /**
     * The named parts of a multipart/form-data body, each read as ISO-8859-1 text (one char a byte).
     */
    private static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return parts;
        }
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd > 0 && name.find() && name.start() < headerEnd && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(headerEnd + 4, part.length() - 2));
            }
        }
        return parts;
    }
}
