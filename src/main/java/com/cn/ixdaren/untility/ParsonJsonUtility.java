/*
 * Turns JSON strings from the content, info and weather responses into model objects for the rest
 * of the app. Weather and top-level content fields are written in place into the shared static
 * SysApplication.weatherObj and SysApplication.contentObj, while each list entry is built here and
 * handed to the SysApplication instance through its add methods. parsonJsonAll and parsonJsonInfo
 * each parse one JSON object and pass its arrays to the array parsers, which nest down to
 * articles, points and audios. In offline mode, media paths get OfflineFolder as a prefix, and
 * only parsonJsonAll sets that field, so it should run before parsonJsonInfo on the same instance.
 * Each method catches JSONException and prints it, and entries already handed to sys before the
 * failure stay there.
 */
package com.cn.ixdaren.untility;

import android.content.Context;
import android.graphics.Point;

import com.cn.ixdaren.activity.IndexLoadingActivity;
import com.cn.ixdaren.objects.AdvertsObj;
import com.cn.ixdaren.objects.ArticleListObj;
import com.cn.ixdaren.objects.ArticleObj;
import com.cn.ixdaren.objects.AtlasObj;
import com.cn.ixdaren.objects.ContentObj;
import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.objects.LarkObj;
import com.cn.ixdaren.objects.NotesListObj;
import com.cn.ixdaren.objects.PointAudioObj;
import com.cn.ixdaren.objects.RouteObj;
import com.cn.ixdaren.objects.RoutePointObj;
import com.cn.ixdaren.objects.VideosMediaObj;
import com.cn.ixdaren.objects.VisitsListObj;
import com.cn.ixdaren.objects.WeatherObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类简要说明：Json格式字符串解析工具类
 */
public class ParsonJsonUtility {
	/**
	 * Only passed to the SysApplication constructor in this class.
	 */
	public Context mContext;
	public SysApplication sys;
	/**
	 * Copied from IndexLoadingActivity.isOfflineData when the object is built, so later changes to
	 * that static do not reach an existing parser. The article, note, visit, route, slide and
	 * video parsers use this field, while larks, adverts and informs use the flag passed to
	 * parsonJsonInfo.
	 */
	public boolean isOfflineData = IndexLoadingActivity.isOfflineData;
	/**
	 * Prefix for offline media paths, set to HTTPUrl.OfflinePackage plus "/" by parsonJsonAll. For
	 * example, a package "/sdcard/pkg" and an icon "img/a.png" give "/sdcard/pkg/img/a.png".
	 */
	public String OfflineFolder = "";

	public ParsonJsonUtility(Context context) {
		this.mContext = context;
		// Every parsed list entry is passed to this instance rather than returned, except from the
		// helpers that build nested lists.
		this.sys = new SysApplication(context);
		this.isOfflineData = IndexLoadingActivity.isOfflineData;
	}

	/**
	 * 功能简要描述：解析天气数据
	 */
	public void parsonJsonWeather(String datas) {
		// The shared object is changed in place and no new one is made, so a null or empty string
		// leaves the previous weather values as they were.
		WeatherObj weatherObj = SysApplication.weatherObj;
		try {
			if (datas != null && !datas.equals("")) {
				JSONObject dataJson = new JSONObject(datas);

				// getString throws when a key is missing, which jumps to the catch block even if
				// earlier fields were already set.
				weatherObj.tmp_current = dataJson.getString("tmp_current");
				weatherObj.tmp_desc = dataJson.getString("tmp_desc");
				weatherObj.tmp_humidity = dataJson.getString("tmp_humidity");
				weatherObj.tmp_pic_from = dataJson.getString("tmp_pic_from");
				weatherObj.tmp_pic_to = dataJson.getString("tmp_pic_to");
				weatherObj.tmp_today = dataJson.getString("tmp_today");
				weatherObj.tmp_wind = dataJson.getString("tmp_wind");
			}
		} catch (JSONException e) {
			// On any parse failure all seven fields are blanked, so a mix of new and old values
			// never remains.
			e.printStackTrace();
			weatherObj.tmp_current = "";
			weatherObj.tmp_desc = "";
			weatherObj.tmp_humidity = "";
			weatherObj.tmp_pic_from = "";
			weatherObj.tmp_pic_to = "";
			weatherObj.tmp_today = "";
			weatherObj.tmp_wind = "";
		}
	}

