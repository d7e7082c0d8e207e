/*
 * Reads the topic id, title and starting index from the launching intent and shows a
 * PresentationFragment built from them in the content frame.
 */
package com.galdelin.apps.learn;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galdelin.apps.learn.vietnamese.R;

public class PresentationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        Intent intent = getIntent();
        String topicId = intent.getStringExtra("id");
        String topicTitle = intent.getStringExtra("title");
        // A missing currentIndex extra starts at 0, while missing id or title extras arrive as
        // null.
        int currentIndex = intent.getIntExtra("currentIndex", 0);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, PresentationFragment.newInstance(topicId, topicTitle, currentIndex))
                .commit();
    }

}
