/*
 * Stand-in for the online rhyme service that MainActivity.fetchRhymes asks, which can't be reached
 * from here. It serves GET /talk?function=getRhymes&word=W&lang=en on this machine and answers
 * with a JSON array of {"word": ...} objects: the words of /usr/share/dict/words (Debian's
 * wamerican) that share W's ending from its last vowel group on, shorter words first.
 *
 * Start it with: java stubs/RhymeServer.java [port]   (the port defaults to 8765)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class RhymeServer {

    private static final String VOWELS = "aeiou";

    private final List<String> mWords;

    RhymeServer(List<String> words) {
        mWords = words;
    }

    /** A vowel is a, e, i, o, u, or a y that doesn't start the word. */
    static boolean isVowel(String word, int i) {
        char c = word.charAt(i);
        return VOWELS.indexOf(c) >= 0 || (c == 'y' && i > 0);
    }

    /**
     * The word from its last vowel group on: "sat" gives "at". A final silent e, one after a
     * consonant with a vowel before that, keeps the group before it: "make" gives "ake".
     */
    static String ending(String word) {
        int i = word.length() - 1;
        if (i >= 2 && word.charAt(i) == 'e' && !isVowel(word, i - 1)) {
            int j = i - 2;
            while (j >= 0 && !isVowel(word, j)) {
                j--;
            }
            if (j >= 0) {
                i = j;
            }
        }
        while (i >= 0 && !isVowel(word, i)) {
            i--;
        }
        if (i < 0) {
            return word;
        }
        while (i > 0 && isVowel(word, i - 1)) {
            i--;
        }
        return word.substring(i);
    }

    /** The lower-case words that rhyme with word, each once, shorter first, then A to Z. */
    TreeSet<String> rhymes(String word) {
        word = word.toLowerCase();
        String end = ending(word);
        TreeSet<String> found = new TreeSet<>((a, b) ->
                a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
        for (String w : mWords) {
            if (w.endsWith(end) && !w.equals(word) && ending(w).equals(end)) {
                found.add(w);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        StringBuilder body = new StringBuilder("[");
        if (!"GET".equals(exchange.getRequestMethod()) || !"getRhymes".equals(query.get("function"))
                || query.get("word") == null) {
            status = 400;
            body = new StringBuilder("{\"error\":\"expected GET /talk?function=getRhymes&word=W\"");
        } else {
            for (String w : rhymes(query.get("word"))) {
                body.append(body.length() > 1 ? "," : "").append("{\"word\":\"").append(w).append("\"}");
            }
        }
        byte[] bytes = body.append(status == 200 ? "]" : "}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        List<String> words = Files.readAllLines(Paths.get("/usr/share/dict/words"), StandardCharsets.UTF_8);
        words.removeIf(w -> !w.matches("[a-z]+"));
        RhymeServer rhymeServer = new RhymeServer(words);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/talk", rhymeServer::handle);
        server.start();
        System.out.println("Rhyme service stand-in on http://127.0.0.1:" + port + " (" + words.size() + " words)");
    }
}
