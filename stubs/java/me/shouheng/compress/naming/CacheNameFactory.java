// Stand-in for EasyCompressor's CacheNameFactory (the API before 1.3.9): names the compressed file (no extension).
package me.shouheng.compress.naming;

public interface CacheNameFactory {

    String getFileName();
}
