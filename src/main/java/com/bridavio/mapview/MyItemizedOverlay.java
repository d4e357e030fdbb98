/*
 * Holds its pins in a private list that ItemizedOverlay reads through size and createItem.
 * populate must run after each change so the overlay sees the new count. A tap turns the pin's
 * microdegree position back into degrees for the detail screen.
 */
package com.bridavio.mapview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Pins that share one marker. Tapping a pin opens SingleUserMapActivity for it, with the pin's
 * title and its position in degrees.
 */
public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	/**
	 * The index of a pin in this list is the index passed to createItem and onTap.
	 */
	private final ArrayList<OverlayItem> overlays = new ArrayList<OverlayItem>();
	private final Context con;

	public MyItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		con = mapView.getContext();
		// The overlay is populated while still empty, so it is valid before the first pin is
		// added.
		populate();
	}

	public void addOverlay(OverlayItem overlay) {
		overlays.add(overlay);
		// Without this call a new pin would not be drawn and could not be tapped.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = overlays.get(index);
		Intent i = new Intent(con, SingleUserMapActivity.class);
		i.putExtra("profiledes", item.getTitle());
		// Microdegrees are divided by a million: 23790000 becomes 23.79.
		i.putExtra("onelat", item.getPoint().getLatitudeE6() / 1E6);
		i.putExtra("onelon", item.getPoint().getLongitudeE6() / 1E6);
		con.startActivity(i);
		// Returning true marks the tap as handled.
		return true;
	}
}
