package com.fennoto.smxtradechartview.style;

/** Held by the view; nothing in it is read yet. */
public final class ChartSettings {
}
