package logo.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import logo.view.LogoImageView;
import player.logo.info.LogoBundle;
import player.logo.info.LogoGroup;
import player.logo.info.LogoImage;
import player.logo.info.LogoScene;
import player.logo.info.LogoSchedule;
import player.logo.info.LogoViewItem;

/**
 * Turns a video's logo information into logo views: which logos a video has, where each one sits
 * on the view for the video's size and display mode (0 fit, 1 stretch, 2 fill, as the player
 * view lays the video out), and how they are added to a container or drawn on a canvas.
 */
public class LogoLayoutUtils {
    private static final String TAG = "TVKPlayer[TVKLogoLayout]";

    /**
     * The logos of a vod video's info: its static logos for the current definition, laid out on
     * the picture size, and the URL of its dynamic logo. Null when the video has no logo.
     */
    public static LogoBundle parseLogoBundle(TVKNetVideoInfo info) {
        if (!(info instanceof TVKVideoInfo)) {
            return null;
        }
        TVKVideoInfo videoInfo = (TVKVideoInfo) info;
        boolean hasDynamics = !videoInfo.getDynamicLogoList().isEmpty();
        if (videoInfo.getLogoList().isEmpty() && TextUtils.isEmpty(videoInfo.getDynamicLogoUrl()) && !hasDynamics) {
            return null;
        }
        LogoBundle bundle = new LogoBundle();
        bundle.vid = videoInfo.getVid();
        bundle.definition = videoInfo.getCurDefinition() == null ? "" : videoInfo.getCurDefinition().getDefn();
        bundle.width = videoInfo.getWidth();
        bundle.height = videoInfo.getHeight();
        bundle.logoInfos = new ArrayList<>(videoInfo.getLogoList());
        bundle.url = videoInfo.getDynamicLogoUrl();
        bundle.dynamicsInfo = hasDynamics ? videoInfo.getDynamicLogoList().get(0) : null;
        return bundle;
    }

    /**
     * The logos of the group laid out for this video size, or null when no group fits it.
     */
    public static ArrayList<LogoImage> getLogoImages(HashMap<String, LogoGroup> groups, int videoWidth, int videoHeight) {
        if (groups == null) {
            return null;
        }
        for (LogoGroup group : groups.values()) {
            if (group.offsetX == videoWidth && group.offsetY == videoHeight) {
                return group.items;
            }
        }
        return null;
    }

    /**
     * One view item per logo image, placed on a view of viewWidth x viewHeight.
     */
    public static ArrayList<LogoViewItem> buildViewItems(int viewWidth, int viewHeight, int videoWidth, int videoHeight,
                                                         int displayMode, ArrayList<LogoImage> images) {
        ArrayList<LogoViewItem> items = new ArrayList<>();
        if (images == null) {
            return items;
        }
        for (LogoImage image : images) {
            LogoViewItem item = createViewItem(image.logoInfo, displayMode, viewWidth, viewHeight, videoWidth, videoHeight, 0);
            if (item != null) {
                item.view = image.view;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Where the logo sits on the view: the picture is laid out on the view by the display mode and
     * the logo's picture rectangle is scaled with it. Null when a size is unknown. The dynamic
     * logo's style does not change the layout.
     */
    public static LogoViewItem createViewItem(TVKLogoInfo info, int displayMode, int viewWidth, int viewHeight,
                                              int videoWidth, int videoHeight, int style) {
        if (info == null || viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        float scaleX = (float) viewWidth / videoWidth;
        float scaleY = (float) viewHeight / videoHeight;
        if (displayMode == 0) {
            scaleX = scaleY = Math.min(scaleX, scaleY);
        } else if (displayMode == 2) {
            scaleX = scaleY = Math.max(scaleX, scaleY);
        }
        LogoViewItem item = new LogoViewItem();
        item.left = Math.round((viewWidth - videoWidth * scaleX) / 2 + info.getX() * scaleX);
        item.top = Math.round((viewHeight - videoHeight * scaleY) / 2 + info.getY() * scaleY);
        item.width = Math.round(info.getWidth() * scaleX);
        item.height = Math.round(info.getHeight() * scaleY);
        item.alpha = Math.max(0, Math.min(100, info.getAlpha())) * 255 / 100;
        return item;
    }

    /**
     * Adds each item's view to the container at its place. False without a container.
     */
    public static boolean addViews(ArrayList<LogoViewItem> items, ViewGroup container) {
        if (container == null || items == null) {
            return false;
        }
        for (LogoViewItem item : items) {
            View view = item.view;
            if (view == null) {
                continue;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = item.left;
            params.topMargin = item.top;
            view.setAlpha(item.alpha / 255f);
            container.addView(view, params);
        }
        return true;
    }

    /**
     * Clears the canvas and draws each item's image at its place. False when an image is not
     * loaded yet, so the caller draws again later.
     */
    public static boolean drawOnCanvas(Canvas canvas, int width, int height, ArrayList<LogoViewItem> items) {
        clearCanvas(canvas);
        if (items == null) {
            return true;
        }
        boolean complete = true;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (LogoViewItem item : items) {
            Bitmap bitmap = item.view instanceof LogoImageView ? ((LogoImageView) item.view).getBitmap() : null;
            if (bitmap == null) {
                complete = false;
                continue;
            }
            paint.setAlpha(item.alpha);
            canvas.drawBitmap(bitmap, null, new Rect(item.left, item.top, item.left + item.width, item.top + item.height), paint);
        }
        return complete;
    }

    public static void clearCanvas(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * A dynamic logo's configuration: {"cycle": ms, "repeat": n (0 without end), "mode": 2 to time
     * by the clock, "style": n, "total": ms, "scenes": [{"begin": cycle, "end": cycle (0 every
     * cycle), "start": ms, "stop": ms, "logo": {"id", "url", "backupUrl", "x", "y", "w", "h",
     * "alpha"}}]}. Null when the text is missing, not such JSON, or its cycle is not positive.
     */
    public static LogoSchedule parseSchedule(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            LogoSchedule schedule = new LogoSchedule();
            schedule.cycleDuration = json.getLong("cycle");
            if (schedule.cycleDuration <= 0) {
                return null;
            }
            schedule.repeatCount = json.optInt("repeat");
            schedule.mode = json.optInt("mode");
            schedule.style = json.optInt("style");
            schedule.totalDuration = json.optLong("total");
            schedule.scenes = new ArrayList<>();
            JSONArray scenes = json.optJSONArray("scenes");
            for (int i = 0; scenes != null && i < scenes.length(); i++) {
                JSONObject s = scenes.getJSONObject(i);
                JSONObject logo = s.getJSONObject("logo");
                LogoScene scene = new LogoScene();
                scene.beginOffset = s.optLong("begin");
                scene.endOffset = s.optLong("end");
                scene.startTime = s.optLong("start");
                scene.endTime = s.optLong("stop");
                scene.logoInfo = new TVKLogoInfo(i, logo.optString("id"), logo.optString("url"), logo.optString("backupUrl"),
                        logo.optInt("x"), logo.optInt("y"), logo.optInt("w"), logo.optInt("h"), logo.optInt("alpha", 100));
                schedule.scenes.add(scene);
            }
            return schedule;
        } catch (Exception e) {
            TVKLog.warn(TAG, "dynamic logo config: " + e);
            return null;
        }
    }
}
