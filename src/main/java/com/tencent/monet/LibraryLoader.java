package com.tencent.monet;

/**
 * Loads a native library by name in place of System.loadLibrary; returns whether it is loaded.
 */
public interface LibraryLoader {
    boolean load(String libName);
}
