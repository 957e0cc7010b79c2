/*
 * Identifies a decoded and transformed resource by its source key, signature, width, height,
 * optional transformation, decoded class and options. equals and hashCode cover these fields so
 * that the key works in hash-based maps. updateDigest feeds the same fields into a MessageDigest.
 * Name bytes for each decoded class are kept in a shared LRU cache of at most 50 entries, so
 * repeated digests reuse them.
 */
package app.loader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.LruCache;
import util.Util;
import load.Key;
import load.Options;
import load.Transformation;
import pool.ArrayPool;

public final class ResourceCacheKey implements Key {
    /**
     * Shared by all keys: maps a decoded class to its name encoded in Key.CHARSET.
     */
    public static final LruCache<Class<?>, byte[]> decodedCache = new LruCache<>(50L);
    public final ArrayPool arrayPool;
    public final Key sourceKey;
    public final Key signature;
    public final int width;
    public final int height;
    public final Transformation<?> transformation;
    public final Class<?> decodedResourceClass;
    public final Options options;

    @Override
    public void updateDigest(MessageDigest digest) {
        // Borrows a pooled byte array for the two ints, written big-endian; for example, width 100
        // and height 50 give bytes 00 00 00 64 00 00 00 32.
        byte[] dimensions = arrayPool.get(8, byte[].class);
        ByteBuffer.wrap(dimensions)
                .putInt(width)
                .putInt(height)
                .array();
        // Digest order is signature, source key, dimensions, transformation when present, options,
        // then class name; reordering changes every digest produced.
        signature.updateDigest(digest);
        sourceKey.updateDigest(digest);
        digest.update(dimensions);
        if (transformation != null) {
            transformation.updateDigest(digest);
        }
        options.updateDigest(digest);
        // On a miss, the class name is encoded once and cached, so later keys for the same class
        // skip the encoding.
        byte[] resourceClassBytes = decodedCache.get(decodedResourceClass);
        if (resourceClassBytes == null) {
            resourceClassBytes = decodedResourceClass.getName().getBytes(Key.CHARSET);
            decodedCache.put(decodedResourceClass, resourceClassBytes);
        }
        digest.update(resourceClassBytes);
        // The array goes back to the pool only after digest.update has consumed it.
        arrayPool.put(dimensions);
    }

    public ResourceCacheKey(ArrayPool arrayPool, Key sourceKey, Key signature, int width,
                            int height, Transformation<?> transformation, Class<?> decodedResourceClass, Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ResourceCacheKey) {
            ResourceCacheKey other = (ResourceCacheKey) o;
            // Only transformation may be null on either side, hence bothNullOrEqual; the other
            // fields call equals directly and so must be non-null.
            return height == other.height
                    && width == other.width
                    && Util.bothNullOrEqual(transformation, other.transformation)
                    && decodedResourceClass.equals(other.decodedResourceClass)
                    && sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same fields that equals compares, and a null
        // transformation is simply left out.
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + decodedResourceClass.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ResourceCacheKey{"
                + "sourceKey="
                + sourceKey
                + ", signature="
                + signature
                + ", width="
                + width
                + ", height="
                + height
                + ", decodedResourceClass="
                + decodedResourceClass
                + ", transformation='"
                + transformation
                + '\''
                + ", options="
                + options
                + '}';
    }
}
