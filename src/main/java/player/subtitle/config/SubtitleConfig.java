package player.subtitle.config;

/**
 * Subtitle sizes for a screen whose long edge is screenSize: text sizes in sp, margins in dp,
 * line lengths in characters. SubtitleConfigFactory fills it.
 */
public class SubtitleConfig {
    public int defaultTextSize;
    public int englishTextSize;
    public int thaiTextSize;
    public int lineSpacing;
    public int bottomMargin;
    public int horizontalMargin;
    public int secondaryMargin;
    public int screenSize;
    public int maxTextWidth;
    public int defaultMaxLineLength;
    public int englishMaxLineLength;
    public int thaiMaxLineLength;
}
