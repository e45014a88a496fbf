package com.obsavel.videoeditor.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The video editor's base screen. */
public class BaseActivity extends AppCompatActivity {
}
