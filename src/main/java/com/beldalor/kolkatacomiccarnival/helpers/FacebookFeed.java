/*
 * Pulls a page's uploaded photos and recent posts from the Graph API over HTTPS and keeps the
 * results in public collections that callers read after a refresh. refreshPhotos and refreshPosts
 * each build a request URL from the page id and access token, fetch it through fetchUrl, and pass
 * the body to a parser that fills primaryImages and secondaryImages or posts. Photo refreshes are
 * throttled by isRefreshDue unless no photo fetch has succeeded yet, while post refreshes are not
 * throttled. Network and parse failures come back as false rather than as exceptions.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFeed {

    private String accessToken;
    private String pageId;

    private Size primarySize;
    private Size secondarySize;

    private final String userAgent = "Mozilla/5.0";

    /**
     * Time of the last allowed photo refresh. It starts at construction time, so neverFetched is
     * what lets the first refreshPhotos call through.
     */
    private long lastRefreshTime;
    private boolean neverFetched;
    private long refreshIntervalMs = 3*60*1000; // 3 minutes in milliseconds

    /**
     * Maps a photo id to the source URL chosen for primarySize, and secondaryImages does the same
     * for secondarySize. Only parsePhotos fills them, and they are never cleared here.
     */
    public HashMap<String, String> primaryImages = new HashMap<String, String>();
    public HashMap<String, String> secondaryImages = new HashMap<String, String>();
    public List<String> seenIds = new ArrayList<String>();
    public List<FeedPost> posts = new ArrayList<FeedPost>();

    public FacebookFeed(String accessToken, String pageId, Size primarySize, Size secondarySize) {

        this.accessToken = accessToken;
        this.pageId = pageId;

        this.primarySize = primarySize;
        this.secondarySize = secondarySize;

        lastRefreshTime = System.currentTimeMillis();
        neverFetched = true;
    }

    /**
     * Returns the whole body with line breaks dropped by readLine. It returns an empty string when
     * the status is not 200 or any exception occurs, so callers cannot tell an error from an empty
     * body.
     */
    private String fetchUrl(String url) {

        String result = "";

        try {

            URL obj = new URL(url);
            HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();

            con.setRequestMethod("GET");
            con.setRequestProperty("User-Agent", userAgent);
            int responseCode = con.getResponseCode();

            if (responseCode == HttpsURLConnection.HTTP_OK) {

                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder response = new StringBuilder();

                String inputLine;
                while ((inputLine = in.readLine()) != null) {

                    response.append(inputLine);
                }

                in.close();

                result = response.toString();
            }
        }
        catch (Exception e) {

            return result;
        }

        return result;
    }

    private void parsePhotos(String responseData) throws JSONException {

        JSONObject jsonResponse = new JSONObject(responseData);
        JSONArray jsonData = jsonResponse.getJSONArray("data");

        int count = jsonData.length();

        for (int i = 0; i<count; i++) {

            String id = jsonData.getJSONObject(i).getString("id");

            // An id is processed when it is new or when either of its map entries is absent. Ids
            // that already hold both entries are skipped, so earlier picks survive later
            // refreshes.
            if (!seenIds.contains(id) || !secondaryImages.containsKey(id) || !primaryImages.containsKey(id)) {

                seenIds.add(id);

                // These start at the largest possible area so that the first image meeting a
                // target always replaces them. Size compares areas in long arithmetic, so this
                // sentinel does not overflow.
                Size primaryImageSize = new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
                Size secondaryImageSize = new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);

                int primaryImageIndex = 0;
                int secondaryImageIndex = 0;

                JSONArray imagesJsonArray = jsonData.getJSONObject(i).getJSONArray("images");

                int imagesCount = imagesJsonArray.length();

                // Scanning starts at index 1, and index 0 is the fallback when no later entry
                // reaches the target area. For each target the smallest image whose area is at
                // least the target's is kept, and on equal areas the later one wins. Example: a
                // 100x100 target (10000) with entries 200x200, 120x90 and 50x50 at indexes 1 to 3
                // picks 120x90 (10800).
                for (int j = 1; j<imagesCount; j++) {

                    JSONObject image = imagesJsonArray.getJSONObject(j);
                    Size size = new Size(image.getInt("height"), image.getInt("width"));

                    if (size.isAreaAtLeast(primarySize)) {

                        if (primaryImageSize.isAreaAtLeast(size)) {

                            primaryImageIndex = j;
                            primaryImageSize = size;
                        }
                    }

                    if (size.isAreaAtLeast(secondarySize)) {

                        if (secondaryImageSize.isAreaAtLeast(size)) {

                            secondaryImageIndex = j;
                            secondaryImageSize = size;
                        }
                    }
                }

                // If the chosen entry has no source, getString throws and ends the batch, and
                // refreshPhotos returns false. Ids handled earlier in the same call keep their
                // entries.
                secondaryImages.put(id, imagesJsonArray.getJSONObject(secondaryImageIndex).getString("source"));
                primaryImages.put(id, imagesJsonArray.getJSONObject(primaryImageIndex).getString("source"));
            }
        }
    }

    private void parsePosts(String responseData) throws JSONException {

        JSONObject jsonResponse = new JSONObject(responseData);
        JSONArray jsonPosts = jsonResponse.getJSONObject("posts").getJSONArray("data");

        int count = jsonPosts.length();

        // The list is cleared before parsing, so a JSON error part-way leaves only the posts read
        // so far.
        posts.clear();

        for (int i = 0; i < count; i++) {

            JSONObject elem = jsonPosts.getJSONObject(i);

            // Posts without a message are dropped. For the rest, type is required, and if it is
            // absent the parse throws and ends.
            if (elem.has("message")) {

                String type = elem.getString("type");
                MediaType mediaType;

                if ("photo".equals(type)) {
                    mediaType = MediaType.PHOTO;
                }
                else if ("video".equals(type)) {
                    mediaType = MediaType.VIDEO;
                }
                else {
                    mediaType = MediaType.OTHER;
                }

                // Newlines become spaces so each message is one line. The picture and link stay
                // null when the post lacks them.
                String message = elem.getString("message").replace("\n", " ");
                String imageSource = null;
                String attachmentSource = null;

                if (elem.has("full_picture")) {

                    imageSource = elem.getString("full_picture");
                }

                if (elem.has("link")) {

                    attachmentSource = elem.getString("link");
                }

                posts.add(new FeedPost(message, imageSource, attachmentSource, mediaType));
            }
        }
    }

    /**
     * Returns true once more than refreshIntervalMs (180000 ms) has passed since lastRefreshTime.
     * As a side effect it moves the timestamp to now, so a true result starts the next interval
     * even if the fetch that follows fails.
     */
    private boolean isRefreshDue() {

        long currentTime = System.currentTimeMillis();

        if (currentTime - lastRefreshTime > refreshIntervalMs) {

            lastRefreshTime = currentTime;
            return true;
        }

        return false;
    }

    public boolean refreshPhotos() {

        // While no photo fetch has succeeded, the throttle is bypassed and isRefreshDue is not
        // called, so failed first attempts can retry at once.
        if (!neverFetched && !isRefreshDue()) {

            return false;
        }

        // limit=99999 asks for all uploaded photos in one response.
        String url = String.format("https://graph.facebook.com/v2.6/%s/photos?fields=images&type=uploaded&access_token=%s&limit=99999", pageId, accessToken);

        String photos = fetchUrl(url);

        if (photos == "") {

            return false;
        }

        try {

            parsePhotos(photos);
            // Only a successful parse clears neverFetched, which switches later calls to the timed
            // throttle.
            neverFetched = false;

            return true;
        }
        catch (Exception e) {

            // a parse failure is reported through the return value
        }

        return false;
    }

    /**
     * This is not throttled. Each call fetches up to 100 posts and, once parsing starts, replaces
     * the posts list.
     */
    public boolean refreshPosts() {

        String url = String.format("https://graph.facebook.com/v2.6/%s?fields=posts.limit(100){type,message,full_picture,link}&access_token=%s", pageId, accessToken);

        String posts = fetchUrl(url);

        if (posts == "") {

            return false;
        }

        try {

            parsePosts(posts);
            return true;
        }
        catch (Exception e) {

            // a parse failure is reported through the return value
        }

        return false;
    }
}
