/*
 * Kind of media on a post, set by parsePosts from its type field; anything other than photo or
 * video becomes OTHER.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

public enum MediaType {

    VIDEO,
    PHOTO,
    OTHER
}
