/*
 * Robolectric checks of PlayDownloadDialog on a bare activity. The VERSION type and any other type
 * each pick their own texts. Tapping either text calls the matching listener method and closes the
 * dialog. Calls from both dialogs collect in one builder, so the final string proves each tap
 * called exactly one method, in order.
 */
package com.valreria.register.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.hamirt.wp.R;
import com.valreria.download.DownloadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayDownloadDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by both dialogs of a test; each listener method appends one word.
     */
    private final StringBuilder calls = new StringBuilder();

    private PlayDownloadDialog show(String type) {
        PlayDownloadDialog dialog = new PlayDownloadDialog(activity, new PlayDownloadDialog.PlayDownloadListener() {
            public void onPlay() {
                calls.append("play ");
            }

            public void onDownload() {
                calls.append("download ");
            }
        }, new DownloadType(type));
        dialog.show();
        // A touch outside must not close the dialog.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // Index 0 of getCompoundDrawables is the left drawable, and both texts must carry an icon
        // there.
        assertNotNull(dialog.downloadText.getCompoundDrawables()[0]);
        assertNotNull(dialog.playText.getCompoundDrawables()[0]);
        return dialog;
    }

    private String text(PlayDownloadDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void textsFollowTheTypeAndATapCallsTheListenerAndCloses() {
        PlayDownloadDialog version = show(DownloadType.VERSION);
        assertEquals(activity.getString(R.string.str_dlg_msmeta_down_v), text(version, R.id.dlg_msmeta_txt_down));
        assertEquals(activity.getString(R.string.str_dlg_msmeta_play_v), text(version, R.id.dlg_msmeta_txt_play));
        version.downloadText.performClick();
        assertFalse(version.isShowing());

        // Any type other than VERSION, here "media", must use the _m texts.
        PlayDownloadDialog media = show("media");
        assertEquals(activity.getString(R.string.str_dlg_msmeta_down_m), text(media, R.id.dlg_msmeta_txt_down));
        assertEquals(activity.getString(R.string.str_dlg_msmeta_play_m), text(media, R.id.dlg_msmeta_txt_play));
        media.playText.performClick();
        assertFalse(media.isShowing());
        assertEquals("download play ", calls.toString());
    }
}
