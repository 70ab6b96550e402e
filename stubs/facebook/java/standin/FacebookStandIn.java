// Stand-in for Facebook (the Graph API at graph.facebook.com and the connection check at
// www.facebook.com), which can't be reached here. An HTTPS server on 127.0.0.1:443 that serves
// one page's photos and posts from a data folder: photos/ holds the page's JPEGs (the id is the
// file name), and the plain file posts holds one post a line: type|message|picture file|link,
// with \n for a newline in the message. stubs/hosts points both names at 127.0.0.1.
package standin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookStandIn extends Dispatcher {

    private static final Pattern POSTS_LIMIT = Pattern.compile("posts\\.limit\\((\\d+)\\)");
    private static final int[] SCALES = {1, 2, 4};

    private final File data;
    private final String pageId;
    private final MockWebServer server = new MockWebServer();

    private FacebookStandIn(File data, String pageId) {
        this.data = data;
        this.pageId = pageId;
    }

    /** Serves pageId from the data folder, and makes this JVM's HTTPS trust the stand-in. */
    public static FacebookStandIn start(File data, String pageId) throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("graph.facebook.com")
                .addSubjectAlternativeName("www.facebook.com")
                .build();
        FacebookStandIn standIn = new FacebookStandIn(data, pageId);
        standIn.server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        standIn.server.setDispatcher(standIn);
        standIn.server.start(InetAddress.getByName("127.0.0.1"), 443);
        HttpsURLConnection.setDefaultSSLSocketFactory(
                new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        return standIn;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        try {
            if (url.encodedPath().equals("/")) {
                return new MockResponse().setBody("<html><body>Facebook stand-in</body></html>");
            }
            if (path.size() == 2 && path.get(0).equals("files")) {
                return image(new File(data, "photos/" + path.get(1)), Integer.parseInt(url.queryParameter("scale")));
            }
            boolean page = path.size() >= 2 && path.get(0).equals("v2.6") && path.get(1).equals(pageId);
            // Only the token's presence is checked, whereas the Graph API also rejects an invalid
            // or expired token with an OAuthException.
            if (page && url.queryParameter("access_token") != null) {
                if (path.size() == 3 && path.get(2).equals("photos")) {
                    return json(photos(Integer.parseInt(url.queryParameter("limit"))));
                }
                Matcher posts = POSTS_LIMIT.matcher(String.valueOf(url.queryParameter("fields")));
                if (path.size() == 2 && posts.find()) {
                    return json(posts(Integer.parseInt(posts.group(1))));
                }
            }
            JSONObject error = new JSONObject().put("message", "Unsupported get request.")
                    .put("type", "GraphMethodException").put("code", 100);
            return json(new JSONObject().put("error", error)).setResponseCode(400);
        } catch (IOException | JSONException | RuntimeException e) {
            // Any failure here, such as a missing file or a non-numeric limit, gives a 404 with
            // the exception text, whereas the Graph API answers with a JSON error object.
            return new MockResponse().setResponseCode(404).setBody(String.valueOf(e));
        }
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private String fileUrl(String name, int scale) {
        return "https://graph.facebook.com/files/" + name + "?scale=" + scale;
    }

    private JSONObject photos(int limit) throws IOException, JSONException {
        File[] files = new File(data, "photos").listFiles((dir, name) -> name.endsWith(".jpg"));
        Arrays.sort(files);
        JSONArray list = new JSONArray();
        for (int i = 0; i < files.length && i < limit; i++) {
            BufferedImage original = ImageIO.read(files[i]);
            JSONArray images = new JSONArray();
            for (int scale : SCALES) {
                images.put(new JSONObject().put("height", original.getHeight() / scale)
                        .put("width", original.getWidth() / scale)
                        .put("source", fileUrl(files[i].getName(), scale)));
            }
            String id = files[i].getName().replace(".jpg", "");
            list.put(new JSONObject().put("id", id).put("images", images));
        }
        // No paging object is returned, unlike the Graph API, which adds paging cursors to list
        // responses.
        return new JSONObject().put("data", list);
    }

    private JSONObject posts(int limit) throws IOException, JSONException {
        List<String> lines = Files.readAllLines(new File(data, "posts").toPath(), StandardCharsets.UTF_8);
        JSONArray list = new JSONArray();
        for (int i = 0; i < lines.size() && i < limit; i++) {
            String[] fields = lines.get(i).split("\\|", -1);
            JSONObject post = new JSONObject().put("type", fields[0]);
            if (!fields[1].isEmpty()) {
                post.put("message", fields[1].replace("\\n", "\n"));
            }
            if (!fields[2].isEmpty()) {
                post.put("full_picture", fileUrl(fields[2], 1));
            }
            if (!fields[3].isEmpty()) {
                post.put("link", fields[3]);
            }
            list.put(post);
        }
        return new JSONObject().put("posts", new JSONObject().put("data", list));
    }

    /** The file itself at scale 1, else a copy really scaled down by that factor. */
    private static MockResponse image(File file, int scale) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (scale > 1) {
            BufferedImage original = ImageIO.read(file);
            BufferedImage scaled = new BufferedImage(original.getWidth() / scale, original.getHeight() / scale, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = scaled.createGraphics();
            graphics.drawImage(original, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(scaled, "jpg", out);
            bytes = out.toByteArray();
        }
        return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(bytes));
    }
}
