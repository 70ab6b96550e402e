/*
 * Holder of two strings that are set only at construction and read back through getFirst and
 * getSecond.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

public class NamePair {

    private String first;
    private String second;

    public NamePair(String first, String second) {

        this.first = first;
        this.second = second;
    }

    public String getSecond() {

        return second;
    }

    public String getFirst() {

        return first;
    }
}
