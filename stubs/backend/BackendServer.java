// Stand-in for the parking backend that can't be had here: serves the endpoints the app calls
// over HTTPS on 127.0.0.1 only, with a self-signed
// certificate that keytool makes and a trust store that the app's JVM can be pointed at.
package backend;

import static backend.Json.num;
import static backend.Json.obj;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start(int)}, point the app's endpoint setting at {@link #endpoint()} and let
 * the app's JVM trust {@link #trustStorePath()} / {@link #trustStorePassword()}.
 */
public final class BackendServer {
    private static final String STORE_PASSWORD = "backend-stub";
    private static final Path TLS_DIR = Path.of(System.getProperty("java.io.tmpdir"), "parking-backend-tls");
    private static final long ACCESS_TTL = 3600, REFRESH_TTL = 30L * 24 * 3600;

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Parking parking;
    private final Payments payments;
    private final Accounts accounts;
    private final Jwt jwt = new Jwt();
    private final Sms sms = new Sms();
    private final Instant started = Instant.now();
    private final List<String> requests = new ArrayList<>();
    /** Access tokens carry the generation they were issued in; older ones are refused. */
    private volatile long accessGeneration;
    /** Refresh tokens likewise carry the session generation they were issued in. */
    private volatile long sessionGeneration;

    /** An HTTP status with the envelope's status code, message and content. */
    private record Reply(int http, Parking.Answer answer) {
        static Reply of(Parking.Answer answer) {
            return new Reply(200, answer);
        }

        static Reply ok(Object content) {
            return of(Parking.Answer.ok(content));
        }

        static Reply error(int http, String message) {
            return new Reply(http, Parking.Answer.fail(http, message));
        }

        static Reply signedOut() {
            return error(401, "Nicht angemeldet oder Sitzung abgelaufen.");
        }
    }

