/*
 * Unchecked exception for setup failures, such as an unreadable configuration asset.
 */
package com.rennolia.single.exp;

public class KaiserException extends RuntimeException {
    public KaiserException(String msg) {
        super(msg);
    }
}
