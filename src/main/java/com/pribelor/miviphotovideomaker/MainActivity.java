/*
 * Shows activity_main and wires its two controls, create and mycreation, to start
 * VideoSelectActivity and MyCreation. It keeps no state and does not finish itself, so it stays
 * under the screen it opens.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: one control opens the bundled videos to edit, the other the saved videos.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold views with the ids create and mycreation; if findViewById returned
        // null, setOnClickListener below would throw.
        setContentView(R.layout.activity_main);

        findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, VideoSelectActivity.class));
            }
        });
        findViewById(R.id.mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MyCreation.class));
            }
        });
    }
}
