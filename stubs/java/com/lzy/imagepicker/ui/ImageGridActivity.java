// Stands in for ImagePicker's ImageGridActivity: a grid of the device's images (a camera cell first
// when enabled); the picks come back as EXTRA_RESULT_ITEMS with result code RESULT_CODE_ITEMS.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends AppCompatActivity {

    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<String> paths = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();
    private final ActivityResultLauncher<String> readPermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    loadImages();
                }
            });
    /**
     * TakePicturePreview returns only a small preview bitmap, which this stub saves as the photo.
     * ImagePicker's own grid instead has the camera app write a full-size image to a file.
     */
    private final ActivityResultLauncher<Void> camera = registerForActivityResult(
            new ActivityResultContracts.TakePicturePreview(), this::onPhoto);
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size() + (picker.isShowCamera() ? 1 : 0);
            }

            @Override
            public String getItem(int position) {
                return picker.isShowCamera() ? (position == 0 ? null : paths.get(position - 1)) : paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = getItem(position);
                // The camera cell never reuses a view, so no pending image load lands on it.
                ImageView image = path != null && convertView != null ? (ImageView) convertView
                        : new ImageView(ImageGridActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                if (path == null) {
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    image.setImageResource(android.R.drawable.ic_menu_camera);
                } else {
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setAlpha(picked.contains(path) ? 0.4f : 1f);
                    if (picker.getImageLoader() != null) {
                        picker.getImageLoader().displayImage(ImageGridActivity.this, path, image, cell, cell);
                    }
                }
                return image;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCell((String) adapter.getItem(position)));
        setContentView(grid);
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            readPermission.launch(permission);
        }
    }

    /** Newest first. */
    private void loadImages() {
        // All device images go into one list here, whereas ImagePicker's own grid also lets the
        // user switch between image folders.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A tap toggles a pick; the picks return once they reach the select limit. */
    private void onCell(String path) {
        if (path == null) {
            try {
                camera.launch(null);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            }
        } else if (!picked.remove(path)) {
            picked.add(path);
            // In this stub, reaching the select limit returns the picks at once. ImagePicker's own
            // grid in multi-select mode waits for its confirm button instead.
            if (picked.size() >= picker.getSelectLimit()) {
                finishWithPicks();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A camera photo is saved in the cache and returned on its own. */
    private void onPhoto(Bitmap photo) {
        if (photo == null) {
            return;
        }
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (IOException e) {
            return;
        }
        picked.clear();
        picked.add(file.getAbsolutePath());
        finishWithPicks();
    }

    private void finishWithPicks() {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : picked) {
            ImageItem item = new ImageItem();
            item.path = picker.cropIfSet(getCacheDir(), path);
            items.add(item);
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
