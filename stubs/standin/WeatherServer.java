/* Stand-in for the two outside services the app asks (the weather service and the time-zone service): a small
 * local server whose answers are worked out from each request, in the services' own JSON shapes. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Answers GET .../weather, .../forecast (with lat, lon and units) and .../get-time-zone (with lat
 * and lng). Start it with: java -cp target/classes standin.WeatherServer [port]; it prints the
 * two system properties that point the app at it.
 */
public final class WeatherServer {
    /** The paths and queries asked so far, oldest first. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dweather.url=http://127.0.0.1:" + port + "/data/2.5/ -Dtimezone.url=http://127.0.0.1:" + port + "/v2.1/get-time-zone");
    }

    /** Starts the server once on 127.0.0.1 and sets the properties that point the app at it; returns its port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", WeatherServer::handle);
            server.start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("weather.url", base + "/data/2.5/");
            System.setProperty("timezone.url", base + "/v2.1/get-time-zone");
        }
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        boolean timeZone = path.endsWith("/get-time-zone");
        Double lat = number(query.get("lat"));
        Double lon = number(query.get(timeZone ? "lng" : "lon"));
        String problem = lat == null ? "latitude is missing or not a number" : lon == null ? "longitude is missing or not a number"
                : Math.abs(lat) > 90 ? "wrong latitude" : Math.abs(lon) > 180 ? "wrong longitude" : null;
        if (timeZone) {
            body = problem != null ? "{\"status\":\"FAILED\",\"message\":\"" + problem + "\"}"
                    : "{\"status\":\"OK\",\"message\":\"\",\"zoneName\":\"" + zoneName(lon) + "\"}";
        } else if (!path.endsWith("/weather") && !path.endsWith("/forecast")) {
            status = 404;
            body = "{\"cod\":\"404\",\"message\":\"Internal error\"}";
        } else if (problem != null) {
            status = 400;
            body = "{\"cod\":\"400\",\"message\":\"" + problem + "\"}";
        } else {
            String units = query.getOrDefault("units", "standard");
            long now = System.currentTimeMillis() / 1000;
            body = path.endsWith("/weather") ? current(lat, lon, units, now) : forecast(lat, lon, units, now);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The Etc zone of the longitude's hour band: Etc/GMT-2 is two hours ahead of GMT. */
    static String zoneName(double lon) {
        // Unlike a real time-zone lookup, which follows borders and can answer with named zones
        // that keep daylight saving, this picks the whole-hour Etc band nearest the longitude
        // alone. For example, -9.14 / 15 rounds to -1, giving Etc/GMT+1.
        long hours = Math.round(lon / 15);
        return hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours);
    }

    /** Sunrise and sunset (Unix seconds) of the UTC day that holds the time, for the place. */
    static long[] sun(double lat, double lon, long time) {
        // Sunrise and sunset come from a simple declination formula with no refraction. The day of
        // year is counted in 365.2425-day years from 1970, and past the polar circles the clamp
        // gives a day of 0 or 24 hours.
        long dayStart = Math.floorDiv(time, 86400) * 86400;
        int dayOfYear = (int) (dayStart / 86400 % 365.2425) + 1;
        double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365);
        double cos = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double halfDayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
        double noonHours = 12 - lon / 15;
        return new long[]{dayStart + Math.round((noonHours - halfDayHours) * 3600), dayStart + Math.round((noonHours + halfDayHours) * 3600)};
    }

    /** The weather at one place and time, shared by both answers. */
    private static final class Sample {
        final double celsius;
        final int clouds, humidity, pressure, windDeg;
        final double windSpeed, rain;
        final boolean day;

        /**
         * Unlike a real weather service, nothing here is observed: every value is worked out from
         * latitude, longitude and time. As a result, clouds, humidity, pressure, rain and wind
         * stay fixed within one three-hour slot at one place.
         */
        Sample(double lat, double lon, long time) {
            double solarHour = ((time % 86400) / 3600.0 + lon / 15 + 48) % 24;
            celsius = 30 - 0.5 * Math.abs(lat) + 5 * Math.sin(2 * Math.PI * (solarHour - 9) / 24);
            clouds = (int) Math.floorMod(Math.round(Math.abs(lat * 7 + lon * 3) + time / 10800 * 17), 101);
            humidity = (int) Math.round(40 + 0.5 * clouds);
            pressure = 1000 + clouds / 4 + (int) Math.abs(lat) / 10;
            windDeg = (int) Math.floorMod(Math.round(lat * 10 + lon * 10 + time / 10800 * 15), 360);
            windSpeed = Math.round(10 * (1 + Math.abs(Math.sin(Math.toRadians(lat + lon))) * 8)) / 10.0;
            rain = clouds > 85 ? (clouds - 85) / 10.0 + 0.07 : 0;
            long[] sun = sun(lat, lon, time);
            day = time >= sun[0] && time < sun[1];
        }

        double temperature(String units, double shift) {
            double c = celsius + shift;
            return units.equals("metric") ? c : units.equals("imperial") ? c * 9 / 5 + 32 : c + 273.15;
        }

        String json(String units, boolean withCoordinates, double lat, double lon) {
            int id = rain > 0 ? 500 : clouds < 11 ? 800 : clouds < 25 ? 801 : clouds < 50 ? 802 : 803;
            String[] names = rain > 0 ? new String[]{"Rain", "light rain", "10"} : clouds < 11 ? new String[]{"Clear", "clear sky", "01"}
                    : clouds < 25 ? new String[]{"Clouds", "few clouds", "02"} : clouds < 50 ? new String[]{"Clouds", "scattered clouds", "03"}
                    : new String[]{"Clouds", "broken clouds", "04"};
            return String.format(Locale.ROOT, "%s\"weather\":[{\"id\":%d,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s%s\"}],"
                            + "\"main\":{\"temp\":%.2f,\"pressure\":%d,\"humidity\":%d,\"temp_min\":%.2f,\"temp_max\":%.2f},"
                            + "\"wind\":{\"speed\":%.1f,\"deg\":%d},\"clouds\":{\"all\":%d},%s",
                    withCoordinates ? String.format(Locale.ROOT, "\"coord\":{\"lon\":%.4f,\"lat\":%.4f},", lon, lat) : "",
                    id, names[0], names[1], names[2], day ? "d" : "n", temperature(units, 0), pressure, humidity,
                    temperature(units, -1.5), temperature(units, 1.5), units.equals("imperial") ? windSpeed / 0.44704 : windSpeed, windDeg, clouds,
                    rain > 0 ? String.format(Locale.ROOT, "\"rain\":{\"3h\":%.2f},", rain) : "");
        }
    }

    private static String place(double lat, double lon) {
        return String.format(Locale.ROOT, "%.2f %s %.2f %s", Math.abs(lat), lat < 0 ? "S" : "N", Math.abs(lon), lon < 0 ? "W" : "E");
    }

    static String current(double lat, double lon, String units, long now) {
        long[] sun = sun(lat, lon, now);
        return "{" + new Sample(lat, lon, now).json(units, true, lat, lon)
                + String.format(Locale.ROOT, "\"base\":\"stations\",\"visibility\":10000,\"dt\":%d,\"sys\":{\"country\":\"\",\"sunrise\":%d,\"sunset\":%d},"
                + "\"id\":0,\"name\":\"%s\",\"cod\":200}", now, sun[0], sun[1], place(lat, lon));
    }

    static String forecast(double lat, double lon, String units, long now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder list = new StringBuilder();
        long first = now / 10800 * 10800;
        for (int i = 0; i < 40; i++) {
            long time = first + i * 10800L;
            Sample sample = new Sample(lat, lon, time);
            list.append(i == 0 ? "" : ",").append("{\"dt\":").append(time).append(',').append(sample.json(units, false, lat, lon))
                    .append("\"sys\":{\"pod\":\"").append(sample.day ? 'd' : 'n').append("\"},\"dt_txt\":\"")
                    .append(format.format(new Date(time * 1000))).append("\"}");
        }
        return String.format(Locale.ROOT, "{\"cod\":\"200\",\"message\":0,\"cnt\":40,\"list\":[%s],"
                + "\"city\":{\"id\":0,\"name\":\"%s\",\"country\":\"\",\"coord\":{\"lat\":%.4f,\"lon\":%.4f}}}", list, place(lat, lon), lat, lon);
    }
}
