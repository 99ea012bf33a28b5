/*
 * Shows a bundled QR code image and lets the user save it to the device gallery. onCreate loads
 * the image resource into ivQrCode through Glide. The save button opens an OptionDialog with a
 * single option. Choosing it decodes the same resource into a Bitmap and passes it to
 * saveBitmapToGallery, which writes a JPEG into DCIM and registers it with MediaStore. The
 * activity makes no presenter calls.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.OptionDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 客服二维码
 */

public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, because this screen makes no data requests.
        return null;
    }

    private void loadQrCode() {
        Glide.with(this).load(R.mipmap.kefu_erweima).into(ivQrCode);
    }

    /**
     * Writes the bitmap as a JPEG into the public DCIM directory and then registers it with
     * MediaStore. When external storage is not mounted it only shows a toast and returns false. When
     * the write fails it returns false before registering anything; otherwise it returns true.
     */
    public boolean saveBitmapToGallery(Bitmap bitmap) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(this, "sdcard未使用");
            return false;
        }

        //系统相册目录
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        // mkdir creates only the last path element. If DCIM cannot be created, opening the stream
        // below throws FileNotFoundException and the method returns false.
        if (!dir.exists()) {
            dir.mkdir();
        }
        //文件名
        String fileName = System.currentTimeMillis() + ".jpg";

        // The name is the current millisecond clock plus ".jpg", so each save in a different
        // millisecond gets a new file.
        File file = new File(dir, fileName);

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so any
            // transparency is flattened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            // The finally block closes the stream a second time. A repeated close on a
            // FileOutputStream has no further effect.
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Adds a MediaStore image entry from the written file, with fileName as its title and
            // no description. A FileNotFoundException here is only logged, and the method still
            // goes on to return true.
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the DCIM file itself, so gallery apps can list it.
        getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on ivQrCode already being bound by the base class, since Glide needs the target
        // view.
        loadQrCode();
    }

    @OnClick(R.id.btn_saveImage)
    public void onViewClicked() {
        List<String> options = new ArrayList<>();
        options.add("保存到相册");
        OptionDialog optionDialog = new OptionDialog(this);
        optionDialog.setOptions(options);
        optionDialog.setOnOptionSelectedListener(new OptionDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position) {
                optionDialog.dismiss();
                // Position 0 is the only option added above, "保存到相册".
                if (position == 0) {
                    // Decodes the resource again instead of reading it from the ImageView. Null
                    // options means default decoding, which scales to the screen density.
                    Bitmap qrcodeBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.kefu_erweima,null);
                    // Only success gets a toast here. An unmounted card shows its own toast, and
                    // write failures are silent.
                    if (saveBitmapToGallery(qrcodeBitmap)) {
                        ToastUtils.showToast(context, "保存到相册成功!");
                    }
                }
            }
        });
        optionDialog.show();
    }
}
