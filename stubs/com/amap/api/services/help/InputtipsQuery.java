/*
 * Stand-in for AMap's InputtipsQuery (com.amap.api.services.help.InputtipsQuery): the words typed and the
 * city to look in first.
 */
package com.amap.api.services.help;

public class InputtipsQuery {
    final String mKeyword;
    final String mCity;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
        mCity = city;
    }
}
