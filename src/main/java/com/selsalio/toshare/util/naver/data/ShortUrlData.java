package com.selsalio.toshare.util.naver.data;

/**
 * Holds the shortened address. url has no setter and stays null unless set within this package.
 */
public class ShortUrlData {
    String url;

    /**
     @return String 줄인 URL 값
     */
    public String getUrl() {
        return url;
    }
}
