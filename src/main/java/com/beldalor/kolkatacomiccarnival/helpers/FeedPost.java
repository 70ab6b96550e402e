/*
 * Holds one post's message, image URL, link and MediaType, set once in the constructor and read
 * only through getters. UpdatesAdapter uses a null image URL to hide the picture and a null link
 * to leave the card without a tap action.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

/**
 * One post of the page, as FacebookFeed reads it. imageUrl and link are null when the post has
 * none.
 */
public class FeedPost {

    private String message;
    private String imageUrl;
    private String link;
    private MediaType type;

    public FeedPost(String message, String imageUrl, String link, MediaType type) {

        this.message = message;
        this.imageUrl = imageUrl;
        this.link = link;
        this.type = type;
    }

    public String getMessage() {

        return message;
    }

    public String getImageUrl() {

        return imageUrl;
    }

    public String getLink() {

        return link;
    }

    public MediaType getType() {

        return type;
    }
}
