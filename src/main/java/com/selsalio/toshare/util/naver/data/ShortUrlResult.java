/*
 * Wraps a single ShortUrlData under the field name result.
 */
package com.selsalio.toshare.util.naver.data;

public class ShortUrlResult {

    ShortUrlData result;
    /**
     @return ShortUrlData 반환
     */
    public ShortUrlData getResult() {
        return result;}
}
