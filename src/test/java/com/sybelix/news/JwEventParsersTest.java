package com.sybelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.a.a;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JwEventParsersTest {

    @Test
    public void adEventsAreReadFromTheirPayloads() {
        assertEquals("http://ads/tag", a.a("{\"tag\":\"http://ads/tag\",\"client\":\"googima\"}").getTag());
        assertEquals(AdSource.VAST, a.a("{}").getSource());
        assertEquals("video", a.b("{\"creativetype\":\"video\",\"tag\":\"t\"}").getCreativeType());
        assertEquals(AdPosition.MID, a.c("{\"adposition\":\"mid\",\"mediafile\":{\"file\":\"ad.mp4\"},\"vmap\":{\"breakid\":\"b1\"}}").getAdPosition());
        assertEquals("ad.mp4", a.c("{\"mediafile\":{\"file\":\"ad.mp4\"}}").getMediaFile().getFile());
        assertEquals("b1", a.c("{\"vmap\":{\"breakid\":\"b1\"}}").getVmapInfo().getBreakId());
        assertEquals(12500, a.e("{\"duration\":\"12.5\",\"position\":\"2\"}").getDuration());
        assertEquals(-1, a.e("{\"duration\":\"1\",\"position\":\"2\"}").getSequence());
        assertEquals(AdSource.IMA, a.g("{\"client\":\"googima\"}").getSource());
        assertEquals("pre", a.h("{\"offset\":\"pre\"}").getOffset());
        assertEquals(PlayerState.PLAYING, a.i("{\"newstate\":\"playing\",\"oldstate\":\"paused\"}").getNewState());
        assertEquals(PlayerState.PAUSED, a.k("{\"newstate\":\"paused\",\"oldstate\":\"playing\"}").getNewState());
        assertEquals("10", a.j("{\"adbreaks\":[{\"offset\":\"10\"}]}").getAdBreaks().get(0).getOffset());
        assertEquals("banner.png", a.l("{\"tag\":\"t\",\"companions\":[{\"resource\":\"banner.png\"}]}").getCompanions().get(0).getResource());
        assertTrue(a.l("{\"tag\":\"t\",\"companions\":[]}").getCompanions().isEmpty());
    }

    @Test
    public void playerEventsAreReadFromTheirPayloads() {
        assertTrue(a.d("{\"controls\":true}").isControls());
        assertEquals(40, a.f("{\"bufferPercent\":40,\"position\":\"1\",\"duration\":\"9\"}").getBufferPercent());
        assertEquals("Next", a.m("{\"items\":[{\"title\":\"Next\"}],\"method\":\"click\",\"relatedFile\":\"r.json\"}").getItems().get(0).getTitle());
        assertEquals("close", a.n("{\"method\":\"close\"}").getMethod());
        assertFalse(a.o("{\"item\":{\"mediaid\":\"m1\"},\"method\":\"manual\"}").isAutomatic());
        assertTrue(a.o("{\"item\":{\"mediaid\":\"m1\"},\"method\":\"auto\"}").isAutomatic());
        assertEquals("m1", a.o("{\"item\":{\"mediaid\":\"m1\"},\"method\":\"auto\"}").getItem().getMediaId());
    }

    @Test
    public void invalidJsonOrAMissingRequiredKeyGivesNull() {
        assertNull(a.a("not json"));
        assertNull(a.c("{\"vmap\":\"not an object\"}"));
        assertNull(a.d("{}"));
        assertNull(a.e("{\"position\":\"2\"}"));
        assertNull(a.f("{\"bufferPercent\":40,\"position\":\"1\"}"));
        assertNull(a.j("{}"));
        assertNull(a.l("{\"companions\":[]}"));
        assertNull(a.l("{\"tag\":\"t\",\"companions\":[1]}"));
        assertNull(a.m("{\"items\":[],\"method\":\"click\"}"));
        assertNull(a.n("{}"));
        assertNull(a.o("{\"item\":{}}"));
    }
}
