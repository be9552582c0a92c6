/*
 * Opens the image viewer with a picture URL in its intent and waits for the picture to be decoded.
 * It then checks the picture's width, taps close and expects the activity to finish.
 */
package com.elnedor.abcdKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

public class DisplayImageActivityTest extends AppTest {

    @Test
    public void showsTheImageAtItsUrlAndCloseFinishes() {
        DisplayImageActivity viewer = open(new Intent(app, DisplayImageActivity.class)
                .putExtra("main_image_link", "https://api.example/media/whats_new/picture_full.png"));
        ImageView image = viewer.findViewById(R.id.id_main_image);
        // Settles the device up to forty times until a drawable is set, since the picture loads in
        // the background.
        await(() -> image.getDrawable() != null);
        assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        device.tap("id_main_close");
        // isFinishing stays true once finish() is called, even after the settle in tap has
        // destroyed the activity.
        assertTrue(viewer.isFinishing());
    }
}
