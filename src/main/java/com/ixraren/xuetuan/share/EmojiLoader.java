package com.ixraren.xuetuan.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixraren.microclass.R;
import com.ixraren.xuetuan.im.MediaPathHelper;
import com.ixraren.xuetuan.image.ImageLoader;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The built-in emoji: EMOJI_IDS[i] is the image of labels[i] (e.g. "[微笑]"), from the arrays
 * emoji_icons and emoji_labels; emojiMap maps each label to its image. Also shows chat text with
 * its emoji labels drawn as images, and loads sticker images.
 */
public class EmojiLoader {

    public static final int[] EMOJI_IDS;
    public static final String[] labels;
    public static final HashMap<String, Integer> emojiMap = new HashMap<String, Integer>();

    private static final Pattern LABEL_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    static {
        labels = ResourceUtil.getStringArray(R.array.emoji_labels);
        TypedArray icons = ResourceUtil.getResources().obtainTypedArray(R.array.emoji_icons);
        EMOJI_IDS = new int[icons.length()];
        for (int i = 0; i < EMOJI_IDS.length; i++) {
            EMOJI_IDS[i] = icons.getResourceId(i, 0);
            emojiMap.put(labels[i], EMOJI_IDS[i]);
        }
        icons.recycle();
    }

    /**
     * Sets text on the view with each known "[label]" drawn as its emoji, about the size of the
     * text, and web links made clickable. alignment is an ImageSpan ALIGN_* value (2 centres the
     * image on the line).
     */
    public static void showEmoji(Context context, TextView textView, String text, int alignment) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        int size = (int) (textView.getTextSize() * 1.3f);
        Matcher matcher = LABEL_PATTERN.matcher(spannable);
        while (matcher.find()) {
            Integer resId = emojiMap.get(matcher.group());
            if (resId != null) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, alignment), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /**
     * A sticker: the installed package's file for emotionId if there is one, else url.
     */
    public static void loadImage(String emotionId, String url, SimpleDraweeView view) {
        ImageRequest[] requests = new ImageRequest[] {
                ImageRequest.fromUri(Uri.parse("file://" + MediaPathHelper.getPath(emotionId))),
                ImageRequest.fromUri(Uri.parse(url)) };
        ImageLoader.getInstance().display(view, 1, requests);
    }
}
