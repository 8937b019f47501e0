/*
 * Reads the input and output Uris and an optional aspect ratio from UCrop's extras, decodes the
 * input at reduced size, and cuts the largest centred area of that ratio. It writes the result as
 * JPEG at quality 90 to the output Uri and returns RESULT_OK with that Uri. Any exception is only
 * logged, so the caller gets the default RESULT_CANCELED, and the output may be partly written.
 */
package com.renvarex.mizi.widget.tailor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.kevin.crop.UCrop;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片裁剪: 由UCrop以请求码69启动, 从输入图片中间截取请求的宽高比(未给出时保持原图), 写入输出地址后以
 * RESULT_OK返回输出地址。
 */
public class CropActivity extends AppCompatActivity {
    /**
     * 大图按2的幂缩小解码, 缩小后长边不少于该值
     */
    private static final int DECODE_SIDE = 1080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap cropped = crop(decode(inputUri),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0));
            // file: Uris are opened as plain paths; any other scheme goes through the
            // ContentResolver.
            OutputStream out = "file".equals(outputUri.getScheme())
                    ? new FileOutputStream(outputUri.getPath()) : getContentResolver().openOutputStream(outputUri);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sampleSize = 1;
        // Doubles the sample size while one more halving would still keep the long side at or
        // above DECODE_SIDE. For example, with 4000x3000, 4000 / 2 = 2000 passes but 4000 / 4 =
        // 1000 does not, so the sample size is 2 and the bitmap is 2000x1500. If the bounds pass
        // fails, the sizes stay -1 and the sample size stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= DECODE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = open(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("无法解码图片: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    /**
     * A missing or non-positive ratio returns the whole bitmap unchanged.
     */
    private static Bitmap crop(Bitmap source, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Compares the two ratios without dividing. If the image is wider than wanted, its width
        // is cut; otherwise its height is. For example, 2000x1500 at 1:1 gives 2000 > 1500, so the
        // width becomes 1500 and the crop starts at x = 250.
        if (width * ratioY > height * ratioX) {
            width = Math.round(height * ratioX / ratioY);
        } else {
            height = Math.round(width * ratioY / ratioX);
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }
}
