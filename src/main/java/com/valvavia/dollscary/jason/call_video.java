/*
 * Runs the fake video call: a VideoView plays a bundled clip while a SurfaceView layered above it
 * shows a live preview from camera id 1. The activity registers itself as the surface callback.
 * surfaceChanged opens and configures the camera, onPause stops the preview, and surfaceDestroyed
 * releases it. mCamera is the shared handle that every one of these paths checks for null. Ending
 * the call or pressing back stops the preview and then starts call_last or StartActivity.
 */
package com.valvavia.dollscary.jason;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valvavia.dollscary.R;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class call_video extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Chosen once in onCreate; holds 0, 1 or 2.
     */
    public int varvid;
    public Camera mCamera;
    private SurfaceHolder surfaceHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call2);

        int min = 0;
        int max = 2;
        Random r = new Random();
        // nextInt(3) returns 0 to 2, and adding min (0) keeps that range, so the three branches
        // below cover every value.
        varvid = r.nextInt((max - min) + 1) + min;

        final VideoView videoview = findViewById(R.id.video);
        SurfaceView surfaceView = findViewById(R.id.surfaceview);

        if (varvid == 1) {

            videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131820701"));
        }

        else if(varvid == 0 )
        {
            videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131820701"));
        }

        else if(varvid == 2 )
        {
            videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131820701"));
        }
        videoview.start();

        surfaceHolder = surfaceView.getHolder();
        // Registering before the surface exists lets surfaceChanged open the camera once the
        // surface has a size.
        surfaceHolder.addCallback(call_video.this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The camera surface sits above the video window and is marked as a media overlay, so the
        // preview stays visible over the playing clip.
        videoview.setZOrderOnTop(false);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        ImageButton cut = findViewById(R.id.c2_cut);

        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is null when the surface never reached surfaceChanged or permission
                // was missing; only the preview stops here, and release is left to
                // surfaceDestroyed.
                if (mCamera != null) mCamera.stopPreview();
                Intent last = new Intent(call_video.this, call_last.class);
                startActivity(last);
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (mCamera != null) mCamera.stopPreview();
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without camera permission nothing is opened, so only the video plays and mCamera stays
        // null for the other callbacks.
        if (ContextCompat.checkSelfPermission(call_video.this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Opens camera id 1 once; a later size or format change stops the open camera's
            // preview before the new parameters apply.
            if (mCamera == null) {
                mCamera = Camera.open(1);
            } else {
                mCamera.stopPreview();
            }
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();
            // pick the largest supported preview size
            Camera.Size size = sizes.get(0);
            // Compares by pixel area, e.g. 1280x720 = 921600 beats 1024x768 = 786432; the strict >
            // keeps the earlier entry on a tie.
            for (int i = 1; i < sizes.size(); i++) {
                if ((sizes.get(i).width * sizes.get(i).height) > (size.width * size.height)) {
                    size = sizes.get(i);
                }
            }
            parameters.setPreviewSize(size.width, size.height);
            // Rotates only the displayed preview 90 degrees clockwise; the preview size chosen
            // above is unchanged.
            mCamera.setDisplayOrientation(90);

            // Parameters are applied before the display is attached and before startPreview; an
            // IOException from setPreviewDisplay is only printed, and startPreview still runs.
            mCamera.setParameters(parameters);
            try {
                mCamera.setPreviewDisplay(surfaceHolder);

            } catch (IOException e) {
                e.printStackTrace();
            }
            mCamera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Returns early when no camera was opened, for example when permission was denied.
        if (mCamera == null) return;
        mCamera.stopPreview();
        mCamera.release();
        // Cleared so a later surfaceChanged opens a fresh camera instead of using the released
        // one.
        mCamera = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only stops the preview; releasing the camera is left to surfaceDestroyed.
        if (mCamera != null) mCamera.stopPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
