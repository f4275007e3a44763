/*
 * Static, lazily filled skin catalogue: bundled category lists are parsed from asset XML files,
 * custom skins are read from and saved to SharedPreferences, and allSkins concatenates every
 * category. Each list is built on first request and then cached in its static field, so later
 * changes go through addSkin and removeSkin, which update allSkins and customSkins together and
 * persist the custom list. pickRandomSkin draws only from the already cached catalogue.
 */
package com.os12.lock.screen.module.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.lb.library.IoUtils;
import com.lb.library.ListUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("unchecked")
public final class SkinRepository {
    /**
     * Skin type 0 marks a bundled item, 2 an item whose XML from attribute is "net", and 1 a path
     * loaded from preferences.
     */
    private static List customSkins;
    private static List recommendSkins;
    private static List textureSkins;
    private static List animalSkins;
    private static List modernSkins;
    private static List peacefulSkins;
    private static List naturalSkins;
    private static List ambilightSkins;
    private static List dreamlandSkins;
    private static List allSkins;

    /**
     * Picks a random skin that is usable now and falls back to SkinUrl.getDefault() when none is
     * loaded or usable.
     */
    public static SkinUrl pickRandomSkin(Context context) {
        SkinUrl picked = null;
        // A null context only reads the cached catalogue and never loads it, so count is 0 until
        // some call has passed a context.
        int count = getAllSkins(null) == null ? 0 : getAllSkins(null).size();
        if (count != 0) {
            List<SkinUrl> usable = new ArrayList<>();
            for (SkinUrl skin : (List<SkinUrl>) getAllSkins(null)) {
                // network skins are only eligible once downloaded
                if (skin.type != 2 || SkinDownloader.getSkinState(skin) == DownloadProgressView.STATUS_DOWNLOADED) {
                    usable.add(skin);
                }
            }

            if (!usable.isEmpty()) {
                // A new Random is made on each call; the index is uniform over the usable skins,
                // so 3 usable skins give index 0, 1 or 2.
                picked = usable.get((new Random()).nextInt(usable.size()));
            }
        }

        // With a context this call loads the catalogue, so the call that first loads it still
        // returns the default, because picked was computed from the empty cache; later calls can
        // pick.
        if (!getAllSkins(context).isEmpty() && picked != null) {
            return picked;
        } else {
            return SkinUrl.getDefault();
        }
    }

    /**
     * Types 1 to 8 pick a category, 8 being custom skins from preferences; 0 and any other value,
     * such as 9 or -1, fall to default, the recommended list. Each list is parsed once and the
     * same instance is returned afterwards, even if parsing failed and left it empty.
     */
    public static List getSkinList(Context context, int type) {
        switch (type) {
            default:
                if (recommendSkins == null) {
                    recommendSkins = new ArrayList();
                    recommendSkins.addAll(parseSkinXml(context, "xml/skin_recommend.xml"));
                }
                return recommendSkins;

            case 1: {
                if (animalSkins == null) {
                    animalSkins = new ArrayList();
                    animalSkins.addAll(parseSkinXml(context, "xml/skin_animal.xml"));
                }
                return animalSkins;
            }

            case 2: {
                if (modernSkins == null) {
                    modernSkins = new ArrayList();
                    modernSkins.addAll(parseSkinXml(context, "xml/skin_modern.xml"));
                }
                return modernSkins;
            }

            case 3: {
                if (dreamlandSkins == null) {
                    dreamlandSkins = new ArrayList();
                    dreamlandSkins.addAll(parseSkinXml(context, "xml/skin_dreamland.xml"));
                }
                return dreamlandSkins;
            }

            case 4: {
                if (ambilightSkins == null) {
                    ambilightSkins = new ArrayList();
                    ambilightSkins.addAll(parseSkinXml(context, "xml/skin_ambilight.xml"));
                }
                return ambilightSkins;
            }

            case 5: {
                if (naturalSkins == null) {
                    naturalSkins = new ArrayList();
                    naturalSkins.addAll(parseSkinXml(context, "xml/skin_natural.xml"));
                }
                return naturalSkins;
            }

            case 6: {
                if (peacefulSkins == null) {
                    peacefulSkins = new ArrayList();
                    peacefulSkins.addAll(parseSkinXml(context, "xml/skin_peaceful.xml"));
                }
                return peacefulSkins;
            }

            case 7: {
                if (textureSkins == null) {
                    textureSkins = new ArrayList();
                    textureSkins.addAll(parseSkinXml(context, "xml/skin_texture.xml"));
                }
                return textureSkins;
            }

            case 8: {
                if (customSkins == null) {
                    customSkins = new ArrayList();
                    customSkins.addAll(loadCustomSkins(context));
                }
                return customSkins;
            }
        }
    }

