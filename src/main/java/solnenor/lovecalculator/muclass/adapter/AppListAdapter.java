/*
 * Adapts a parsed app list to rows of item_app. Each row shows a NetworkImageView icon, loaded
 * through a shared ImageLoader, and the app's name, and a tap passes the app's link to
 * Globals.openLink. The loader is built by the first adapter and reused by every later one.
 */
package solnenor.lovecalculator.muclass.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.muclass.global.Globals;
import solnenor.lovecalculator.muclass.model.AppList;

/**
 * The promoted apps of the splash and exit screens: icon and name; a tap opens the app's link.
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppList> lstAppList;
    /**
     * One icon cache for every list, on the app's one queue, so a list shown again starts no new
     * threads.
     */
    private static ImageLoader imageLoader;

    public AppListAdapter(Context context, ArrayList<AppList> lstAppList) {
        this.context = context;
        this.lstAppList = lstAppList;
        if (imageLoader == null) {
            // sizeOf is not overridden, so the LruCache counts entries, not bytes: up to twenty
            // icons stay in memory, and the least recently used is dropped first.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            imageLoader = new ImageLoader(Globals.getRequestQueue(context), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
    }

    @Override
    public int getCount() {
        return lstAppList.size();
    }

    @Override
    public AppList getItem(int position) {
        return lstAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list is not changed after construction, and a new list gets a new adapter, so
        // position ids stay stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the icon, name and listener are all set again below,
        // so a row never keeps the previous app's icon, name or link.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        final AppList objAppList = getItem(position);
        ((NetworkImageView) convertView.findViewById(R.id.iv_icon)).setImageUrl(objAppList.getAppImage(), imageLoader);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(objAppList.getAppName());
        // A new listener per bind captures this position's item, so a recycled row opens the right
        // link.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globals.openLink(context, objAppList.getAppUrl());
            }
        });
        return convertView;
    }
}
