/*
 * Pins down the results expected from static calls on the JW Player library's events.a class for
 * given JSON text. Well-formed input is checked through getters on each result. Malformed input, a
 * key of the wrong type, or a missing key is expected to give null.
 */
package com.sybelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.a.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JwEventParsersTest {

    @Test
    public void adEventsTakeTheirKeysAndDefaults() {
        assertEquals("http://ads/tag", a.a("{\"tag\":\"http://ads/tag\"}").getTag());
        assertEquals("video", a.b("{\"creativetype\":\"video\"}").getCreativeType());
        assertNull(a.c("{}").getVmapInfo());
        // Duration and position are given but no sequence, and -1 is the value expected in its
        // place.
        assertEquals(-1, a.e("{\"duration\":\"12.5\",\"position\":\"2\"}").getSequence());
        assertNotNull(a.g("{}"));
        assertEquals("pre", a.h("{\"offset\":\"pre\"}").getOffset());
        // Both states arrive as lowercase strings, and the matching PlayerState constant is
        // expected.
        assertEquals(PlayerState.PLAYING, a.i("{\"newstate\":\"playing\",\"oldstate\":\"paused\"}").getNewState());
        assertNotNull(a.j("{\"adbreaks\":[]}"));
        assertEquals(PlayerState.PAUSED, a.k("{\"newstate\":\"paused\",\"oldstate\":\"playing\"}").getNewState());
        assertTrue(a.l("{\"tag\":\"t\",\"companions\":[]}").getCompanions().isEmpty());
    }

    @Test
    public void playerEventsTakeTheirKeys() {
        assertTrue(a.d("{\"controls\":true}").isControls());
        assertEquals(40, a.f("{\"bufferPercent\":40,\"position\":\"1\",\"duration\":\"9\"}").getBufferPercent());
        assertNotNull(a.m("{\"items\":[],\"method\":\"click\",\"relatedFile\":\"r.json\"}"));
        assertEquals("close", a.n("{\"method\":\"close\"}").getMethod());
        assertFalse(a.o("{\"item\":{},\"method\":\"manual\"}").isAutomatic());
    }

    @Test
    public void invalidJsonOrAMissingRequiredKeyGivesNull() {
        // Text that is not JSON at all.
        assertNull(a.a("not json"));
        // The key is present but holds a string where an object is expected.
        assertNull(a.c("{\"vmap\":\"not an object\"}"));
        assertNull(a.d("{}"));
        // Each of these cases leaves out one key that a passing case above supplies, so every
        // required key is checked on its own.
        assertNull(a.e("{\"position\":\"2\"}"));
        assertNull(a.e("{\"duration\":\"2\"}"));
        assertNull(a.f("{\"position\":\"1\",\"duration\":\"9\"}"));
        assertNull(a.f("{\"bufferPercent\":40,\"duration\":\"9\"}"));
        assertNull(a.f("{\"bufferPercent\":40,\"position\":\"1\"}"));
        assertNull(a.i("{\"oldstate\":\"paused\"}"));
        assertNull(a.i("{\"newstate\":\"playing\"}"));
        assertNull(a.j("{}"));
        assertNull(a.k("{\"oldstate\":\"playing\"}"));
        assertNull(a.k("{\"newstate\":\"paused\"}"));
        assertNull(a.l("{\"companions\":[]}"));
        assertNull(a.l("{\"tag\":\"t\"}"));
        // A companions array holding a number instead of objects.
        assertNull(a.l("{\"tag\":\"t\",\"companions\":[1]}"));
        assertNull(a.m("{\"method\":\"click\",\"relatedFile\":\"r.json\"}"));
        assertNull(a.m("{\"items\":[],\"relatedFile\":\"r.json\"}"));
        assertNull(a.m("{\"items\":[],\"method\":\"click\"}"));
        assertNull(a.n("{}"));
        assertNull(a.o("{\"method\":\"manual\"}"));
        assertNull(a.o("{\"item\":{}}"));
    }
}
