/*
 * Exercises FacebookFeed directly over the sample page. It checks which image URL each photo gets
 * for the 720x720 and 240x240 targets, and that a quick second photo refresh sends no request. It
 * also checks that an unknown page refreshes nothing and how post types map to MediaType values.
 */
package com.beldalor.kolkatacomiccarnival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldalor.kolkatacomiccarnival.helpers.FacebookFeed;
import com.beldalor.kolkatacomiccarnival.helpers.FeedPost;
import com.beldalor.kolkatacomiccarnival.helpers.MediaType;
import com.beldalor.kolkatacomiccarnival.helpers.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

/**
 * FacebookFeed's rules against the stand-in's sample page: photos 101 (2000x1500), 102 (960x720)
 * and 103 (640x480), each served at scale 1, 2 and 4, in that order.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FacebookFeedTest extends FacebookPageTest {

    private static FacebookFeed feed(String pageId) {
        return new FacebookFeed("sample-access-token", pageId, new Size(720, 720), new Size(240, 240));
    }

    @Test
    public void eachTargetGetsTheSmallestImageAtLeastItsSizeElseTheFirst() {
        FacebookFeed feed = feed("kccfestival");
        assertTrue(feed.refreshPhotos());
        assertEquals(Arrays.asList("101", "102", "103"), feed.seenIds);

        // 101 at scale 2 is 1000x750, the smallest still at least 720x720, and at scale 4 it is
        // 500x375 for the 240x240 target. 103 at scale 1 is only 640x480, so none reaches 720 and
        // the first is taken; at scale 2 it is 320x240, which just meets 240.
        assertTrue(feed.primaryImages.get("101").endsWith("101.jpg?scale=2"));
        assertTrue(feed.secondaryImages.get("101").endsWith("101.jpg?scale=4"));
        assertTrue(feed.primaryImages.get("103").endsWith("103.jpg?scale=1"));
        assertTrue(feed.secondaryImages.get("103").endsWith("103.jpg?scale=2"));
    }

    @Test
    public void aSecondPhotoRefreshWithinTheIntervalMakesNoRequest() {
        FacebookFeed feed = feed("kccfestival");
        assertTrue(feed.refreshPhotos());
        // Records the request count of FacebookStandIn after the first refresh, so the second can
        // be shown to add none.
        int requests = facebook.requestCount();
        assertFalse(feed.refreshPhotos());
        assertEquals(requests, facebook.requestCount());
    }

    @Test
    public void anUnknownPageRefreshesNothing() {
        FacebookFeed feed = feed("no-such-page");
        assertFalse(feed.refreshPhotos());
        assertFalse(feed.refreshPosts());
        assertTrue(feed.seenIds.isEmpty());
    }

    @Test
    public void postTypesMapToMediaTypes() {
        FacebookFeed feed = feed("kccfestival");
        assertTrue(feed.refreshPosts());
        MediaType[] types = feed.posts.stream().map(FeedPost::getType).toArray(MediaType[]::new);
        assertEquals(Arrays.asList(MediaType.PHOTO, MediaType.OTHER, MediaType.VIDEO), Arrays.asList(types));
    }
}
