package com.aldetor.argodflite.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Temporary report levels. They are negative, so that none is taken for a database row id.
 */
public class IdGenerator {
    private static final AtomicInteger lastId = new AtomicInteger();

    public static int generateId() {
        return lastId.decrementAndGet();
    }
}
