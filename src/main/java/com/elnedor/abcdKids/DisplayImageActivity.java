/*
 * Full-screen viewer that reads an image address from the main_image_link intent extra, loads it
 * into the main image view with Picasso, and closes when the close view is tapped.
 */
package com.elnedor.abcdKids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DisplayImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_image_activity);

        ImageView mainImageView = findViewById(R.id.id_main_image);
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("main_image_link");

        // With no extra the image view keeps whatever the layout gives it; exceptions raised while
        // starting the Picasso request are only logged, so the screen still opens.
        if(imageUrl != null){
            try {
                Picasso.get().load(imageUrl).into(mainImageView);
            } catch (Exception e) { e.printStackTrace(); }
        }

        findViewById(R.id.id_main_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayImageActivity.this.finish();
            }
        });

    }
}
