/*
 * Round-trips an AdDetailResponse through JceOutputStream and JceInputStream and compares each
 * field read back. The round trip includes an empty list in the map and an item whose byte array
 * is null. A second test feeds bytes lacking the required error code and expects
 * IllegalStateException from readFrom.
 */
package com.tencent.qqlive.ona.protocol.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * AdDetailResponse holds every field kind: required ints, optional string and boolean, a list of
 * strings, a map of lists of AdONATempletLine, whose nested AdONATempletItem carries a byte array.
 */
public class AdDetailResponseTest {
    /**
     * Builds a line whose item has the given id and data; data may be null.
     */
    private static AdONATempletLine line(int templetId, byte[] templetData) {
        AdONATempletLine line = new AdONATempletLine();
        line.templetItem = new AdONATempletItem();
        line.templetItem.templetId = templetId;
        line.templetItem.templetData = templetData;
        return line;
    }

    @Test
    public void everyFieldKindGoesOutAndBackEqual() {
        AdDetailResponse response = new AdDetailResponse();
        response.errCode = 3;
        response.templets = new HashMap<>();
        // feed holds one item with bytes and one without, and banner holds an empty list, so both
        // edge cases get written.
        response.templets.put("feed", new ArrayList<>(Arrays.asList(line(7, new byte[] {1, 2, 3}), line(8, null))));
        response.templets.put("banner", new ArrayList<>());
        response.keys = new ArrayList<>(Arrays.asList("feed", "banner"));
        response.pageContext = "page=2";
        response.hasNextPage = true;

        JceOutputStream out = new JceOutputStream();
        response.writeTo(out);
        AdDetailResponse back = new AdDetailResponse();
        // Reads into a fresh object so no value can carry over from the written one.
        back.readFrom(new JceInputStream(out.toByteArray()));

        assertEquals(3, back.errCode);
        assertEquals(response.keys, back.keys);
        assertEquals("page=2", back.pageContext);
        assertTrue(back.hasNextPage);
        assertEquals(response.templets.keySet(), back.templets.keySet());
        assertEquals(0, back.templets.get("banner").size());
        ArrayList<AdONATempletLine> feed = back.templets.get("feed");
        assertEquals(2, feed.size());
        assertEquals(7, feed.get(0).templetItem.templetId);
        assertArrayEquals(new byte[] {1, 2, 3}, feed.get(0).templetItem.templetData);
        assertEquals(8, feed.get(1).templetItem.templetId);
        // A null byte array comes back as null rather than an empty array.
        assertNull(feed.get(1).templetItem.templetData);
    }

    @Test
    public void missingRequiredFieldFails() {
        JceOutputStream out = new JceOutputStream();
        // Writes only a string at tag 3, so the required error code is absent.
        out.write("page=2", 3);
        byte[] withoutErrCode = out.toByteArray();

        assertThrows(IllegalStateException.class, () -> new AdDetailResponse().readFrom(new JceInputStream(withoutErrCode)));
    }
}