    private BackendServer(int port, Parking parking) throws IOException, GeneralSecurityException {
        this.parking = parking;
        this.payments = new Payments(parking, sms);
        this.accounts = new Accounts(parking, sms);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(tlsDir().resolve("key.p12"))) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        server = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.createContext(Payments.CARD_PAGE, payments::cardPage);
        server.start();
    }

    /** Starts on the port (0 = a free one) with the state of stubs/backend/seed.json. */
    public static BackendServer start(int port) {
        return start(port, null);
    }

    /** Starts with the state of the seed file, or of the default seed when it is null. */
    public static BackendServer start(int port, Path seedFile) {
        try {
            return new BackendServer(port, new Parking(Json.parseObject(readSeed(seedFile))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's endpoint setting: host and port, without a scheme. */
    public String endpoint() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** "METHOD path?query" of every request so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The SMS texts (with their TANs) the backend sent to the number, oldest first. */
    public List<String> smsSentTo(String msisdn) {
        return sms.sentTo(msisdn);
    }

    /** An access token for the account; a negative ttl gives one that has already expired. */
    public String issueAccessToken(String email, long ttlSeconds) {
        Parking.Account a = parking.account(email);
        String name = a == null ? null : a.name;
        return jwt.sign(email, ttlSeconds, obj("use", "access", "gen", accessGeneration, "name", name));
    }

    /** Every access token issued so far is refused from now on (401); refresh tokens still work. */
    public void expireAccessTokens() {
        accessGeneration++;
    }

    /** The e-mails (verification links) the backend sent to the address, oldest first. */
    public List<String> mailsSentTo(String email) {
        return accounts.mailsSentTo(email);
    }

    /** Every token issued so far, access and refresh, is refused from now on: the sessions are gone. */
    public void endSessions() {
        accessGeneration++;
        sessionGeneration++;
    }

    /** The PKCS12 trust store holding the server's certificate, made on first use. */
    public static String trustStorePath() {
        return tlsDir().resolve("trust.p12").toString();
    }

    public static String trustStorePassword() {
        return STORE_PASSWORD;
    }

    /** Usage: BackendServer [port [seed file]] */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
                args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("Parking backend on https://" + backend.endpoint() + " (trust store "
                + trustStorePath() + ", password " + trustStorePassword() + ")");
    }

    // ---- requests

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(method + " " + ex.getRequestURI());
        }
        try (ex) {
            if (method.equals("GET") && path.startsWith("/public/asset/")) {
                asset(ex, path);
                return;
            }
            if (method.equals("GET") && path.startsWith(Geo.PATH)) { // geodata files (gzip, not encoded)
                byte[] file = Geo.file(parking, path);
                ex.getResponseHeaders().set("Last-Modified", httpDate(started));
                send(ex, file == null ? 404 : 200, "application/gzip", file == null ? new byte[0] : file);
                return;
            }
            if (method.equals("GET") && Accounts.PAGES.contains(path)) {
                send(ex, 200, "text/html; charset=UTF-8", accounts.page(path, authorised(bearer(ex))).getBytes(UTF_8));
                return;
            }
            Reply reply;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
                reply = route(method + " " + path, query(ex), ex, Json.parseObject(body));
            } catch (IllegalArgumentException e) {
                reply = new Reply(400, Parking.Answer.fail(Parking.CHECK_INPUT, e.getMessage()));
            } catch (RuntimeException e) {
                reply = Reply.error(500, "Interner Fehler: " + e);
            }
            Parking.Answer a = reply.answer();
            Map<String, Object> status = obj("timestamp", System.currentTimeMillis(), "statusCode", a.code());
            if (a.message() != null) status.put("errorMessage", a.message());
            if (path.startsWith("/private/topup/v4/getAmount/")) status.put("timeStamp", Instant.now().getEpochSecond());
            if (path.equals("/public/city/v7")) ex.getResponseHeaders().set("Last-Modified", httpDate(started));
            send(ex, reply.http(), "application/json; charset=UTF-8",
                    Json.write(obj("status", status, "content", a.content())).getBytes(UTF_8));
        }
    }

    private Reply route(String call, Map<String, Object> query, HttpExchange ex, Map<String, Object> body) {
        // session and account: the phone number is the last part of these two paths
        if (call.matches("POST /auth/v3/msisdn/login/\\d+")) return Reply.of(accounts.requestLoginTan(lastPart(call)));
        if (call.matches("POST /auth/v3/otp/\\d+")) return tanLogin(lastPart(call), body);
        // credit and payment: the phone number, and the city and the minutes, are parts of these paths
        if (call.matches("POST /auth/v3/msisdn/otp/\\d+")) return Reply.of(payments.sendTan(authorised(bearer(ex)), path(ex)));
        Reply open = switch (call) {
            case "POST /auth/v1/account/login" -> login(Json.str(body, "email"), Json.str(body, "password"));
            case "GET /auth/v1/account/token" -> accessToken(bearer(ex));
            case "GET /public/topup/v2/getPaymentMethods" -> Reply.ok(parking.paymentMethods());
            case "GET /public/city/v7" -> Reply.ok(parking.citiesJson("https://" + endpoint()));
            // session and account
            case "PUT /auth/v1/password/change" -> changePassword(authorised(bearer(ex)), body);
            case "GET /auth/v1/email/request" -> withAccount(authorised(bearer(ex)), accounts::sendVerificationMail);
            // credit and payment
            // map and location
            case "POST /protected/location/v1/get" ->
                    withAccount(authorised(bearer(ex)), a -> Parking.Answer.ok(Geo.zonesAt(parking, body)));
            // information and push
            default -> call.contains(" /private/") ? null : Reply.error(404, "Unbekannter Aufruf: " + call);
        };
        if (open != null) return open;
        Parking.Account account = authorised(bearer(ex));
        if (account == null) return Reply.signedOut();
        if (call.matches("GET /private/topup/v4/getAmount/city/\\d+/minutes/\\d+")) return Reply.of(payments.amount(account, path(ex)));
        if (call.matches("POST /private/topup/v4/init/city/\\d+/minutes/\\d+")) {
            return Reply.of(payments.init(account, path(ex), body, "https://" + endpoint()));
        }
        return switch (call) {
            case "GET /private/account/v6" -> Reply.ok(parking.userInfo(account));
            case "GET /private/purchase/v1" -> Reply.ok(payments.features(account)); // unpaid: nothing owned
            case "GET /private/account/v4/transactions" -> query.containsKey("timespan")
                    ? Reply.ok(parking.transactionsOfLastDays(account, num(query, "timespan", 30)))
                    : Reply.of(parking.transactionsOfMonth(account, num(query, "year", 0), num(query, "month", 0),
                            num(query, "span", 100)));
            case "POST /private/booking/v2/book" -> Reply.of(parking.book(account, body));
            case "POST /private/booking/v2/confirm" -> Reply.of(parking.confirm(account, body));
            case "POST /private/booking/v2/stop" -> Reply.of(parking.stop(account, body));
            // session and account
            case "GET /private/account/v4/selfCare" -> Reply.ok(accounts.selfCare(account));
            case "POST /private/account/v4/selfCare" -> Reply.of(accounts.saveSelfCare(account, body));
            // credit and payment
            case "POST /private/account/v4/dcbOptin" -> Reply.of(payments.dcbOptIn(account, body));
            case "GET /private/account/v4/paymentPrefs" -> Reply.of(payments.preferredMethod(account));
            case "PUT /private/account/v4/paymentPrefs" -> Reply.of(payments.setPreferredMethod(account, body));
            case "POST /private/easypark/v1/migrate" -> Reply.of(payments.migrate(account, body));
            // map and location
            // information and push
            default -> Reply.error(404, "Unbekannter Aufruf: " + call);
        };
    }

    /** A refresh token on success. Failures keep a content object, as the app's parser needs one. */
    private Reply login(String email, String password) {
        Parking.Answer check = parking.checkLogin(email, password);
        if (check.code() != 0) {
            return Reply.of(new Parking.Answer(check.code(), check.message(),
                    obj("sub", "", "verified", false, "id_token", "")));
        }
        Parking.Account a = (Parking.Account) check.content();
        String refresh = jwt.sign(a.email, REFRESH_TTL, obj("use", "refresh", "gen", sessionGeneration));
        return Reply.ok(obj("sub", a.email, "verified", a.verified, "id_token", refresh));
    }

    private static String lastPart(String call) {
        return call.substring(call.lastIndexOf('/') + 1);
    }

    private static Reply withAccount(Parking.Account a, java.util.function.Function<Parking.Account, Parking.Answer> call) {
        return a == null ? Reply.signedOut() : Reply.of(call.apply(a));
    }

    /** Phone login: an access token (no refresh token) when the TAN is right. */
    private Reply tanLogin(String msisdn, Map<String, Object> body) {
        Parking.Answer check = accounts.loginWithTan(msisdn, body);
        if (check.code() != 0) return Reply.of(check);
        Parking.Account a = (Parking.Account) check.content();
        return Reply.ok(obj("sub", a.email, "id_token", issueAccessToken(a.email, ACCESS_TTL)));
    }

    /** A new refresh token for the new password; failures keep a content object, as the app's parser needs one. */
    private Reply changePassword(Parking.Account account, Map<String, Object> body) {
        if (account == null) return Reply.signedOut();
        Parking.Answer check = accounts.changePassword(account, body);
        if (check.code() != 0) return Reply.of(new Parking.Answer(check.code(), check.message(), obj("sub", "", "id_token", "")));
        return Reply.ok(obj("sub", account.email, "id_token",
                jwt.sign(account.email, REFRESH_TTL, obj("use", "refresh", "gen", sessionGeneration))));
    }

    /** The refresh token comes as the Bearer token; the answer carries a new access token. */
    private Reply accessToken(String refreshToken) {
        Map<String, Object> claims = jwt.verify(refreshToken);
        Parking.Account a = claims == null || !"refresh".equals(claims.get("use"))
                || num(claims, "gen", -1) != sessionGeneration ? null : parking.account(Json.str(claims, "sub"));
        if (a == null) return Reply.error(401, "Ungültiges Token.");
        return Reply.ok(obj("sub", a.email, "id_token", issueAccessToken(a.email, ACCESS_TTL)));
    }

    private Parking.Account authorised(String accessToken) {
        Map<String, Object> claims = jwt.verify(accessToken);
        if (claims == null || !"access".equals(claims.get("use")) || num(claims, "gen", -1) != accessGeneration) {
            return null;
        }
        return parking.account(Json.str(claims, "sub"));
    }

    private static String path(HttpExchange ex) {
        return ex.getRequestURI().getPath();
    }

    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    }

    private static Map<String, Object> query(HttpExchange ex) {
        Map<String, Object> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return query;
    }

    /** City crests (a PNG in the city's colour) and city info pages. */
    private void asset(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/"); // "", public, asset, crest|info, <id>.png|<id>.html
        Parking.City city = parts.length == 5 && parts[4].matches("\\d+\\.(png|html)")
                ? parking.city(Long.parseLong(parts[4].replaceAll("\\..*", ""))) : null;
        if (city != null && parts[3].equals("crest") && parts[4].endsWith(".png")) {
            ex.getResponseHeaders().set("Last-Modified", httpDate(started));
            if (ex.getRequestHeaders().containsKey("If-Modified-Since")) {
                send(ex, 304, "image/png", new byte[0]); // crests never change while running
                return;
            }
            send(ex, 200, "image/png", crest(Integer.decode(city.colour)));
        } else if (city != null && parts[3].equals("info") && parts[4].endsWith(".html")) {
            StringBuilder html = new StringBuilder("<html><body><h1>" + city.seed.get("name") + "</h1><ul>");
            for (Parking.Zone z : city.zones) {
                html.append("<li>").append(z.seed.get("name")).append(": ").append(z.seed.get("info"));
            }
            send(ex, 200, "text/html; charset=UTF-8", html.append("</ul></body></html>").toString().getBytes(UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    private static byte[] crest(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange ex, int http, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(http, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String httpDate(Instant time) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(time.atOffset(ZoneOffset.UTC));
    }

    private static String readSeed(Path seedFile) throws IOException {
        if (seedFile != null) return Files.readString(seedFile);
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), UTF_8);
        }
        return Files.readString(Path.of(System.getProperty("user.dir"), "stubs", "backend", "seed.json"));
    }

    // ---- certificate

    /**
     * The key store (key.p12, made by the JDK's keytool) and trust store (trust.p12) in a fixed
     * folder under java.io.tmpdir. Both are made in a fresh folder that is then renamed, so
     * parallel JVMs never see half of them.
     */
    private static synchronized Path tlsDir() {
        if (Files.exists(TLS_DIR.resolve("trust.p12"))) return TLS_DIR;
        try {
            Path work = Files.createTempDirectory("parking-backend-tls");
            Path key = work.resolve("key.p12");
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", key.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);

            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(key)) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("backend", keys.getCertificate("backend"));
            try (OutputStream out = Files.newOutputStream(work.resolve("trust.p12"))) {
                trust.store(out, STORE_PASSWORD.toCharArray());
            }
            try {
                Files.move(work, TLS_DIR, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException anotherJvmWasFirst) {
                try (Stream<Path> files = Files.walk(work)) {
                    for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
                }
            }
            return TLS_DIR;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException("cannot make the backend's certificate", e);
        }
    }
}
