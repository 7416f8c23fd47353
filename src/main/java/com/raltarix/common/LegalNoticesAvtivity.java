/*
 * Shows the legal notices text from a raw resource in a scrollable TextView, with a banner ad
 * above it.
 */
package com.raltarix.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class LegalNoticesAvtivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_notices);
        AdHelper.loadBannerAd(findViewById(R.id.adView));

        TextView textView = (TextView) findViewById(R.id.activity_legal_notices_tv);
        textView.setText(readRawResource(R.raw.legal_notices));
        textView.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the default charset. On an
     * IOException it logs and returns null, which leaves the TextView empty; the finally block
     * closes the stream on both paths.
     */
    private String readRawResource(int resId) {
        InputStream stream = getResources().openRawResource(resId);
        String text = null;
        try {
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            text = new String(buffer);
        } catch (IOException e) {
            AppLog.error(e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                AppLog.error(e);
            }
        }
        return text;
    }
}
