/*
 * Encodes a corner ad: a string-keyed button map (tag 0), a PackageAction (tag 1), title, subtitle
 * and image URL strings (tags 2 to 4), an int cornerType (tag 5) and a cornerId string (tag 6).
 * All tags are optional; objects are written only when non-null, and the int is always written.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AdCorner extends JceStruct {
    static Map<String, AdActionButton> cache_buttons = new HashMap<>();
    static PackageAction cache_packageAction;

    public Map<String, AdActionButton> buttons = null;

    public PackageAction packageAction = null;

    public String title = "";

    public String subTitle = "";

    public String imageUrl = "";

    /**
     * Defaults to -1, not 0, so an unset corner type is written as -1.
     */
    public int cornerType = -1;

    public String cornerId = "";

    static {
        // One dummy map entry gives the reader the key and value types for tag 0; the
        // PackageAction template is created here during class initialization, before any readFrom
        // runs.
        AdActionButton adActionButton = new AdActionButton();
        cache_buttons.put("", adActionButton);
        PackageAction packageAction = new PackageAction();
        cache_packageAction = packageAction;
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.buttons = (Map) inputStream.read((Object) cache_buttons, 0, false);
        this.packageAction = (PackageAction) inputStream.read(cache_packageAction, 1, false);
        this.title = inputStream.readString(2, false);
        this.subTitle = inputStream.readString(3, false);
        this.imageUrl = inputStream.readString(4, false);
        // The current cornerType is passed as the fallback, which is why the -1 default survives a
        // missing tag.
        this.cornerType = inputStream.read(this.cornerType, 5, false);
        this.cornerId = inputStream.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        Map<String, AdActionButton> buttons = this.buttons;
        if (buttons != null) {
            outputStream.write(buttons, 0);
        }
        PackageAction packageAction = this.packageAction;
        if (packageAction != null) {
            outputStream.write(packageAction, 1);
        }
        String title = this.title;
        if (title != null) {
            outputStream.write(title, 2);
        }
        String subTitle = this.subTitle;
        if (subTitle != null) {
            outputStream.write(subTitle, 3);
        }
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            outputStream.write(imageUrl, 4);
        }
        outputStream.write(this.cornerType, 5);
        String cornerId = this.cornerId;
        if (cornerId != null) {
            outputStream.write(cornerId, 6);
        }
    }
}
