/*
 * Checks that ViewUtils.applyThemeColor walks a view tree and applies a colour by kind of view.
 * Text views get it as their text colour, including one nested in an inner group and one added to
 * the root after the call. Plain views get it as a ColorDrawable background, while buttons keep
 * their text colour and images get no background.
 */
package com.dramebex.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.bookreader.core.CoreContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void themeColourGoesToTextsAndPlainViewsButNotButtonsOrImages() {
        Context context = RuntimeEnvironment.getApplication();
        CoreContext.setContext(context);
        LinearLayout root = new LinearLayout(context);
        FrameLayout nested = new FrameLayout(context);
        TextView text = new TextView(context);
        Button button = new Button(context);
        ImageView image = new ImageView(context);
        android.view.View divider = new android.view.View(context);
        // The text view sits one group down, so it is only coloured if the walk goes into child
        // groups.
        nested.addView(text);
        root.addView(nested);
        root.addView(button);
        root.addView(image);
        root.addView(divider);
        // Button is a TextView, so its colour is kept from before the call to show it is skipped,
        // not set to the same colour.
        int buttonColour = button.getCurrentTextColor();

        ViewUtils.applyThemeColor(root, Color.RED);
        // Added only after applyThemeColor, so the red it must carry has to come from the call
        // itself.
        TextView later = new TextView(context);
        root.addView(later);

        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals("a view added later is coloured too", Color.RED, later.getCurrentTextColor());
        assertEquals(buttonColour, button.getCurrentTextColor());
        assertEquals(Color.RED, ((ColorDrawable) divider.getBackground()).getColor());
        assertNull(image.getBackground());
    }
}
