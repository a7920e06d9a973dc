/*
 * Builds the 180- and 360-degree sphere meshes with 18f and checks that each index buffer's
 * largest index is the last vertex of its grid, so no triangle refers past the vertices.
 */
package app.vr.texture;

import static org.junit.Assert.assertEquals;

import app.vr.config.ViewConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ShortBuffer;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SphereTextureTest {
    /**
     * Reads with absolute gets up to limit, so the buffer's position is left unchanged.
     */
    private static int highestIndex(ShortBuffer indices) {
        int highest = 0;
        for (int i = 0; i < indices.limit(); i++) {
            highest = Math.max(highest, indices.get(i));
        }
        return highest;
    }

    @Test
    public void theHalfSphereIndicesEndAtItsLastVertex() {
        Sphere180Texture sphere = new Sphere180Texture(18f, null);
        // 61 rows of 31 vertices.
        assertEquals(61 * 31 - 1, highestIndex(sphere.indexBuffer));
    }

    @Test
    public void theFullSphereIndicesEndAtItsLastVertex() {
        ViewConfig config = new ViewConfig();
        // The full sphere reads its config through the supplier; an empty extras map is given.
        config.setExtras(new HashMap<>());
        SphereTexture sphere = new SphereTexture(18f, () -> config);
        // 61 rows of 61 vertices.
        assertEquals(61 * 61 - 1, highestIndex(sphere.indexBuffer));
    }
}
