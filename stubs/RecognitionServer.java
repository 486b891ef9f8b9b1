/*
 * Stand-in for the recognition service (REST answers in the shape of Baidu AI's), for running and
 * testing the app on this machine: java stubs/RecognitionServer.java [port], default 8765.
 * Text recognition hands the posted picture to Debian's tesseract. Image classification is a plain
 * stand-in: it names the picture's main colours, each with its share of the pixels as the score.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;

public class RecognitionServer {
    private static final String[] NAMES = {"红色", "绿色", "蓝色", "黄色", "青色", "紫色", "橙色", "白色", "黑色", "灰色"};
    private static final int[][] COLORS = {{255, 0, 0}, {0, 160, 0}, {0, 0, 255}, {255, 255, 0}, {0, 255, 255},
            {160, 0, 160}, {255, 140, 0}, {255, 255, 255}, {0, 0, 0}, {128, 128, 128}};

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8765), 0);
        server.createContext("/rest/2.0/image-classify/v2/advanced_general", exchange -> answer(exchange, false));
        server.createContext("/rest/2.0/ocr/v1/general_basic", exchange -> answer(exchange, true));
        server.start();
        System.out.println("recognition service ready");
    }

    private static void answer(HttpExchange exchange, boolean words) {
        String json;
        try {
            byte[] picture = image(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            BufferedImage image = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
            if (image == null) {
                json = "{\"error_code\":216201,\"error_msg\":\"image format error\"}";
            } else {
                json = words ? words(picture) : colours(image);
            }
        } catch (Exception e) {
            json = "{\"error_code\":282000,\"error_msg\":" + quote(String.valueOf(e.getMessage())) + "}";
        }
        try (exchange) {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The form field "image", Base64-decoded, or null when the form lacks it. */
    private static byte[] image(String form) {
        for (String field : form.split("&")) {
            if (field.startsWith("image=")) {
                return Base64.getMimeDecoder().decode(URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** Each named colour that covers at least 5% of the pixels, most first. */
    private static String colours(BufferedImage image) {
        int[] counts = new int[NAMES.length];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int best = 0;
                long bestDistance = Long.MAX_VALUE;
                for (int i = 0; i < COLORS.length; i++) {
                    long dr = (rgb >> 16 & 255) - COLORS[i][0], dg = (rgb >> 8 & 255) - COLORS[i][1], db = (rgb & 255) - COLORS[i][2];
                    long distance = dr * dr + dg * dg + db * db;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = i;
                    }
                }
                counts[best]++;
            }
        }
        double total = (double) image.getWidth() * image.getHeight();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            if (counts[i] / total >= 0.05) order.add(i);
        }
        order.sort((a, b) -> counts[b] - counts[a]);
        StringBuilder json = new StringBuilder("{\"result\":[");
        for (int i : order) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                .append(String.format("{\"keyword\":\"%s\",\"score\":%.4f}", NAMES[i], counts[i] / total));
        }
        return json.append("]}").toString();
    }

    /** Tesseract's lines of text, each non-blank one an entry. */
    private static String words(byte[] picture) throws Exception {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), picture);
            Process tesseract = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng").start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) throw new IllegalStateException("tesseract failed");
            StringBuilder json = new StringBuilder("{\"words_result\":[");
            for (String line : text.split("\n")) {
                if (!line.isBlank()) json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"words\":").append(quote(line.strip())).append("}");
            }
            return json.append("]}").toString();
        } finally {
            file.delete();
        }
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') quoted.append('\\').append(c);
            else if (c < 0x20) quoted.append(String.format("\\u%04x", (int) c));
            else quoted.append(c);
        }
        return quoted.append('"').toString();
    }
}
