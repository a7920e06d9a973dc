/*
 * Enumerates three cache path kinds: folder, zip and temporary zip.
 */
package com.tencent.qqlive.mediaad.cache;

public enum QAdRichMediaCache$PATH_TYPE {
    FOLDER,
    ZIP,
    ZIP_TEMP
}
