// Part of the stand-in backend (StubServer): reads the named params of a request from the query string and from
// an urlencoded or multipart/form-data body.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Form {

    static final class FilePart {
        final String name;
        final String fileName;
        final byte[] bytes;

        FilePart(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)");

    private final Map<String, List<String>> values = new LinkedHashMap<>();
    final List<FilePart> files = new ArrayList<>();

    static Form parse(HttpExchange ex) throws IOException {
        Form f = new Form();
        f.addUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (!m.find()) throw new IllegalArgumentException("multipart without boundary");
            f.addMultipart(body, m.group(2) != null ? m.group(2) : m.group(1));
        } else if (body.length > 0) {
            f.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return f;
    }

    /** The first value of a param, or null. */
    String get(String name) {
        List<String> v = values.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** The first value, trimmed, or "" when absent. */
    String text(String name) {
        String v = get(name);
        return v == null ? "" : v.trim();
    }

    List<FilePart> files(String name) {
        List<FilePart> out = new ArrayList<>();
        for (FilePart p : files) if (p.name.equals(name)) out.add(p);
        return out;
    }

    private void add(String name, String value) {
        values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void addUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            if (body[pos] == '\r') pos++;
            if (pos < body.length && body[pos] == '\n') pos++;
            int next = indexOf(body, delim, pos);
            if (next < 0) break;
            int h = indexOf(body, headEnd, pos);
            if (h >= 0 && h < next) {
                String headers = new String(body, pos, h - pos, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, h + headEnd.length, next);
                addPart(headers, content);
            }
            pos = next + delim.length;
        }
    }

    private void addPart(String headers, byte[] content) {
        String disposition = null;
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
        }
        if (disposition == null) return;
        Matcher n = NAME.matcher(disposition);
        if (!n.find()) return;
        Matcher fn = FILE_NAME.matcher(disposition);
        if (fn.find()) {
            if (!fn.group(1).isEmpty() || content.length > 0) files.add(new FilePart(n.group(1), fn.group(1), content));
        } else {
            add(n.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
