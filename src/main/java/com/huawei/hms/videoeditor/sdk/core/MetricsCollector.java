/*
 * Sums long values under string keys, keeping one bucket per category, for concurrent callers.
 * recordUsage finds or creates the category's bucket under the collector's lock. It then releases
 * that lock and adds both values under the bucket's own lock, so callers with different categories
 * contend only briefly on the map.
 */
package com.huawei.hms.videoeditor.sdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Accumulates summed values per key, grouped by category.
 */
class MetricsCollector {

    public static class CounterBucket {
        private final Object lock = new Object();
        private Map<String, Long> values = new HashMap<>();

        private CounterBucket() {
        }

        /**
         * This method is not synchronized itself; addPair holds the bucket lock when calling it. A
         * null key is skipped, and adding 5 then 3 for one key stores 8.
         */
        private void addValue(String key, long time) {
            if (key == null) {
                return;
            }
            Long longValue = values.get(key);
            if (longValue != null) {
                time = time + longValue;
            }
            values.put(key, time);
        }

        public void addPair(String key1, long time1, String key2, long time2) {
            synchronized (lock){
                addValue(key1, time1);
                addValue(key2, time2);
            }
        }
    }

    private final Object lock = new Object();
    private Map<String, CounterBucket> buckets = new HashMap<>();

    public MetricsCollector() {
    }

    public void recordUsage(String category, String key1, long time1, String key2, long time2) {
        CounterBucket bucket;
        synchronized (lock) {
            bucket = buckets.get(category);
            if (bucket == null) {
                bucket = new CounterBucket();
                buckets.put(category, bucket);
            }
        }
        bucket.addPair(key1, time1, key2, time2);
    }

}
