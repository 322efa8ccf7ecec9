/*
 * Binds a list of PushModel entries to list rows that show an icon, a name and a description. Rows
 * are inflated from resources looked up by name through MResource, and a ViewHolder stored in each
 * row's tag lets recycled rows skip the findViewById calls. Icons come from AsyncImageLoader, and
 * each icon view is tagged with its URL. The loader's callback uses that tag to find, through the
 * ListView passed in, the row that still shows that URL.
 */
package com.galtato.advertiser.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtato.advertiser.model.PushModel;
import com.galtato.advertiser.util.MResource;

import java.util.List;

public class WallpaperItemAdapter extends BaseAdapter  {

	private Context context;
	private List<PushModel> wallpaperModelList;
	private AsyncImageLoader imageDownloader;
	private ListView listview;
	
	/**
	 * The list is kept as given, not copied; listView is kept only so image callbacks can search
	 * it by tag.
	 */
	public WallpaperItemAdapter(Context context,
			List<PushModel> wallpaperModelList, ListView listView) {
		super();
		this.context = context;
		this.wallpaperModelList = wallpaperModelList;
		if (null == imageDownloader) {
			imageDownloader = AsyncImageLoader.getImgInstance(context);
		}
		listview = listView;
	}

	@Override
	public int getCount() {
		return this.wallpaperModelList.size();
	}

	@Override
	public PushModel getItem(int position) {
		return this.wallpaperModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PushModel wallpaperModel = this.wallpaperModelList.get(position);
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(MResource.getIdByName(context, "layout", "wallpaperlistview_item"),
					null);
			viewHolder.wallpaperIcon = (ImageView) convertView
					.findViewById(MResource.getIdByName(context, "id", "tvWallpaperIcon"));
			viewHolder.wallpaperName = (TextView) convertView
					.findViewById(MResource.getIdByName(context, "id", "tvWallpaperName"));
			viewHolder.wallpaperDesc = (TextView) convertView
					.findViewById(MResource.getIdByName(context, "id", "tvWallpaperDesc"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tagging before the load matters: a recycled row gets its new URL here, so a late
		// callback for the old URL no longer finds this view, and findViewWithTag returns null or
		// another row carrying that URL.
		viewHolder.wallpaperIcon.setTag(wallpaperModel.getWallpaperIconURL());
		Drawable appIcon = imageDownloader.loadDrawable(
				wallpaperModel.getWallpaperIconURL(),
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						View iconView = listview.findViewWithTag(wallpaperModel.getWallpaperIconURL());
							if (iconView != null) {
								iconView.setBackground(imageDrawable);
							}
					}
				});
		if (null == appIcon) {
			viewHolder.wallpaperIcon
					.setBackgroundResource(MResource.getIdByName(context,"drawable", "app_default"));
		} else {
			viewHolder.wallpaperIcon.setBackground(appIcon);
		}
		viewHolder.wallpaperName.setText(wallpaperModel.getWallpaperName());
		viewHolder.wallpaperDesc.setText(wallpaperModel.getWallpaperDesc());
		return convertView;
	}

	class ViewHolder {
		ImageView wallpaperIcon;
		TextView wallpaperName;
		TextView wallpaperDesc;
	}
}
