/*
 * Publishes posts through the publish screen and checks what the server stores. It covers pictures
 * picked from the main screen's button, a video posted from a topic, the rule that blank text
 * without media sends nothing, and removing a picked video. Picker results are fed back with
 * receiveResult, publishing is settled repeatedly until the screen finishes, and the stored post
 * is read with newest(4, 0). The picture helper writes random-noise PNGs of a given size to the
 * cache directory.
 */
package com.renvarex.mizi.timeline;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.time.activity.PublishTimeActivity;
import com.renvarex.mizi.ui.time.activity.TopicDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: publishing a post; and the publish screen's input checks. Legacy graphics: under the
 * project's JVM options the native BitmapFactory.decodeFile the presenter calls cannot close its file.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PublishTimeTest extends TimelineTestCase {

    @Test
    public void picturesPublishedFromTheMainButtonAreUploadedAndTheFeedReloads() throws Exception {
        MainActivity main = openTimeTab();
        // Takes one already started intent off the queue before the publish button is pressed.
        nextStarted();
        main.findViewById(R.id.iv_publish).performClick();
        Intent intent = started(PublishTimeActivity.class.getName());
        PublishTimeActivity publish = launch(PublishTimeActivity.class, intent);
        type(publish, R.id.et_content, "两张新照片");
        publish.findViewById(R.id.iv_add_media).performClick();
        clickText(latestDialogView(), publish.getString(R.string.common_choose_pic));
        // Choosing pictures opens a picker for result; its intent is the request that the reply
        // below must answer.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // A multiple pick arrives as ClipData: a 2400 by 1800 picture and a 60 by 40 one.
        picked.setClipData(new ClipData("images", new String[]{"image/*"}, new ClipData.Item(Uri.fromFile(picture(2400, 1800, "big.png")))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture(60, 40, "small.png"))));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(2, ((RecyclerView) publish.findViewById(R.id.rv_media)).getAdapter().getItemCount());

        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing uploads in the background, so the loop settles up to 50 times and stops as
        // soon as the screen finishes.
        for (int i = 0; i < 50 && !publish.isFinishing(); i++) settle();
        assertTrue(publish.isFinishing());

        TimeListBean post = newest(4, 0).get(0);
        assertEquals("两张新照片", post.getContent());
        // Here type 1 is the picture post; the other tests expect 2 for video and 0 for text.
        assertEquals(1, post.getType());
        assertEquals(2, post.getCover().size());
        byte[] head = readAll(post.getCover().get(0));
        // The stored cover starts with the JPEG start marker 0xFF 0xD8, so the picked PNG is
        // stored as a JPEG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        // The main screen's feed reloads, and its second row is the new post.
        assertEquals(post.getId(), post(rows(feed(main, 0)).get(1)).getId());
    }

    @Test
    public void aVideoTakingPartInATopicIsUploadedWithItsCover() throws Exception {
        signIn("13800000000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        // Topic id "1" becomes the post's activity id 1, checked below.
        open.putExtra("topic_id", "1");
        open.putExtra("topic_name", "我的米子时光");
        TopicDetailActivity topic = launch(TopicDetailActivity.class, open);
        topic.findViewById(R.id.tv_participate).performClick();
        PublishTimeActivity publish = launch(PublishTimeActivity.class, started(PublishTimeActivity.class.getName()));
        // Taking part fills the topic label with the topic name between # marks.
        assertEquals("#我的米子时光#", text(publish.getWindow().getDecorView(), R.id.tv_topic));

        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A tiny file that starts with an MP4 ftyp box header serves as the video.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Registers a frame for this path at time 1, so the metadata retriever can return a cover
        // image for it.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        publish.findViewById(R.id.iv_add_media).performClick();
        clickText(latestDialogView(), "选择视频");
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        publish.findViewById(R.id.tv_publish).performClick();
        for (int i = 0; i < 50 && !publish.isFinishing(); i++) settle();

        TimeListBean post = newest(4, 0).get(0);
        assertEquals(2, post.getType());
        assertEquals(1L, (long) post.getActivity_id());
        assertEquals(1, post.getCover().size());
        // The uploaded video is the picked file byte for byte, stored with one cover.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), readAll(post.getVideo()));
    }

    @Test
    public void nothingIsSentWithoutTextOrMediaAndTextAloneIsATextPost() {
        signIn("13800000000");
        long last = newest(4, 0).get(0).getId();
        PublishTimeActivity publish = launch(PublishTimeActivity.class);
        // Spaces alone count as no content.
        type(publish, R.id.et_content, "   ");
        click(publish, R.id.tv_publish);
        assertEquals("请输入内容或添加图片/视频", toast());
        // The newest id is unchanged, so nothing was posted.
        assertEquals(last, (long) newest(4, 0).get(0).getId());

        type(publish, R.id.et_content, " 只写几句话 ");
        click(publish, R.id.tv_publish);
        TimeListBean post = newest(4, 0).get(0);
        // The stored text has its outer spaces trimmed.
        assertEquals("只写几句话", post.getContent());
        assertEquals(0, post.getType());
        assertTrue(publish.isFinishing());
    }

    /** A picked video taken out again: the add button is back and its row leaves the event bus. */
    @Test
    public void aVideoTakenOutOfTheListLeavesTheBus() throws Exception {
        signIn("13800000000");
        PublishTimeActivity publish = launch(PublishTimeActivity.class);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        publish.findViewById(R.id.iv_add_media).performClick();
        clickText(latestDialogView(), "选择视频");
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        RecyclerView media = publish.findViewById(R.id.rv_media);
        View row = rowView(media, 0);
        RecyclerView.ViewHolder holder = media.getChildViewHolder(row);
        // The video row's holder is registered on the event bus while it is shown.
        assertTrue(EventBus.getDefault().isRegistered(holder));
        // The row is clicked first; then the delete icon empties the list, brings back the add
        // button and unregisters the holder.
        row.performClick();
        idle();
        row.findViewById(R.id.iv_delete).performClick();
        settle();
        assertEquals(0, media.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.iv_add_media).getVisibility());
        assertFalse(EventBus.getDefault().isRegistered(holder));
    }

    /** A picture as a camera would write it: noise, so that it is large. */
    private static File picture(int width, int height, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seeded with the width, so each size gives the same noise on every run.
        Random random = new Random(width);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            // Full alpha with random RGB; noise compresses poorly, so the PNG stays large.
            for (int x = 0; x < width; x++) row[x] = 0xFF000000 | random.nextInt(0xFFFFFF);
            // One row buffer is reused and written one line at a time.
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
