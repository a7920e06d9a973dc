/*
 * Shows subtitle text in two centred text views stacked at the bottom of the video view, and
 * resizes and repositions them to fit the displayed video. Calls arrive from the subtitle thread
 * and post their view work to the main thread. show builds and attaches the views, hide detaches
 * them, and size or container changes rerun the layout. Each subtitle text has its dialogue fields
 * removed, is split into two lines and is written to the views. Text sizes and maximum line
 * lengths come from a SubtitleConfig, chosen by the current language code.
 */
package player.subtitle.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKThreadUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;
import com.tencent.thumbplayer.api.TPSubtitleData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import player.subtitle.config.SubtitleConfig;
import player.subtitle.config.SubtitleConfigFactory;

public class SubtitleViewManager {

    private Context context;
    private ViewGroup container;

    private TVKNetVideoInfo.SubTitle subtitleInfo;

    private OutlinedTextView primaryLine;
    private OutlinedTextView secondaryLine;

    /**
     * Set by setVideoSize; the layout waits until both values are positive.
     */
    private int videoWidth;
    private int videoHeight;

    private FrameLayout rootLayout;
    private FrameLayout contentLayout;
    /**
     * Language string from the subtitle track. getLanguageCode maps it to a size and a line length
     * on every layout and every line shown.
     */
    private String language = "";
    private SubtitleConfig config = null;

    /**
     * A positive value from SdkUtils.getScreenWidth replaces the config's screen size.
     */
    public SubtitleViewManager(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;

        int screenSize = SdkUtils.getScreenWidth(this.context);

        config = SubtitleConfigFactory.createDefaultConfig();

        if (screenSize > 0) {
            config.screenSize = screenSize;
        }
    }

    private void layoutSubtitle(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {

        float marginBottom;
        int textSize;

        // Codes 4 and 0 fall back to the default size, the same one used for code 1.
        int langCode = getLanguageCode(language);
        if (langCode == 1) {
            textSize = config.defaultTextSize;
        } else if (langCode == 2) {
            textSize = config.thaiTextSize;
        } else if (langCode == 3) {
            textSize = config.englishTextSize;
        } else {
            textSize = config.defaultTextSize;
        }

        float marginLeftRight;
        FrameLayout.LayoutParams params;
        // Compares aspect ratios by cross-multiplying. The result is true when the surface is
        // wider than the video, so the video fills the height and leaves bars at the sides.
        if (surfaceWidth * videoHeight > surfaceHeight * videoWidth) {

            // The factor reduces to the displayed video width divided by config.screenSize. A 1920
            // x 1080 surface with 1440 x 1080 video gives 0.75, so the bottom margin is 19 x 0.75
            // = 14.25 and the side margin is 75, before the density multiply.
            marginBottom = config.bottomMargin * ((float) surfaceWidth / config.screenSize * ((float) (surfaceHeight * videoWidth) / (surfaceWidth * videoHeight)));

            marginLeftRight = config.horizontalMargin * ((float) surfaceWidth / config.screenSize * ((float) (surfaceHeight * videoWidth) / (surfaceWidth * videoHeight)));

            primaryLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * ((float) surfaceWidth / config.screenSize * ((float) (surfaceHeight * videoWidth) / (surfaceWidth * videoHeight))));

            // The lower line is always one size unit smaller than the upper one and is scaled by
            // the same factor.
            secondaryLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, (textSize - 1) * ((float) surfaceWidth / config.screenSize * ((float) (surfaceHeight * videoWidth) / (surfaceWidth * videoHeight))));

            params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins((int) (marginLeftRight * SdkUtils.getDensity(context)), 0, (int) (marginLeftRight * SdkUtils.getDensity(context)), (int) (marginBottom * SdkUtils.getDensity(context)));
        } else {

            // Here the video fills the width with bars above and below, so half the unused height
            // is added. A 1920 x 1080 surface with 1920 x 800 video gives a factor of 1.35 and a
            // margin of 19 x 1.35 + (1080 - 800) / 2 = 165.65.
            marginBottom = config.bottomMargin * ((float) surfaceWidth / config.screenSize * ((float) (surfaceHeight * videoWidth) / (surfaceWidth * videoHeight)))
                    + (surfaceHeight - (float) surfaceWidth / videoWidth * videoHeight) / 2.0F;
            primaryLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * ((float) surfaceWidth / config.screenSize * ((float) (surfaceHeight * videoWidth) / (surfaceWidth * videoHeight))));

            secondaryLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, (textSize - 1) * ((float) surfaceWidth / config.screenSize * ((float) (surfaceHeight * videoWidth) / (surfaceWidth * videoHeight))));

            marginLeftRight = config.horizontalMargin * ((float) surfaceWidth / config.screenSize * ((float) (surfaceHeight * videoWidth) / (surfaceWidth * videoHeight)));

            params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins((int) (marginLeftRight * SdkUtils.getDensity(context)), 0, (int) (marginLeftRight * SdkUtils.getDensity(context)), (int) (marginBottom * SdkUtils.getDensity(context)));
        }
        // Setting the params again is what applies the changed margins.
        contentLayout.setLayoutParams(params);
    }

    private boolean containsStyleTag(String subText) {
        try {
            // Any pair of braces counts as a style tag, even an empty one, so both {\i1} and {}
            // match.
            Pattern p = Pattern.compile("\\{[^}]*\\}");
            Matcher m = p.matcher(subText);
            return m.find();
        } catch (Exception e) {
            // If the check throws, the text is treated as untagged and is shown.
            TVKLog.warn("MediaPlayerMgr[TVKSubtitle.java]", e.toString());
        }
        return false;
    }

    private int getLanguageCode(String language) {
        if (TextUtils.isEmpty(language)) {
            return 0;
        }

        int code = 0;

        if ("ch".equalsIgnoreCase(language)) {
            code = 1;
        } else if ("eng".equalsIgnoreCase(language)) {
            code = 3;
        } else if ("thai".equalsIgnoreCase(language)) {
            code = 2;
        } else if ("ch_eng".equalsIgnoreCase(language)) {
            code = 4;
        }

        return code;
    }

    private void createViews(Context context) {
        // The views are built only once. hide sets rootLayout to null, so the next show builds a
        // fresh set.
        if (rootLayout != null) {
            return;
        }

        rootLayout = new FrameLayout(context);

        contentLayout = new FrameLayout(context);

        LinearLayout spLayout = new LinearLayout(context);

        primaryLine = new OutlinedTextView(context);
        primaryLine.setLines(1);
        primaryLine.setEllipsize(TextUtils.TruncateAt.END);
        primaryLine.setGravity(Gravity.CENTER);
        primaryLine.setTextColor(Color.WHITE);
        primaryLine.setSpacing(5, 1);
        primaryLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        primaryLine.setViewText("");

        secondaryLine = new OutlinedTextView(context);
        secondaryLine.setLines(1);
        secondaryLine.setGravity(Gravity.CENTER);
        secondaryLine.setTextColor(Color.WHITE);
        secondaryLine.setSpacing(5, 1);
        secondaryLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        secondaryLine.setViewText("");

        spLayout.setOrientation(LinearLayout.VERTICAL);

        spLayout.addView(primaryLine);

        spLayout.addView(secondaryLine);

        contentLayout.addView(spLayout);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Starts with the default config's side and bottom margins, scaled by density;
        // updateLayout replaces them once both sizes are known.
        layoutParams.setMargins((int) (100 * SdkUtils.getDensity(context)), 0, (int) (100 * SdkUtils.getDensity(context)), (int) (19 * SdkUtils.getDensity(context)));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        rootLayout.addView(contentLayout, layoutParams);

        ViewGroup parent = (ViewGroup) container;

        // The container must implement ITVKVideoViewBase. Its mid layout is used when present;
        // otherwise the container itself is used.
        ViewGroup midLayout = ((ITVKVideoViewBase) parent).getMidLayout() != null ?
                ((ITVKVideoViewBase) parent).getMidLayout() : parent;

        midLayout.addView(rootLayout);

        updateLayout();
    }

    private void removeViews() {
        // Posted so that removal runs on the main thread, like creation; primaryLine and
        // secondaryLine keep their references.
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (rootLayout != null) {
                    if (rootLayout.getParent() != null) {
                        ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
                    }
                    rootLayout = null;
                }
            }
        });
    }

    private void updateLayout() {
        ViewGroup parent;
        int width;
        int height;
        int videoWidth;
        int videoHeight;

        if (primaryLine == null ||
                secondaryLine == null ||
                container == null) {
            return;
        }

        parent = (ViewGroup) container;

        width = parent.getWidth();
        height = parent.getHeight();

        videoWidth = this.videoWidth;
        videoHeight = this.videoHeight;

        // If any size is zero, the margins from the last layout, or the initial ones, stay in
        // place.
        if (width > 0 && height > 0 && videoWidth > 0 && videoHeight > 0) {
            layoutSubtitle(videoWidth, videoHeight, width, height);
        }
    }

    private void handleSubtitleText(String subtitleText) {
        // Dialogue text can contain commas, so the split stops at 5 parts and the fifth part is
        // taken as the text. For example, 'Dialogue: 0,0:00:01.00,0:00:02.00,Default,Hi, there'
        // gives 'Hi, there'.
        if (subtitleText.startsWith("Dialogue:")) {
            String[] textArray = subtitleText.split(",", 5);
            if (textArray != null && textArray.length == 5) {
                if (!TextUtils.isEmpty(textArray[4])) {
                    subtitleText = textArray[4];
                }
            }
        }

        final String line = subtitleText;

        // Text with a {\an8} prefix or any braced tag is not shown; both lines are cleared
        // instead.
        if ((subtitleText.startsWith("{\\an8}")) || containsStyleTag(subtitleText)) {
            TVKThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {

                    if (primaryLine != null) {
                        primaryLine.setViewText("");
                    }

                    if (secondaryLine != null) {
                        secondaryLine.setViewText("");
                    }
                }
            });
        } else {
            TVKThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    showLines(line);
                }
            });
        }
    }

    private void showLines(String subtitle) {
        // Empty text changes nothing, so the previous lines stay on screen.
        if (!TextUtils.isEmpty(subtitle)) {
            // Turns the two-character \N sequence into a real newline before splitting.
            subtitle = subtitle.replace("\\N", "\n");

            String[] lines = subtitle.split("\n");

            String firstLine = "";
            String secondLine = "";

            int langCode = getLanguageCode(language);
            int maxLen;
            if (langCode == 1) {
                maxLen = config.defaultMaxLineLength;
            } else if (langCode == 2) {
                maxLen = config.thaiMaxLineLength;
            } else if (langCode == 3) {
                maxLen = config.englishMaxLineLength;
            } else {
                maxLen = config.defaultMaxLineLength;
            }

            // With more than two lines, the first two are joined and stripped of HTML for the
            // upper view, and the rest of the text goes to the lower view. For 'a\nb\nc' with a
            // 3-character first part, secondLine is 'c'.
            if (lines.length > 2) {
                firstLine = stripHtml(lines[0] + "\n" + lines[1]);
                secondLine = subtitle.substring(firstLine.length() + 1);
            } else if (lines.length > 1) {
                firstLine = lines[0];
                secondLine = lines[1];
            } else {
                // A single line goes to the lower view, and the upper view is hidden below.
                secondLine = lines[0];
            }

            if (primaryLine != null) {
                if (TextUtils.isEmpty(firstLine)) {
                    // INVISIBLE rather than GONE keeps the view's height, so the lower line stays
                    // where it is.
                    primaryLine.setVisibility(View.INVISIBLE);
                } else {
                    if (firstLine.length() > maxLen) {
                        // The character at maxLen - 1 becomes a line break. With maxLen 30, a
                        // 35-character line shows 29 characters and then the last 5.
                        firstLine = replaceCharAt(firstLine, "\n", maxLen - 1);
                        primaryLine.setLines(2);
                    } else {
                        primaryLine.setLines(1);
                    }

                    primaryLine.setVisibility(View.VISIBLE);
                }
                primaryLine.setViewText(firstLine);
            }

            if (secondaryLine != null) {
                // The lower line is wrapped the same way but is never hidden, even when its text
                // is empty.
                if (!TextUtils.isEmpty(secondLine) && secondLine.length() > maxLen) {
                    secondaryLine.setLines(2);
                    secondLine = replaceCharAt(secondLine, "\n", maxLen - 1);
                } else {
                    secondaryLine.setLines(1);
                }
                secondaryLine.setViewText(secondLine);
            }
        }
    }

    public void onViewSizeChanged(int w, int h) {
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    public void show() {
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                createViews(context);
            }
        });
    }

    /**
     * Replaces one character instead of inserting one, so ("abcdef", "\n", 2) gives "ab\ndef".
     * position must be less than str.length(), otherwise substring throws.
     */
    public String replaceCharAt(String str, String r, int position) {
        return str.substring(0, position) + r + str.substring(position + 1, str.length());
    }

    public void setLanguage(String language) {
        // Only stored here; it takes effect on the next layout and the next line shown.
        this.language = language;
    }

    public void hide() {
        removeViews();
    }

    public String stripHtml(String htmlStr) {

        Spanned spanned = null;

        // On API 24 and later, FROM_HTML_MODE_LEGACY gives the same result as the one-argument
        // form used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(htmlStr);
        }

        return spanned.toString();
    }

    public void setSubtitleInfo(TVKNetVideoInfo.SubTitle subTitle) {

        language = subTitle.getmLang();
        this.subtitleInfo = subTitle;
    }

    public void handleSubtitleData(TPSubtitleData subtitleData) {
        // Parsing runs on the calling thread; only the view updates are posted to the main thread.
        String text = subtitleData.subtitleData;
        handleSubtitleText(text);
    }

    public void setContainer(ViewGroup container) {
        // Stored right away, so an updateLayout or show that runs later sees the new container.
        this.container = container;
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (rootLayout != null) {
                        if (rootLayout.getParent() != null) {
                            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
                        }
                    }

                    // If the views were never built or have been hidden, there is nothing to move.
                    if (rootLayout == null) {
                        return;
                    }

                    ViewGroup parent = (ViewGroup) SubtitleViewManager.this.container;
                    // Moves the existing views under the new container, using its mid layout when
                    // present.
                    ViewGroup midLayout = ((ITVKVideoViewBase) parent).getMidLayout() != null ?
                            ((ITVKVideoViewBase) parent).getMidLayout() : parent;

                    midLayout.addView(rootLayout);
                } catch (Exception e) {
                    TVKLog.warn("MediaPlayerMgr[TVKSubtitle.java]", e.toString());
                }
            }
        });
    }

    public void setVideoSize(int wide, int high) {
        // Written on the caller's thread and read by updateLayout on the main thread.
        videoWidth = wide;
        videoHeight = high;
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }
}
