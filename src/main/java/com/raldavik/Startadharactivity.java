/*
 * Shows the startadharactivity layout and wires two navigation points; neither one passes extras
 * to the next screen.
 */
package com.raldavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: its button opens the intro, and Back opens the exit prompt.
 */
public class Startadharactivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startadharactivity);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), aboutadharactivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first, so the exit prompt opens while the
        // launcher leaves rather than staying under it.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Exitadharactivity.class));
    }
}
