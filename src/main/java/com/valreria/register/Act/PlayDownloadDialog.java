/*
 * A titleless dialog that offers two choices, play or download, with labels chosen by whether the
 * given DownloadType is VERSION or another type. Tapping either choice calls the matching
 * PlayDownloadListener method and then dismisses the dialog. Fonts come from ThemeConfig, and a
 * touch outside the dialog does not cancel it.
 */
package com.valreria.register.Act;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hamirt.wp.R;
import com.hamirt.wp.api.ThemeConfig;
import com.hamirt.wp.custome.IconBuilder;
import com.valreria.download.DownloadType;

public class PlayDownloadDialog extends Dialog {
    public Activity activity;
    ThemeConfig settings;
    Typeface typeface;

    TextView titleText;
    TextView downloadText;
    TextView playText;
    DownloadType downloadState;
    public PlayDownloadListener listener;

    /**
     * The listener and downloadState are used in onCreate and in the click handlers without null
     * checks, so both must be non-null.
     */
    public PlayDownloadDialog(Activity a,PlayDownloadListener listener,DownloadType downloadState) {
        super(a);
        this.activity = a;

        settings = new ThemeConfig(activity);
        typeface = settings.getTypeface();
        this.listener = listener;
        this.downloadState = downloadState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        // The no-title feature has to be requested before setContentView; Android throws if it is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_msmeta);




        titleText =  findViewById(R.id.dlg_msmeta_txt_title);
        titleText.setTypeface(typeface);

        downloadText = findViewById(R.id.dlg_msmeta_txt_down);
        downloadText.setTypeface(typeface);

        playText = findViewById(R.id.dlg_msmeta_txt_play);
        playText.setTypeface(typeface);


        // The tinted black icons are added only above API 17; on older devices the two choices
        // show as text alone.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR1){
            IconBuilder downIcon = IconBuilder.from(activity);
            downIcon.setColor("#000000");
            downIcon.setIcon(R.drawable.ic_down);
            downIcon.apply();
            downloadText.setCompoundDrawablesWithIntrinsicBounds(downIcon.toDrawable(), null, null, null);
            IconBuilder playIcon = IconBuilder.from(activity);
            playIcon.setColor("#000000");
            playIcon.setIcon(R.drawable.ic_play_circle);
            playIcon.apply();
            playText.setCompoundDrawablesWithIntrinsicBounds(playIcon.toDrawable(), null, null, null);
        }
        // The VERSION type picks the _v strings, and every other type picks the _m strings.
        if(downloadState.getType().equals(DownloadType.VERSION)){
            playText.setText(getContext().getResources().getString(R.string.str_dlg_msmeta_play_v));
            downloadText.setText(getContext().getResources().getString(R.string.str_dlg_msmeta_down_v));
        }else{
            playText.setText(getContext().getResources().getString(R.string.str_dlg_msmeta_play_m));
            downloadText.setText(getContext().getResources().getString(R.string.str_dlg_msmeta_down_m));
        }

        downloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                listener.onDownload();
                dismiss();
            }
        });

        playText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlay();
                dismiss();
            }
        });



        // Only outside touches are blocked; the back key can still cancel the dialog, and then
        // neither listener method is called.
        setCanceledOnTouchOutside(false);

    }
    /**
     * Callbacks for the two choices; exactly one runs per tap, just before the dialog closes.
     */
    public interface PlayDownloadListener{
        void onPlay();
        void onDownload();
    }

}
