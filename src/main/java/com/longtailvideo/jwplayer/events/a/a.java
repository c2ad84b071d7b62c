/*
 * Turns JSON strings from the player into typed event objects, with one static method per event
 * type. Each method parses the string into a JSONObject and reads its fields, then builds the
 * event. Fields read with optString fall back to an empty string when absent, while fields read
 * with getString, getInt, getBoolean, getJSONArray or getJSONObject are required. The helper i
 * decodes the ad source, the ad position and the time strings. On any JSONException the method
 * prints the stack trace and returns null, so every caller has to handle a null event.
 */
package com.longtailvideo.jwplayer.events.a;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.e.i;
import com.longtailvideo.jwplayer.events.AdClickEvent;
import com.longtailvideo.jwplayer.events.AdCompanionEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdImpressionEvent;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdRequestEvent;
import com.longtailvideo.jwplayer.events.AdScheduleEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.AdTimeEvent;
import com.longtailvideo.jwplayer.events.BufferChangeEvent;
import com.longtailvideo.jwplayer.events.ControlsEvent;
import com.longtailvideo.jwplayer.events.RelatedCloseEvent;
import com.longtailvideo.jwplayer.events.RelatedOpenEvent;
import com.longtailvideo.jwplayer.events.RelatedPlayEvent;
import com.longtailvideo.jwplayer.media.ads.AdCompanion;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPAdBreak;
import com.longtailvideo.jwplayer.media.ads.VMAPInfo;
import com.longtailvideo.jwplayer.media.playlists.MediaFile;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a {

	/**
	 * Only the JSON parse itself can fail here, because the tag and creative type are optional.
	 * For example, "{}" yields an event whose url and creative type are both empty strings.
	 */
	public static AdClickEvent a(String json) 
	{
		AdClickEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			String url = obj.optString("tag");
			AdSource source = i.a(obj);
			String creativetype = obj.optString("creativetype");
			event = new AdClickEvent(url, source, creativetype);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	/**
	 * All three string fields are optional, so only an unparsable string, or a JSONException from
	 * i.a, makes this return null.
	 */
	public static AdCompleteEvent b(String json)
	{
		AdCompleteEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			AdSource source = i.a(obj);
			String creativeType = obj.optString("creativetype");
			String tag = obj.optString("tag");
			event = new AdCompleteEvent(source, creativeType, tag);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	/**
	 * This is the widest event, and every field except vmap is read leniently.
	 */
	public static AdImpressionEvent c(String json)
	{
		AdImpressionEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			AdPosition adposition = i.b(obj);
			String adsystem = obj.optString("adsystem");
			String adtitle = obj.optString("adtitle");
			String clickThroughUrl = obj.optString("clickThroughUrl");
			AdSource source = i.a(obj);
			String creativetype = obj.optString("creativetype");
			String linear = obj.optString("linear");
			// optJSONObject gives null when "mediafile" is missing or is not an object, and that
			// null is what MediaFile.fromJson receives.
			MediaFile mediafile = MediaFile.fromJson(obj.optJSONObject("mediafile"));
			String tag = obj.optString("tag");
			String vastversion = obj.optString("vastversion");
			String wrapper = obj.optString("wrapper");
			VMAPInfo vmapInfo = null;
			// vmapInfo stays null when the key is absent. If "vmap" is present but is not an
			// object, getJSONObject throws and the whole event becomes null.
			if (obj.has("vmap"))
			{
				vmapInfo = VMAPInfo.parseJson(obj.getJSONObject("vmap"));
			}
			event = new AdImpressionEvent(adposition, adsystem, adtitle, clickThroughUrl, source, creativetype, linear, mediafile, tag, vastversion, wrapper, vmapInfo);
		}
		catch (JSONException j)
		{
			j.printStackTrace();
		}
		return event;
	}
	
	public static ControlsEvent d(String json)
	{
		ControlsEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			// "controls" is required. If it is missing or is not a boolean value, the method
			// returns null instead of building an event with a default.
			boolean val = obj.getBoolean("controls");
			event = new ControlsEvent(val);
		}
		catch (JSONException j)
		{
			j.printStackTrace();
		}
		
		
		return event;
	}
	
	public static AdTimeEvent e(String json)
	{
		AdTimeEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			AdSource source = i.a(obj);
			String creativetype = obj.optString("creativetype");
			// Duration and position are both required and are read as strings before i.a turns
			// them into longs. If either key is missing, the method returns null.
			long duration = i.a(obj.getString("duration"));
			long position = i.a(obj.getString("position"));
			// The sequence number defaults to -1 when absent, which keeps a missing sequence apart
			// from a real one.
			int sequence = obj.optInt("sequence", -1);
			String tag = obj.optString("tag");
			event = new AdTimeEvent(source, creativetype, duration, position, sequence, tag);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static BufferChangeEvent f(String json)
	{
		BufferChangeEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			// bufferPercent, position and duration are all required, so any missing one makes the
			// method return null.
			int percent = obj.getInt("bufferPercent");
			long position = i.a(obj.getString("position"));
			long duration = i.a(obj.getString("duration"));
			event = new BufferChangeEvent(percent, position, duration);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static AdSkippedEvent g(String json)
	{
		AdSkippedEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			AdSource source = i.a(obj);
			String creativetype = obj.optString("creativetype");
			String tag = obj.optString("tag");
			event = new AdSkippedEvent(source, creativetype, tag);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static AdRequestEvent h(String json)
	{
		AdRequestEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			AdPosition adpos = i.b(obj);
			AdSource source = i.a(obj);
			// The offset is kept as the raw string, with no parsing into a time.
			String offset = obj.optString("offset");
			String tag = obj.optString("tag");
			event = new AdRequestEvent(adpos, source, offset, tag);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static AdPlayEvent i(String json)
	{
		AdPlayEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			String creativetype = obj.optString("creativetype");
			// The state names are upper-cased with Locale.US so that case mapping does not depend
			// on the device locale, and "paused" becomes "PAUSED". An unmatched name makes valueOf
			// throw IllegalArgumentException, which this catch block does not handle, so it
			// propagates to the caller.
			PlayerState newstate = PlayerState.valueOf(obj.getString("newstate").toUpperCase(Locale.US));
			PlayerState oldstate = PlayerState.valueOf(obj.getString("oldstate").toUpperCase(Locale.US));
			String tag = obj.optString("tag");
			event = new AdPlayEvent(creativetype, newstate, oldstate, tag);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static AdScheduleEvent j(String json)
	{
		AdScheduleEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			String tag = obj.optString("tag");
			AdSource source = i.a(obj);
			// "adbreaks" must be an array. A missing key returns null rather than an empty
			// schedule.
			List<VMAPAdBreak> breaks = VMAPAdBreak.listFromJson(obj.getJSONArray("adbreaks"));
			event = new AdScheduleEvent(source, breaks, tag);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static AdPauseEvent k(String json)
	{
		AdPauseEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			String creativetype = obj.optString("creativetype");
			// This is read the same way as in i. An unknown state name propagates
			// IllegalArgumentException instead of returning null.
			PlayerState newstate = PlayerState.valueOf(obj.getString("newstate").toUpperCase(Locale.US));
			PlayerState oldstate = PlayerState.valueOf(obj.getString("oldstate").toUpperCase(Locale.US));
			String tag = obj.optString("tag");
			event = new AdPauseEvent(creativetype, newstate, oldstate, tag);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static AdCompanionEvent l(String json)
	{
		AdCompanionEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			// Unlike the other ad events, the tag is required here, so a missing tag returns null.
			String tag = obj.getString("tag");
			JSONArray comArray = obj.getJSONArray("companions");
			ArrayList<AdCompanion> coms = new ArrayList<AdCompanion>();
			for(int index = 0; index < comArray.length(); ++index)
			{
				// Every element must be a JSON object. A single bad element fails the whole event,
				// not just that companion.
				JSONObject comJson = comArray.getJSONObject(index);
				AdCompanion companion = AdCompanion.parseJson(comJson);
				coms.add(companion);
			}
			event = new AdCompanionEvent(tag, coms);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static RelatedOpenEvent m(String json)
	{
		RelatedOpenEvent event = null;
		try{
			JSONObject obj = new JSONObject(json);
			// "items", "method" and "relatedFile" are all required.
			List<PlaylistItem> items = PlaylistItem.listFromJson(obj.getJSONArray("items"));
			String method = obj.getString("method");
			String relatedFile = obj.getString("relatedFile");
			event = new RelatedOpenEvent(method, relatedFile, items);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static RelatedCloseEvent n(String json)
	{
		RelatedCloseEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			String method = obj.getString("method");
			event = new RelatedCloseEvent(method);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
	
	public static RelatedPlayEvent o(String json)
	{
		RelatedPlayEvent event = null;
		try
		{
			JSONObject obj = new JSONObject(json);
			PlaylistItem item = PlaylistItem.parseJson(obj.getJSONObject("item"));
			// The comparison is exact and case-sensitive, so any method other than "manual" counts
			// as automatic. For example, "auto" and "Manual" both give true.
			boolean automatic = !obj.getString("method").equals("manual");
			event = new RelatedPlayEvent(item, automatic);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return event;
	}
}
