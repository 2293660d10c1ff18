/*
 * Checks what the scan button does in each NFC state, and how MainActivity handles a discovered
 * tag. main() marks the agreement as done and grants the permissions before setup, so the screen
 * is built straight into its normal state. scan taps the button and returns the latest dialog.
 * Comparing that dialog with the one shown before tells whether a new dialog appeared.
 */
package com.mirolor.petstracebackto;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.mirolor.petstracebackto.ui.activity.zx_HealthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The scan button by NFC state, and a read tag opening the health screen. */
public class NfcTest extends AppTestCase {

    private static ActivityController<MainActivity> main() {
        SPUtils.put("is_first", "ok");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.NFC,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start and resume, so the activity is ready for clicks and new
        // intents.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Dialog scan(MainActivity a) {
        a.findViewById(R.id.iv_main_scanning).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void scanButtonFollowsNfcState() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The device claims the NFC feature but has no adapter hardware, which is the case that
        // only toasts.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        MainActivity a = main().get();
        Dialog before = ShadowDialog.getLatestDialog();
        // No new dialog is shown, so the latest one is unchanged.
        assertSame(before, scan(a));
        assertEquals("您的手机没有NFC功能， 不能使用", latestToast());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(a)).setEnabled(false);
        Dialog off = scan(a);
        // With NFC off, the dialog offers a settings link; tapping it opens the system NFC
        // settings and closes the dialog.
        off.findViewById(R.id.tv_nfc_setting).performClick();
        assertEquals("android.settings.NFC_SETTINGS", nextStarted(a).getAction());
        assertFalse(off.isShowing());
        shadowOf(NfcAdapter.getDefaultAdapter(a)).setEnabled(true);
        Dialog on = scan(a);
        assertTrue(on.isShowing());
        // With NFC on, a new dialog shows without the settings link.
        assertNull(on.findViewById(R.id.tv_nfc_setting));
        assertNotSame(off, on);
    }

    @Test
    public void tagOpensHealthScreenWithHexIdAndNoTagToasts() {
        ActivityController<MainActivity> c = main();
        // The tag gets three id bytes, and the expected chip id is each byte as two uppercase hex
        // digits: 0x04, 0xE1 and 0x0A give "04E10A", with the leading zero kept.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{0x04, (byte) 0xE1, 0x0A}),
                ClassParameter.from(int[].class, new int[]{1}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 0L));
        // newIntent delivers the discovery to the running activity, as the system would.
        c.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        Intent health = nextStarted(c.get());
        assertEquals(zx_HealthActivity.class.getName(), health.getComponent().getClassName());
        assertEquals(2, health.getIntExtra("key", 0));
        assertEquals("04E10A", health.getStringExtra("chipId"));
        // A discovery without a tag extra toasts a read failure and starts nothing.
        c.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        assertEquals("NFC读取失败", latestToast());
        assertNull(nextStarted(c.get()));
    }
}