    /**
     * Reads every item start tag from the asset file and skips other tags; on any exception the
     * items parsed so far are returned, and the caller caches that partial list.
     */
    private static List parseSkinXml(Context context, final String xmlFile){
        List result = new ArrayList();
        InputStream inputStream = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            inputStream = context.getAssets().open(xmlFile);
            parser.setInput(inputStream, "UTF-8");
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if ("item".equals(tagName)) {
                            SkinUrl skinUrl = new SkinUrl();
                            String thumb = parser.getAttributeValue(null, "thumb");
                            String url = parser.getAttributeValue(null, "url");
                            String from = parser.getAttributeValue(null, "from");
                            String downloadUrl = parser.getAttributeValue(null, "download_url");
                            // A from of "net" gives type 2 and a path under downloadDir, so url
                            // "a.jpg" becomes downloadDir + "a.jpg"; a missing or other from gives
                            // type 0 with the url as the path.
                            skinUrl.type = "net".equals(from) ? 2 : 0;
                            skinUrl.path = skinUrl.type == 2 ? SkinDownloader.getDownloadPath(url) : url;
                            skinUrl.thumbUrl = thumb;
                            skinUrl.downloadUrl = downloadUrl;

                            result.add(skinUrl);
                        }
                    } break;
                }

                type = parser.next();
            }

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return result;
    }

    public static void addSkin(Context context, SkinUrl skin) {
        // Bundled type 0 skins are never stored as custom.
        if (skin.type == 0) {
            return;
        }
        if (customSkins == null) {
            getSkinList(context, 8);
        }
        // Duplicates, as judged by contains and SkinUrl's equality, are ignored; otherwise the
        // skin is appended to both lists and the custom list is written out.
        if (!customSkins.contains(skin)) {
            getAllSkins(context).add(skin);
            customSkins.add(skin);
            saveCustomSkins(context, customSkins);
        }
    }

    private static void saveCustomSkins(Context context, List data) {
        // Filtering works on a copy, so the cached customSkins is not changed; ListUtils.filter is
        // given a predicate accepting skins whose type is not 1.
        List localSkins = new LinkedList(data);
        ListUtils.filter(localSkins, new NonLocalFilter());

        StringBuilder builder = new StringBuilder();

        // Paths are joined with "&&": ["/a.jpg", "/b.jpg"] is stored as "/a.jpg&&/b.jpg".
        if (!localSkins.isEmpty()) {
            int size = localSkins.size();
            for (int index = 0; index < size; ++index) {
                builder.append(((SkinUrl) localSkins.get(index)).path);
                if (index != size - 1) {
                    builder.append("&&");
                }
            }
        }

        // apply updates the in-memory preferences at once and writes to disk in the background;
        // loadCustomSkins reads this same skinconfig / skin_uris pair.
        context.getSharedPreferences("skinconfig", Context.MODE_PRIVATE).edit()
                .putString("skin_uris", builder.toString()).apply();
    }

    private static List getAllSkins(Context context) {
        // A null context only returns the cache, which may be null; with a context the categories
        // 0 to 8 are concatenated in order, which also loads and caches each category list.
        if (allSkins == null && context != null) {
            allSkins = new ArrayList();
            allSkins.addAll(getSkinList(context, 0));
            allSkins.addAll(getSkinList(context, 1));
            allSkins.addAll(getSkinList(context, 2));
            allSkins.addAll(getSkinList(context, 3));
            allSkins.addAll(getSkinList(context, 4));
            allSkins.addAll(getSkinList(context, 5));
            allSkins.addAll(getSkinList(context, 6));
            allSkins.addAll(getSkinList(context, 7));
            allSkins.addAll(getSkinList(context, 8));
        }

        return allSkins;
    }

    public static void removeSkin(Context context, SkinUrl skin) {
        if (skin == null || skin.type == 0) {
            return;
        }

        if (customSkins == null) {
            getSkinList(context, 8);
        }

        // Removes only the first entry with an equal path; the break right after the removal is
        // needed, since continuing the for-each over the changed ArrayList would throw
        // ConcurrentModificationException.
        for (SkinUrl skinUrl : (List<SkinUrl>) getAllSkins(context)) {
            if (skinUrl.path.equals(skin.path)) {
                getAllSkins(context).remove(skinUrl);
                break;
            }
        }

        // customSkins removal uses SkinUrl's equality, not the path match above; the file at the
        // skin's path is then deleted if present, which for a type 2 skin is its downloaded file.
        customSkins.remove(skin);
        File file = new File(skin.path);
        if (file.exists()) {
            file.delete();
        }

        saveCustomSkins(context, customSkins);
    }

    private static List loadCustomSkins(Context context) {
        List result = new ArrayList();
        String uriStrings = context.getSharedPreferences("skinconfig",
                Context.MODE_PRIVATE).getString("skin_uris", "");
        // Only non-empty entries starting with "/" become skins, each of type 1 with the entry as
        // its path, so "/a.jpg&&x" yields one skin.
        if (uriStrings != null && !TextUtils.isEmpty(uriStrings)) {
            String[] uriList = uriStrings.split("&&");
            for (String uri : uriList) {
                if (!TextUtils.isEmpty(uri) && uri.startsWith("/")) {
                    SkinUrl skin = new SkinUrl();
                    skin.type = 1;
                    skin.path = uri;
                    result.add(skin);
                }
            }
        }
        return result;
    }
}
