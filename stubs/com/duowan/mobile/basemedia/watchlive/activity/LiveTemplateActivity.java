// Stand-in for the live-room plug-in's room activity (the screen a user is in while in a channel).
package com.duowan.mobile.basemedia.watchlive.activity;

import androidx.appcompat.app.AppCompatActivity;

public class LiveTemplateActivity extends AppCompatActivity {
}
