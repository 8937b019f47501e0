/*
 * Tests the home tab of MainActivity, signed in as one fixed account. It covers the banner link,
 * the category tabs with their paged article lists and refresh, and likes. list, article and likes
 * reach the shown list, its adapter data and one row's like count. likeInPage calls the page's
 * like address directly, which toggles the like on the server. Tests use it to change the like
 * state, or put it back, around the app's own calls. The share check reads the request kept by the
 * recording WeChat object that installWechat sets up.
 */
package com.renvarex.mizi.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.HomeArticleBean;
import com.renvarex.mizi.ui.common.activity.WebViewActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.main.adapter.HomeArticleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: banner, category tabs, article lists, likes, the article page and its share. */
public class HomeTest extends HomeTestCase {

    /**
     * Signs in first, so the screen opens for that account.
     */
    private static MainActivity home() {
        signIn("13800000000");
        return launch(MainActivity.class);
    }

    /** The article list of the category tab at this position, once shown. */
    private static RecyclerView list(MainActivity main, int position) {
        return page(main.findViewById(R.id.vp_home), position).findViewById(R.id.rv_home_content);
    }

    private static HomeArticleBean article(RecyclerView list, int row) {
        return ((HomeArticleAdapter) list.getAdapter()).getData().get(row);
    }

    private static TextView likes(RecyclerView list, int row) {
        // findViewByPosition finds only laid-out rows, so the row must be on screen, as row 0 is
        // in these tests.
        return list.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_like_count);
    }

    @Test
    public void bannerTabsAndPagedArticles() throws Exception {
        MainActivity main = home();
        ViewGroup banner = main.findViewById(R.id.banner);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent page = nextStarted(WebViewActivity.class);
        // The banner item's link is passed on in the url extra and is built on the test server's
        // pages path.
        assertEquals(server.getBaseUrl().replace("api/", "pages/article/1"), page.getStringExtra("url"));

        ViewPager tabs = main.findViewById(R.id.vp_home);
        assertEquals("米子学院", tabs.getAdapter().getPageTitle(2));
        RecyclerView list = list(main, 2);
        // The first load is one page of ten. The eleventh article comes from the load-more after
        // the scroll, and autoRefresh goes back to a first page of ten.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("米子学院第11课：年度盛典须知", article(list, 0).getTitle());
        settle();
        list.scrollBy(0, 10000);
        idle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("如何拍出好看的时光", article(list, 10).getTitle());
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** What the article page's like button does: toggles the reader's like, answering +1 or -1. */
    private static int likeInPage(String detailsUrl) throws Exception {
        // The like address is the details address with /article/ swapped for /like/. Its body is
        // the change as plain text, parsed as an int.
        return Integer.parseInt(new String(readAll(detailsUrl.replace("/article/", "/like/"))));
    }

    @Test
    public void likesFromListAndPageAndShare() throws Exception {
        installWechat();
        RecyclerView list = list(home(), 0);
        HomeArticleBean article = article(list, 0);
        int count = article.getLikes_count();
        likes(list, 0).performClick();
        idle();
        assertEquals(String.valueOf(count + 1), likes(list, 0).getText().toString());
        // Reading the first page again from the API proves the like reached the server, not only
        // the row's text.
        assertEquals(1, api().getArticle(map("category_id", "1", "page", 1, "limit", 10)).blockingFirst().getData().getData().get(0).getIs_type());
        likes(list, 0).performClick();
        idle();
        assertEquals(String.valueOf(count), likes(list, 0).getText().toString());

        list.getLayoutManager().findViewByPosition(0).performClick();
        idle();
        Intent intent = nextStarted();
        assertEquals(article.getId(), intent.getStringExtra("article_id"));
        // The started intent is built into a WebViewActivity by hand, so its WebView and its
        // bridge can be inspected.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView webView = page.get().findViewById(R.id.wv_webView);
        assertEquals(article.getDetails_url(), shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // The like is first made on the server through likeInPage, then its answer goes to the
        // page's callback, as the page's own button would send it. The bridge is held as an
        // Object, so the method is reached by reflection.
        bridge.getClass().getMethod("androidLikesCallback", int.class).invoke(bridge, likeInPage(article.getDetails_url()));

        assertTrue(shadowOf(page.get()).clickMenuItem(R.id.menu_share));
        // The share builds its request off the main thread, so the test waits until the recording
        // WeChat object has one.
        waitFor(() -> !sentToWechat.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWechat.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(article.getTitle(), req.message.title);
        assertEquals(server.getBaseUrl().replace("api/", "pages/article/" + article.getId()),
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);

        // Closing the article page and idling lets the list row take up the like made inside the
        // page, which gives count + 1.
        page.pause().stop().destroy();
        idle();
        assertEquals(String.valueOf(count + 1), likes(list, 0).getText().toString());
    }

    @Test
    public void likeAnsweredAfterTheRowShowsAnotherArticleChangesTheTappedOne() throws Exception {
        RecyclerView list = list(home(), 2);
        HomeArticleBean tapped = article(list, 0);
        HomeArticleBean shown = article(list, 1);
        int liked = tapped.getIs_type();
        int shownLikes = shown.getLikes_count();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The tapped row is rebound to article 1 before the like's answer arrives. The answer must
        // still change article 0's data and leave the rebound row showing article 1's own count.
        likes(list, 0).performClick();
        list.getAdapter().bindViewHolder(row, 1);
        idle();
        assertEquals(1 - liked, tapped.getIs_type());
        assertEquals(shownLikes, shown.getLikes_count());
        assertEquals(String.valueOf(shownLikes), ((TextView) row.itemView.findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void likeTheServerRefusesLeavesTheCount() throws Exception {
        RecyclerView list = list(home(), 1);
        HomeArticleBean article = article(list, 0);
        String count = likes(list, 0).getText().toString();
        // likeInPage toggles the server's like first, so the app's tap asks for a change the
        // server refuses. If the toggle added a like, the refusal says the article is already
        // liked; otherwise it says the article is not liked.
        int change = likeInPage(article.getDetails_url());
        likes(list, 0).performClick();
        idle();
        assertEquals(change > 0 ? "您已点过赞" : "您还未点赞", toast());
        assertEquals(count, likes(list, 0).getText().toString());
        // Toggling again puts the server's like state back to what it was before the test.
        likeInPage(article.getDetails_url());
    }
}
