/*
 * An empty activity with only AppCompatActivity's default behaviour.
 */
package com.peldetec.yuanzi;

import androidx.appcompat.app.AppCompatActivity;

public class ShareGeneratePicturePreviewActivity extends AppCompatActivity {
}
