package com.tencent.qqlive.tvkplayer.plugin.report.quality;

import app.player.model.PlayerEventListener;

/**
 * A stat report that ExtendedReportFactory makes: it hears the player's events on the plugin bus
 * and releases itself on the release event.
 */
public interface ITVKQualityReport extends PlayerEventListener {
}
