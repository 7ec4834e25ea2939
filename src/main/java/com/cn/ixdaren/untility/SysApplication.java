/*
 * Holds app-wide shared state in static fields: cached drawables, weather and content objects,
 * lists of loaded items, a keyed article map, and three bitmaps with their size. The add methods
 * are instance methods, but they write to the static collections, so entries added through any
 * instance land in the same lists that every other class reads. clearData empties all the
 * collections at once but leaves the weather and content objects, the bitmaps and the sizes
 * unchanged. The bitmaps are released separately through the recycle methods. None of the
 * collections is synchronized.
 */
package com.cn.ixdaren.untility;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.cn.ixdaren.objects.AdvertsObj;
import com.cn.ixdaren.objects.ArticleListObj;
import com.cn.ixdaren.objects.ArticleObj;
import com.cn.ixdaren.objects.AtlasObj;
import com.cn.ixdaren.objects.ContentObj;
import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.objects.LarkObj;
import com.cn.ixdaren.objects.NotesListObj;
import com.cn.ixdaren.objects.RouteObj;
import com.cn.ixdaren.objects.VideosMediaObj;
import com.cn.ixdaren.objects.VisitsListObj;
import com.cn.ixdaren.objects.WeatherObj;

import io.vov.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysApplication extends Application {
    public static final int POP_NUM = 24;
    public static Bitmap bmpGrey = null;
    public static Bitmap bmpColor = null;
    public static Bitmap bmpRoute = null;
    public static int bmpWidth = 0;
    public static int bmpHeight = 0;
    public Context mContext;
    public static boolean ActivityFinish = true;

    public SysApplication(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Drawables keyed by a string; a put with an existing key replaces the older drawable, and
     * clearData empties the whole map.
     */
    public static HashMap<String, Drawable> adCache = new HashMap<String, Drawable>();

    public static WeatherObj weatherObj = new WeatherObj();
    public static ContentObj contentObj = new ContentObj();

    public static List<VideosMediaObj> videoList = new ArrayList<VideosMediaObj>();

    /**
     * Appends without a duplicate check, so the same object added twice appears twice in
     * videoList; the other add methods behave the same way.
     */
    public void addVideos(VideosMediaObj videoObj) {
        videoList.add(videoObj);
    }

    public static List<LarkObj> larkList = new ArrayList<LarkObj>();

    public void addLarks(LarkObj larkObj) {
        larkList.add(larkObj);
    }

    public static List<AdvertsObj> advertsList = new ArrayList<AdvertsObj>();

    public void addAdverts(AdvertsObj advertsObj) {
        advertsList.add(advertsObj);
    }

    public static List<AtlasObj.PictureObj> slidesList = new ArrayList<AtlasObj.PictureObj>();

    public void addSlides(AtlasObj.PictureObj picObj) {
        slidesList.add(picObj);
    }

    public static Map<String, List<InfosListObj>> infosMapList = new HashMap<String, List<InfosListObj>>();

    /**
     * Stores the list under the key, replacing any list already held for that key rather than
     * merging with it.
     */
    public void addInfosList(String key, List<InfosListObj> list) {
        infosMapList.put(key, list);
    }

    public static List<NotesListObj> notesList = new ArrayList<NotesListObj>();

    public void addNotesList(NotesListObj notesListObj) {
        notesList.add(notesListObj);
    }

    public static List<ArticleListObj> articlesListObj = new ArrayList<ArticleListObj>();

    public void addArticlesList(ArticleListObj articleListObj) {
        articlesListObj.add(articleListObj);
    }

    public static List<VisitsListObj> visitsListObj = new ArrayList<VisitsListObj>();

    public void addVisitsList(VisitsListObj visitListObj) {
        visitsListObj.add(visitListObj);
    }

    public static List<RouteObj> routesList = new ArrayList<RouteObj>();

    public void addRoutesList(RouteObj routeObj) {
        routesList.add(routeObj);
    }

    public static Map<String, ArticleObj> articleMap = new HashMap<String, ArticleObj>();

    /**
     * Empties every static collection, including adCache and both maps, but does not touch
     * weatherObj, contentObj, the three bitmaps, or bmpWidth and bmpHeight.
     */
    public void clearData() {
        adCache.clear();
        videoList.clear();
        larkList.clear();
        advertsList.clear();
        slidesList.clear();
        notesList.clear();
        articlesListObj.clear();
        visitsListObj.clear();
        routesList.clear();
        infosMapList.clear();
        articleMap.clear();
    }

    /**
     * Releases the three bitmaps in turn; each call ends with its own System.gc request, so
     * collection is requested three times.
     */
    public static void recycleBmps() {
        recycleBmpGrey();
        recycleBmpColor();
        recycleBmpRoute();
    }

    /**
     * The bitmap is recycled and the field nulled only when it is present and not yet recycled; a
     * bitmap already recycled elsewhere keeps its non-null reference. System.gc runs either way.
     */
    public static void recycleBmpGrey() {
        if (bmpGrey != null) {
            if (!bmpGrey.isRecycled()) {
                bmpGrey.recycle();
                bmpGrey = null;
                Log.i("recycle bmpGrey");
            }
        }
        System.gc();
    }

    public static void recycleBmpColor() {
        if (bmpColor != null) {
            if (!bmpColor.isRecycled()) {
                bmpColor.recycle();
                bmpColor = null;
                Log.i("recycle bmpColor");
            }
        }
        System.gc();
    }

    public static void recycleBmpRoute() {
        if (bmpRoute != null) {
            if (!bmpRoute.isRecycled()) {
                bmpRoute.recycle();
                bmpRoute = null;
                Log.i("recycle bmpRoute");
            }
        }
        System.gc();
    }

    /**
     * Built once when the class loads, from the external storage root, with a tmp folder under it
     * holding both files.
     */
    public static String Json1Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp/json1.txt";
    public static String Json2Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp/json2.txt";
}