	/**
	 * 功能简要描述：解析景区内容数据
	 * 
	 * @param datas
	 *            :生成的Json字符串
	 */
	public void parsonJsonAll(String datas) {
		// Set before anything is parsed so that every nested helper called below sees the same
		// prefix.
		OfflineFolder = HTTPUrl.OfflinePackage + "/";
		try {
			if (datas != null && !datas.equals("")) {
				final JSONObject dataJson = new JSONObject(datas);
				ContentObj contentObj = SysApplication.contentObj;
				contentObj.title = dataJson.getString("name");
				contentObj.slug = dataJson.getString("slug");
				// org.json's getBoolean also accepts the strings "true" and "false", so either
				// form works for is_free.
				contentObj.isFree = dataJson.getBoolean("is_free");
				contentObj.slug_icon = isOfflineData ? OfflineFolder
						+ dataJson.getString("slug_icon") : dataJson
						.getString("slug_icon");
				contentObj.guide_icon = isOfflineData ? OfflineFolder
						+ dataJson.getString("icon") : dataJson
						.getString("icon");
				contentObj.guide_grey_icon = isOfflineData ? OfflineFolder
						+ dataJson.getString("grey_icon") : dataJson
						.getString("grey_icon");
				contentObj.guide_color_icon = isOfflineData ? OfflineFolder
						+ dataJson.getString("colour_icon") : dataJson
						.getString("colour_icon");

				// Sections are parsed in the order routes, slides, videos, notes, visits, and a
				// missing key ends the method there. For example, with no "notes" key, routes,
				// slides and videos are already handed to sys but visits are never read.
				JSONArray arrayJsonRoutes = dataJson.getJSONArray("routes");
				parsonJsonRoutes(arrayJsonRoutes);

				JSONArray arrayJsonSlides = dataJson.getJSONArray("slides");
				parsonJsonSlides(arrayJsonSlides);

				JSONArray arrayJsonVideos = dataJson.getJSONArray("videos");
				parsonJsonVideos(arrayJsonVideos);

				JSONArray arrayJsonNotes = dataJson.getJSONArray("notes");
				parsonJsonNotes(arrayJsonNotes);

				JSONArray arrayJsonVisits = dataJson.getJSONArray("visits");
				parsonJsonVisits(arrayJsonVisits);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析信息类数据
	 * 
	 * @param datas
	 *            :生成的Json字符串，表示信息类数据
	 */
	public void parsonJsonInfo(String datas, Boolean isOffData) {
		// The caller's isOffData chooses whether prefixes are applied here, but the prefix itself
		// is whatever parsonJsonAll last stored in OfflineFolder.
		try {
			if (datas != null && !datas.equals("")) {
				final JSONObject dataJson = new JSONObject(datas);

				JSONArray arrayJsonLarks = dataJson.getJSONArray("larks");
				parsonJsonLarks(arrayJsonLarks, isOffData);

				JSONArray arrayJsonAdverts = dataJson.getJSONArray("adverts");
				parsonJsonAdverts(arrayJsonAdverts, isOffData);

				// Unlike larks and adverts, informs is an object, and ParseJsonInfos reads its
				// "message" and "tip" arrays.
				JSONObject jsonObjectInfos = dataJson.getJSONObject("informs");
				ParseJsonInfos(jsonObjectInfos, isOffData);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析图集数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public void parsonJsonSlides(JSONArray arrayJson) {
		try {
			// An exception on one entry stops the loop, so later slides are skipped and earlier
			// ones stay added.
			for (int i = 0; i < arrayJson.length(); i++) {
				AtlasObj.PictureObj pictureObj = new AtlasObj.PictureObj();
				JSONObject dataJson = arrayJson.getJSONObject(i);
				if (dataJson != null) {
					pictureObj.imageUrl = isOfflineData ? OfflineFolder
							+ dataJson.getString("image") : dataJson
							.getString("image");
					pictureObj.imageDescription = dataJson
							.getString("description");
					sys.addSlides(pictureObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析视频数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public void parsonJsonVideos(JSONArray arrayJson) {
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				VideosMediaObj videoObj = new VideosMediaObj();
				JSONObject dataJson = arrayJson.getJSONObject(i);
				if (dataJson != null) {
					videoObj.mediaUrl = isOfflineData ? OfflineFolder
							+ dataJson.getString("video") : dataJson
							.getString("video");
					// org.json's getInt also takes numeric strings and truncates fractional
					// numbers, so 12.9 becomes 12.
					videoObj.duration = dataJson.getInt("duration");
					videoObj.size = dataJson.getInt("size");
					videoObj.name = dataJson.getString("name");
					videoObj.cover = isOfflineData ? OfflineFolder
							+ dataJson.getString("cover") : dataJson
							.getString("cover");
					sys.addVideos(videoObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析地理位置数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public void parsonJsonLarks(JSONArray arrayJson, boolean isOffData) {
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				LarkObj larkObj = new LarkObj();
				JSONObject dataJson = arrayJson.getJSONObject(i);
				if (dataJson != null) {
					// Missing keys or a wrong type throw here, and that lark and all later ones in
					// the array are dropped.
					larkObj.lark_id = dataJson.getInt("id");
					larkObj.is_button = dataJson.getBoolean("is_button");
					larkObj.title = dataJson.getString("title");
					larkObj.validity = dataJson.getString("validity");
					larkObj.phone = dataJson.getString("phone");
					larkObj.address = dataJson.getString("address");
					larkObj.desc = dataJson.getString("desc");
					larkObj.lark_icon = isOffData ? OfflineFolder
							+ dataJson.getString("icon") : dataJson
							.getString("icon");

					// The position string puts longitude first and latitude second: "104.06,30.67"
					// gives longitude 104.06 and latitude 30.67. With fewer than two parts the
					// coordinates keep their defaults, and parts after the second are ignored.
					String[] latLon = dataJson.getString("android_position")
							.split(",");
					if (latLon.length >= 2) {
						larkObj.latitude = Double.parseDouble(latLon[1]);
						larkObj.longitude = Double.parseDouble(latLon[0]);
					}
					sys.addLarks(larkObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析广告数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public void parsonJsonAdverts(JSONArray arrayJson, boolean isOffData) {
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				AdvertsObj advertsObj = new AdvertsObj();
				JSONObject dataJson = arrayJson.getJSONObject(i);
				if (dataJson != null) {
					// lark_id links an advert to a lark by its id, as read from the same response.
					advertsObj.lark_id = dataJson.getInt("lark_id");
					advertsObj.title = dataJson.getString("title");
					advertsObj.type_cd = dataJson.getInt("type_cd");
					advertsObj.url = isOffData ? OfflineFolder
							+ dataJson.getString("url") : dataJson
							.getString("url");
					advertsObj.advert_icon = isOffData ? OfflineFolder
							+ dataJson.getString("icon") : dataJson
							.getString("icon");
					// Both url and icon get the offline prefix, so in offline mode a url is
					// treated as a local path as well.
					sys.addAdverts(advertsObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析周边数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public void parsonJsonNotes(JSONArray arrayJson) {
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				NotesListObj noteObj = new NotesListObj();
				JSONObject dataJson = arrayJson.getJSONObject(i);
				if (dataJson != null) {
					noteObj.title = dataJson.getString("title");
					noteObj.subTitle = dataJson.getString("subtitle");
					noteObj.author = dataJson.getString("author");
					noteObj.source = dataJson.getString("source");
					noteObj.time = dataJson.getString("time");
					noteObj.icon = isOfflineData ? OfflineFolder
							+ dataJson.getString("icon") : dataJson
							.getString("icon");

					// Each note carries its own article list, parsed with this parser's offline
					// field.
					JSONArray arrayArticle = dataJson.getJSONArray("articles");
					noteObj.detailedsArticles = ParseJsonArticle(arrayArticle,
							isOfflineData);
					sys.addNotesList(noteObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析周边游览点数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public void parsonJsonVisits(JSONArray arrayJson) {
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				VisitsListObj visitListObj = new VisitsListObj();
				JSONObject dataJson = arrayJson.getJSONObject(i);
				if (dataJson != null) {
					visitListObj.name = dataJson.getString("name");
					visitListObj.visit_icon = isOfflineData ? OfflineFolder
							+ dataJson.getString("icon") : dataJson
							.getString("icon");
					// Each visit category holds its sites, and each site holds its own article
					// list, which gives three levels of nesting.
					JSONArray arrayVisits = dataJson.getJSONArray("sites");
					visitListObj.detailedsSites = ParsonJsonSites(arrayVisits,
							i);
					sys.addVisitsList(visitListObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析周边游览点站点数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 * @param index
	 *            :当前站点所属的周边游览类目索引
	 * @return :返回当前游览点中的站点列表List<ArticleListObj>
	 */
	public List<ArticleListObj> ParsonJsonSites(JSONArray arrayJson, int index) {
		// The list is returned even when parsing fails, holding the sites read before the error,
		// so callers never get null.
		List<ArticleListObj> sitesList = new ArrayList<ArticleListObj>();
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				JSONObject dataJson = arrayJson.getJSONObject(i);
				ArticleListObj articleListObj = new ArticleListObj();
				articleListObj.title = dataJson.getString("title");
				articleListObj.subTitle = dataJson.getString("subtitle");
				articleListObj.distance = dataJson.getString("distance");
				articleListObj.spendTime = dataJson.getString("spend_time");
				articleListObj.description = dataJson.getString("desc");
				// Sites take their icon from the "cover" key, not "icon".
				articleListObj.icon = isOfflineData ? OfflineFolder
						+ dataJson.getString("cover") : dataJson
						.getString("cover");
				articleListObj.type_cd = dataJson.getInt("type_cd");
				JSONArray arrayArticles = dataJson.getJSONArray("articles");
				articleListObj.detailedsArticleList = ParseJsonArticle(
						arrayArticles, isOfflineData);
				sitesList.add(articleListObj);
			}
			return sitesList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sitesList;
	}

	/**
	 * 功能简要描述：解析信息数据
	 * 
	 * @param jsonObject
	 *            :信息类数据的Json对象
	 */
	public void ParseJsonInfos(JSONObject jsonObject, boolean isOffData) {
		// Both lists are filled here and then handed over whole. The news list goes to sys under
		// "news" before tips are read, so a failure in the tips still leaves the news registered,
		// while a failure in the news skips both.
		List<InfosListObj> NewsList = new ArrayList<InfosListObj>();
		List<InfosListObj> TipsList = new ArrayList<InfosListObj>();
		try {
			JSONArray arrayNews = jsonObject.getJSONArray("message");
			for (int i = 0; i < arrayNews.length(); i++) {
				final JSONObject jsonNews = arrayNews.getJSONObject(i);
				final InfosListObj infoNewsList = new InfosListObj();
				infoNewsList.title = jsonNews.getString("title");
				infoNewsList.source = jsonNews.getString("source");
				infoNewsList.time = jsonNews.getString("time");
				// tip_type_cd is read for news entries as well as tips.
				infoNewsList.tip_type_cd = jsonNews.getInt("tip_type_cd");
				JSONArray arrayArticle = jsonNews.getJSONArray("articles");
				infoNewsList.detailedsInfosList = ParseJsonArticle(
						arrayArticle, isOffData);
				NewsList.add(infoNewsList);
			}
			sys.addInfosList("news", NewsList);
			JSONArray arrayTips = jsonObject.getJSONArray("tip");
			for (int i = 0; i < arrayTips.length(); i++) {
				final JSONObject jsonTips = arrayTips.getJSONObject(i);
				final InfosListObj infoTipsList = new InfosListObj();
				infoTipsList.title = jsonTips.getString("title");
				infoTipsList.source = jsonTips.getString("source");
				infoTipsList.time = jsonTips.getString("time");
				infoTipsList.tip_type_cd = jsonTips.getInt("tip_type_cd");
				JSONArray arrayArticle = jsonTips.getJSONArray("articles");
				infoTipsList.detailedsInfosList = ParseJsonArticle(
						arrayArticle, isOffData);
				TipsList.add(infoTipsList);
			}
			sys.addInfosList("tips", TipsList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析信息详细数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public List<ArticleObj> ParseJsonArticle(JSONArray arrayJson,
			boolean isOfflineData) {
		// The parameter hides the field of the same name, so the caller picks the mode: notes and
		// sites pass the field, and informs pass the flag given to parsonJsonInfo.
		List<ArticleObj> articleList = new ArrayList<ArticleObj>();
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				final JSONObject dataJson = arrayJson.getJSONObject(i);
				final ArticleObj articleObj = new ArticleObj();
				articleObj.title = dataJson.getString("title");
				articleObj.description = dataJson.getString("desc");
				// An empty icon stays empty rather than becoming the bare folder prefix. In
				// offline mode "" gives "", not OfflineFolder alone.
				if (!dataJson.getString("icon").equals("")) {
					articleObj.icon = isOfflineData ? OfflineFolder
							+ dataJson.getString("icon") : dataJson
							.getString("icon");
				} else {
					articleObj.icon = "";
				}
				// Same rule as the icon: an empty thumb_icon is kept empty in both modes.
				if (!dataJson.getString("thumb_icon").equals("")) {
					articleObj.thumb_icon = isOfflineData ? OfflineFolder
							+ dataJson.getString("thumb_icon") : dataJson
							.getString("thumb_icon");
				} else {
					articleObj.thumb_icon = "";
				}
				articleList.add(articleObj);
			}
			// On error the articles parsed so far are still returned, never null.
			return articleList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return articleList;
	}

	/**
	 * 功能简要描述：解析路线数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public void parsonJsonRoutes(JSONArray arrayJson) {
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				RouteObj routeObj = new RouteObj();
				JSONObject dataJson = arrayJson.getJSONObject(i);
				if (dataJson != null) {
					// The index is the position in the routes array, and it matches the order of
					// the addRoutesList calls unless an exception stops the loop.
					routeObj.index = i;
					routeObj.routeUrl = isOfflineData ? OfflineFolder
							+ dataJson.getString("icon") : dataJson
							.getString("icon");
					JSONArray arrayPoints = dataJson.getJSONArray("points");
					// Each route owns its points, and each point owns its audio list, so one route
					// entry pulls in the whole tree below it.
					routeObj.pointList = ParsonJsonPoints(arrayPoints);
					sys.addRoutesList(routeObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：解析点数据
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 */
	public List<RoutePointObj> ParsonJsonPoints(JSONArray arrayJson) {
		List<RoutePointObj> pointsList = new ArrayList<RoutePointObj>();
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				JSONObject dataJson = arrayJson.getJSONObject(i);
				RoutePointObj pointObj = new RoutePointObj();
				// The index is the point's position within its route, starting at 0 for each
				// route.
				pointObj.index = i;
				pointObj.name = dataJson.getString("name");
				String[] latLon = dataJson.getString("android_position").split(
						",");
				if (latLon.length >= 2) {
					pointObj.latitude = Double.parseDouble(latLon[1]);
					pointObj.longitude = Double.parseDouble(latLon[0]);
				}
				// Coordinates are parsed as floats and cast to int, which truncates toward zero:
				// "120.7,-33.9" gives Point(120, -33). With fewer than two parts ptPos is left
				// unset.
				String[] ptPosition = dataJson.getString("coord").split(",");
				if (ptPosition.length >= 2) {
					pointObj.ptPos = new Point(
							(int) Float.parseFloat(ptPosition[0]),
							(int) Float.parseFloat(ptPosition[1]));
				}
				// type_cd goes through getInt, so numeric strings are accepted as well.
				pointObj.typeID = dataJson.getInt("type_cd");
				JSONArray arrayAudios = dataJson.getJSONArray("audios");
				pointObj.audioList = ParseJsonPointAudios(arrayAudios);
				pointsList.add(pointObj);
			}
			return pointsList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pointsList;
	}

	/**
	 * 功能简要描述：解析当前站点音频列表信息
	 * 
	 * @param arrayJson
	 *            :网络地址的Json数组字符串
	 * @return :返回当前路线的某个站点音频列表PointAudioObj
	 */
	public List<PointAudioObj> ParseJsonPointAudios(JSONArray arrayJson) {
		List<PointAudioObj> audiosList = new ArrayList<PointAudioObj>();
		try {
			for (int i = 0; i < arrayJson.length(); i++) {
				JSONObject dataJson = arrayJson.getJSONObject(i);
				PointAudioObj audioObj = new PointAudioObj();
				// The index is the audio's position within its point, starting from 0 for each
				// point.
				audioObj.index = i;
				audioObj.audioUrl = isOfflineData ? OfflineFolder
						+ dataJson.getString("audio") : dataJson
						.getString("audio");
				// Size and duration are kept as strings here, while videos read them with getInt.
				audioObj.size = dataJson.getString("size");
				audioObj.duration = dataJson.getString("duration");
				audioObj.name = dataJson.getString("name");
				audiosList.add(audioObj);
			}
			return audiosList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return audiosList;
	}
}
